/*
 * Renders a scope-style plot of voltage and current samples from a ScopeUiState over a fixed grid,
 * and passes touch positions to a listener. setData stores the state, copies the nominal voltage
 * and current range, and requests a redraw. onDraw then works out pixel scales from those values
 * and the zoom setting, draws the grid, axis labels and percent ticks, and plots the selected
 * channel's sample arrays through drawWaveform. A touch never moves the cursor by itself: the
 * cursor line comes only from the cursor position in the state last given to setData.
 */
package com.example.sa2200.scope.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.example.sa2200.scope.viewmodel.ScopeUiState
import com.example.sa2200.util.GlobalColors

class WaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x44FFFFFF; strokeWidth = 1f; style = Paint.Style.STROKE
    }
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY; strokeWidth = 1.5f; style = Paint.Style.STROKE
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY; textSize = 22f
    }
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.8f; style = Paint.Style.STROKE
    }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFAA00"); strokeWidth = 2f
        style = Paint.Style.STROKE; pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }

    /**
     * Stays null until the first setData call, and onDraw draws nothing while it is null.
     */
    private var state: ScopeUiState? = null
    /**
     * Each setData call overwrites these starting values, and at draw time a value of zero or
     * below falls back to the same numbers.
     */
    private var nominalVoltage = 398f
    private var currentRange = 50f
    /**
     * Gets view-relative pixel coordinates on down and move, and (-1, -1) on release, which
     * matches the negative x that onDraw treats as no cursor.
     */
    private var cursorListener: ((Float, Float) -> Unit)? = null
    /**
     * One path is reused for every trace and is reset at the start of each drawWaveform call.
     */
    private val wavePath = Path()

    fun setData(state: ScopeUiState) {
        this.state = state
        this.nominalVoltage = state.nominalVoltage
        this.currentRange = state.currentRange
        invalidate()
    }

    fun setOnCursorMove(listener: (Float, Float) -> Unit) { cursorListener = listener }

    /**
     * Returning true on down keeps the later move and up events of the same gesture coming to this
     * view.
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
        if (w <= 0 || h <= 0) return

        canvas.drawColor(Color.TRANSPARENT)

        val centerY = h * 0.5f
        val usableHeight = h * 0.45f
        // Without these fallbacks a zero range would make the pixels-per-unit divisions below
        // infinite, and a negative range would flip the plot.
        val nomU = nominalVoltage.takeIf { it > 0f } ?: 398f
        val nomI = currentRange.takeIf { it > 0f } ?: 50f

        // Peak is 1.414 times nominal. With nomU 398 and h 800, peakU is about 562.8, usableHeight
        // is 360, and voltagePixelsPerUnit is about 0.64, so a sample at peakU sits 45% of the
        // height above the center line.
        val peakU = nomU * 1.414f
        val peakI = nomI * 1.414f
        val voltagePixelsPerUnit = usableHeight / peakU
        val currentPixelsPerUnit = usableHeight / peakI

        // Index 6 and any unlisted index give 1, so nothing changes. Lower indices shrink the
        // traces and higher ones enlarge them: index 9 multiplies pixels per unit by 8. Traces
        // that leave the view are not clipped by this code.
        val zoomMultiplier = if (state.zoomEnabled) {
            when (state.scaleIndex) {
                0 -> 2f / 64f; 1 -> 4f / 64f; 2 -> 6.4f / 64f; 3 -> 8f / 64f
                4 -> 16f / 64f; 5 -> 32f / 64f; 6 -> 1f
                7 -> 2f; 8 -> 4f; 9 -> 8f; 10 -> 10f; 11 -> 16f; 12 -> 32f; else -> 1f
            }
        } else 1f
        val appliedVoltagePixelsPerUnit = voltagePixelsPerUnit * zoomMultiplier
        val appliedCurrentPixelsPerUnit = currentPixelsPerUnit * zoomMultiplier

        // Vertical axis line at the left label margin.
        val stageL = 28f
        val stageR = w.toFloat()
        val stageB = h.toFloat()
        // The grid always splits the full view into 6 columns and 8 rows, whatever the data or
        // zoom.
        val colStep = stageR / 6f
        val rowStep = stageB / 8f
        for (i in 0..6) { val x = i * colStep; canvas.drawLine(x, 0f, x, stageB, gridPaint) }
        for (i in 0..8) { val y = i * rowStep; canvas.drawLine(0f, y, stageR, y, gridPaint) }
        canvas.drawLine(0f, centerY, stageR, centerY, axisPaint)
        canvas.drawLine(0f, stageB - 1f, stageR, stageB - 1f, axisPaint)
        canvas.drawLine(stageL, 0f, stageL, stageB, axisPaint)

        // Label values follow the zoom; label positions stay at the unzoomed scale.
        val peakUValue = peakU / zoomMultiplier; val nominalUValue = nomU / zoomMultiplier; val lowerUValue = nomU / 10f / zoomMultiplier
        val peakIValue = peakI / zoomMultiplier; val nominalIValue = nomI / zoomMultiplier; val lowerIValue = nomI / 10f / zoomMultiplier

        // Example: with zoom 8 and nomU 398, the nominal line stays at its unzoomed height but is
        // labelled 49.75V.
        val peakUScreenY = centerY - peakU * voltagePixelsPerUnit
        val nominalUScreenY = centerY - nomU * voltagePixelsPerUnit
        val lowerUScreenY = centerY - nomU / 10f * voltagePixelsPerUnit

        val peakIScreenY = centerY - peakI * currentPixelsPerUnit
        val nominalIScreenY = centerY - nomI * currentPixelsPerUnit
        val lowerIScreenY = centerY - nomI / 10f * currentPixelsPerUnit

        // The ordinal picks the labels and traces. 0 shows voltage only, 1 shows current only, and
        // 2 to 5 each show one voltage and current pair.
        val channelNumber = state.currentChannel.ordinal

        // Each label is drawn 10 px below its line and is skipped when that point falls outside
        // the view. Current labels are right-aligned at the right edge, and voltage labels are
        // left-aligned just past the left axis line.
        when (channelNumber) {
            1 -> {
                textPaint.textAlign = Paint.Align.RIGHT
                val labelX = w - 8f
                fun drawCurrentLabel(text: String, y: Float) {
                    val labelY = y + 10f
                    if (labelY in 0f..h.toFloat()) canvas.drawText(text, labelX, labelY, textPaint)
                }
                drawCurrentLabel(formatValue(peakIValue, "A"), peakIScreenY); drawCurrentLabel(formatValue(nominalIValue, "A"), nominalIScreenY)
                drawCurrentLabel(formatValue(lowerIValue, "A"), lowerIScreenY); drawCurrentLabel("0A", centerY)
            }
            else -> {
                textPaint.textAlign = Paint.Align.LEFT
                val labelX = 34f
                fun drawVoltageLabel(text: String, y: Float) {
                    val labelY = y + 10f
                    if (labelY in 0f..h.toFloat()) canvas.drawText(text, labelX, labelY, textPaint)
                }
                drawVoltageLabel(formatValue(peakUValue, "V"), peakUScreenY); drawVoltageLabel(formatValue(nominalUValue, "V"), nominalUScreenY)
                drawVoltageLabel(formatValue(lowerUValue, "V"), lowerUScreenY); drawVoltageLabel("0V", centerY)

                if (channelNumber in 2..5) {
                    textPaint.textAlign = Paint.Align.RIGHT
                    val labelX = w - 8f
                    fun drawCurrentLabel(text: String, y: Float) {
                        val labelY = y + 10f
                        if (labelY in 0f..h.toFloat()) canvas.drawText(text, labelX, labelY, textPaint)
                    }
                    drawCurrentLabel(formatValue(peakIValue, "A"), peakIScreenY); drawCurrentLabel(formatValue(nominalIValue, "A"), nominalIScreenY)
                    drawCurrentLabel(formatValue(lowerIValue, "A"), lowerIScreenY); drawCurrentLabel("0A", centerY)
                }
            }
        }

        // Tick x is percent/409 of the width. With w 818 the 400 tick sits at x 800, while the 0
        // tick is centered on x 0, so half of it is cut off.
        textPaint.textAlign = Paint.Align.CENTER
        for (percent in intArrayOf(0, 100, 200, 300, 400)) {
            val x = percent / 409f * w
            canvas.drawText("$percent", x, h - 8f, textPaint)
        }

        // Traces are drawn only when connected and data is present, but the grid and labels above
        // are drawn either way.
        if (state.isConnected) {
            val data = state.waveformData
            if (data != null) {
                // Indices 0 to 3 stand for the L1, L2, L3 and N traces. Modes not listed show all
                // four, and channels 2 to 5 ignore this set.
                val visiblePhaseWaves = when (state.quavaZo) {
                    6 -> setOf(0)
                    3 -> setOf(0, 3)
                    5 -> setOf(0, 1, 3)
                    1, 7, 9 -> setOf(0, 1, 2, 3)
                    2, 4, 8, 10 -> setOf(0, 1, 2)
                    else -> setOf(0, 1, 2, 3)
                }
                val visibleL1 = visiblePhaseWaves.contains(0)
                val visibleL2 = visiblePhaseWaves.contains(1)
                val visibleL3 = visiblePhaseWaves.contains(2)
                val visibleN  = visiblePhaseWaves.contains(3)

                when (channelNumber) {
                    0 -> {
                        // Draw L1, L2, L3, N in a fixed order.
                        if (visibleL1) drawWaveform(canvas, data.uL1, GlobalColors.l1, centerY, appliedVoltagePixelsPerUnit, w)
                        if (visibleL2) drawWaveform(canvas, data.uL2, GlobalColors.l2, centerY, appliedVoltagePixelsPerUnit, w)
                        if (visibleL3) drawWaveform(canvas, data.uL3, GlobalColors.l3, centerY, appliedVoltagePixelsPerUnit, w)
                        if (visibleN)  drawWaveform(canvas, data.uL4, GlobalColors.n , centerY, appliedVoltagePixelsPerUnit, w)
                    }
                    1 -> {
                        if (visibleL1) drawWaveform(canvas, data.iL1, GlobalColors.l1, centerY, appliedCurrentPixelsPerUnit, w)
                        if (visibleL2) drawWaveform(canvas, data.iL2, GlobalColors.l2, centerY, appliedCurrentPixelsPerUnit, w)
                        if (visibleL3) drawWaveform(canvas, data.iL3, GlobalColors.l3, centerY, appliedCurrentPixelsPerUnit, w)
                        if (visibleN)  drawWaveform(canvas, data.iL4, GlobalColors.n , centerY, appliedCurrentPixelsPerUnit, w)
                    }
                    2 -> {
                        // Voltage and current share one color and one center line, but each uses
                        // its own zoomed scale.
                        drawWaveform(canvas, data.uL4, GlobalColors.n , centerY, appliedVoltagePixelsPerUnit, w)
                        drawWaveform(canvas, data.iL4, GlobalColors.n , centerY, appliedCurrentPixelsPerUnit, w)
                    }
                    3 -> {
                        drawWaveform(canvas, data.uL1, GlobalColors.l1, centerY, appliedVoltagePixelsPerUnit, w)
                        drawWaveform(canvas, data.iL1, GlobalColors.l1, centerY, appliedCurrentPixelsPerUnit, w)
                    }
                    4 -> {
                        drawWaveform(canvas, data.uL2, GlobalColors.l2, centerY, appliedVoltagePixelsPerUnit, w)
                        drawWaveform(canvas, data.iL2, GlobalColors.l2, centerY, appliedCurrentPixelsPerUnit, w)
                    }
                    5 -> {
                        drawWaveform(canvas, data.uL3, GlobalColors.l3, centerY, appliedVoltagePixelsPerUnit, w)
                        drawWaveform(canvas, data.iL3, GlobalColors.l3, centerY, appliedCurrentPixelsPerUnit, w)
                    }
                }
            }
        }

        // The cursor line is drawn only when enabled and only for a non-negative x.
        if (state.cursorEnabled && state.cursorPosition.offsetX >= 0f) {
            canvas.drawLine(state.cursorPosition.offsetX, 0f, state.cursorPosition.offsetX, h.toFloat(), cursorPaint)
        }
    }

    /**
     * Samples are spread evenly from x 0, so the last one lands at width*(count-1)/count rather
     * than at the right edge. For example, 4 samples over 400 px fall at 0, 100, 200 and 300.
     * Negative samples are drawn below the center line.
     */
    private fun drawWaveform(canvas: Canvas, points: FloatArray, color: Int, centerY: Float, scale: Float, width: Int) {
        if (points.isEmpty()) return
        // This call changes the shared paint color and path, so drawPath must run before the next
        // trace reuses them.
        wavePaint.color = color; wavePath.reset()
        val count = points.size
        for (i in points.indices) {
            val x = (i.toFloat() / count) * width
            val y = centerY - points[i] * scale
            if (i == 0) wavePath.moveTo(x, y) else wavePath.lineTo(x, y)
        }
        canvas.drawPath(wavePath, wavePaint)
    }

    /**
     * Formats to three decimals, then trims trailing zeros and a trailing dot, so 49.750 becomes
     * "49.75" and 50.000 becomes "50" before the unit is added.
     */
    private fun formatValue(value: Float, unit: String): String {
        val trimmed = String.format("%.3f", value).trimEnd('0').trimEnd('.')
            .trimEnd(',')
        return "$trimmed$unit"
    }
}
