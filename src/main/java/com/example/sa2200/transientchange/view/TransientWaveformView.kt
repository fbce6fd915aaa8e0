/*
 * Plots the captured transient of a TransientUiState (the L1, L2, L3 and N voltage waveforms) over
 * a fixed grid, in the shape of the scope's WaveformView, and passes touch positions to a
 * listener: (x, y) on down and move, (-1, -1) on release. The cursor line comes from the state.
 */
package com.example.sa2200.transientchange.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.coroutine.AppGlobals
import com.example.sa2200.transientchange.viewmodel.TransientUiState
import com.example.sa2200.util.GlobalColors
import jalnevio.Channel

/**
 * Draws the latest TransientUiState and nothing else. setData stores the state and invalidates.
 * onDraw rebuilds the grid, centre axis, visible waveforms and cursor line from that state alone,
 * and draws nothing while no state is set or the view has no size. Touches go only to the
 * listener, so the cursor moves only when a new state arrives through setData.
 */
class TransientWaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x44FFFFFF; strokeWidth = 1f; style = Paint.Style.STROKE
    }
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY; strokeWidth = 1.5f; style = Paint.Style.STROKE
    }
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.8f; style = Paint.Style.STROKE
    }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFAA00"); strokeWidth = 2f
        // A dashed line: 10 px drawn, then 8 px gap.
        style = Paint.Style.STROKE; pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }
    /**
     * One path, reset and refilled for each waveform instead of being allocated on each draw.
     */
    private val wavePath = Path()
    private var state: TransientUiState? = null
    private var cursorListener: ((Float, Float) -> Unit)? = null

    fun setData(state: TransientUiState) {
        this.state = state
        invalidate()
    }

    fun setOnCursorMove(listener: (Float, Float) -> Unit) { cursorListener = listener }

    /**
     * Returning true on down keeps the following move and up events coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                cursorListener?.invoke(event.x, event.y); true
            }
            MotionEvent.ACTION_UP -> { cursorListener?.invoke(-1f, -1f); true }
            else -> super.onTouchEvent(event)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val state = state ?: return
        val w = width; val h = height
        // Width and height are 0 before the first layout.
        if (w <= 0 || h <= 0) return

        val centerY = h * 0.5f
        // The nominal peak fills 45% of the height; the scale picker multiplies that while zoom is on.
        val nomU = state.nominalVoltage.takeIf { it > 0f } ?: 398f
        // Example: h = 480 and nominal 230 give 216 px / 325.2 V ≈ 0.664 px/V, and ≈ 1.328 px/V
        // with zoom at scale 2.
        val pixelsPerVolt = h * 0.45f / (nomU * 1.414f) * (if (state.zoomEnabled) state.currentScale else 1f)

        // Draws 7 vertical and 9 horizontal lines, both edges included. Float division lets the
        // lines land on fractional pixels.
        for (i in 0..6) { val x = i * w / 6f; canvas.drawLine(x, 0f, x, h.toFloat(), gridPaint) }
        for (i in 0..8) { val y = i * h / 8f; canvas.drawLine(0f, y, w.toFloat(), y, gridPaint) }
        canvas.drawLine(0f, centerY, w.toFloat(), centerY, axisPaint)

        // While disconnected, only the grid, the axis and the cursor are drawn.
        if (state.isConnected) {
            val data = state.waveformData
            // Channels are matched by name against the set allowed for the wiring mode.
            val allowed = AppGlobals.wiringChannels(state.quavaZo)
            // U draws every phase the wiring allows; a single channel draws only itself.
            fun visible(ch: Channel) = if (state.currentChannel == Channel.U) ch.name in allowed else state.currentChannel == ch
            if (visible(Channel.L1)) drawWaveform(canvas, data.uL1, GlobalColors.l1, centerY, pixelsPerVolt, w)
            if (visible(Channel.L2)) drawWaveform(canvas, data.uL2, GlobalColors.l2, centerY, pixelsPerVolt, w)
            if (visible(Channel.L3)) drawWaveform(canvas, data.uL3, GlobalColors.l3, centerY, pixelsPerVolt, w)
            if (visible(Channel.N)) drawWaveform(canvas, data.n, GlobalColors.n, centerY, pixelsPerVolt, w)
        }

        if (state.cursorEnabled && state.cursorPosition.offsetX >= 0f) {
            val x = state.cursorPosition.offsetX
            canvas.drawLine(x, 0f, x, h.toFloat(), cursorPaint)
        }
    }

    /**
     * Empty arrays, such as those of TransientData.EMPTY, draw nothing.
     */
    private fun drawWaveform(canvas: Canvas, points: FloatArray, color: Int, centerY: Float, scale: Float, width: Int) {
        if (points.isEmpty()) return
        wavePaint.color = color; wavePath.reset()
        for (i in points.indices) {
            // x = i/size·width, so the last point lands just short of the right edge: with 600
            // points on 600 px, x runs 0 to 599.
            val x = i.toFloat() / points.size * width
            // Positive volts go up from the centre line because screen y grows downward.
            val y = centerY - points[i] * scale
            if (i == 0) wavePath.moveTo(x, y) else wavePath.lineTo(x, y)
        }
        canvas.drawPath(wavePath, wavePaint)
    }
}
