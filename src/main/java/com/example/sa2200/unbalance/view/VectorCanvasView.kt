/*
 * Phasor diagram of the unbalance screen: for each visible phase a voltage arrow at uAng and a
 * shorter current arrow at uAng + phi (the I-U angle), angles in degrees, 0 to the right and
 * counter-clockwise, in the phase colours.
 */
package com.example.sa2200.unbalance.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.example.sa2200.util.GlobalColors
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class VectorCanvasView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var phi1 = 0f
    var phi2 = 0f
    var phi3 = 0f
    var uAng1 = 0f
    var uAng2 = 0f
    var uAng3 = 0f

    private var channels: List<Int> = listOf(0, 1, 2)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    fun setVisibleChannels(channels: List<Int>) {
        this.channels = channels
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = min(cx, cy) * 0.9f
        val colors = listOf(GlobalColors.l1, GlobalColors.l2, GlobalColors.l3)
        val u = listOf(uAng1, uAng2, uAng3)
        val phi = listOf(phi1, phi2, phi3)
        for (ch in channels) {
            if (ch !in 0..2) continue
            paint.color = colors[ch]
            arrow(canvas, cx, cy, r, u[ch])
            arrow(canvas, cx, cy, r * 0.6f, u[ch] + phi[ch])
        }
    }

    private fun arrow(canvas: Canvas, cx: Float, cy: Float, len: Float, deg: Float) {
        val a = Math.toRadians(deg.toDouble())
        canvas.drawLine(cx, cy, cx + len * cos(a).toFloat(), cy - len * sin(a).toFloat(), paint)
    }
}
