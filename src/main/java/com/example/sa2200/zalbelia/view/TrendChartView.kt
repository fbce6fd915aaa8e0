/*
 * Draws a stacked trend chart with up to four data series from TrendsData (l1, l2, l3, total).
 * Each visible series gets its own horizontal band, scaled to its own rounded-up maximum. onDraw
 * does all of the layout on every pass: axis maxima, bands, grid, labels, lines and the selection
 * marker. Touch events become a sample index that goes to the listener. The marker moves only when
 * the caller passes that index back through setSelectedIndex. The other setters change shared
 * state and then call invalidate so the next onDraw uses it.
 */
package com.example.sa2200.zalbelia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import chart.ChartGeometry
import com.example.sa2200.R
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.util.GlobalColors
import kotlin.math.abs
import kotlin.math.max

/**
 * TrendChartView
 *
 * Four dynamic lines + individual Y-axis (scaled to each line's own max)
 * Touching the chart reports the selected point to the listener
 */
open class TrendChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Holds the four series; onDraw reads it on every pass, and the size of l1 sets the point
     * count for touch and selection.
     */
    var trendsData = TrendsData()
    /**
     * Receives (index, x, y) from onTouchEvent, or (-1, 0, 0) when the finger lifts.
     */
    private var pointSelectedListener: ((Int, Float, Float) -> Unit)? = null
    /**
     * A value of -1 means no marker; onDraw draws the marker only while this is below max(l1.size,
     * 2).
     */
    private var selectedIndex = -1
    /**
     * Chooses the default axis max and the rounding step; 4 and 5 use the 0.1 scale, and every
     * other value uses steps of 10.
     */
    var rangeMode = 0

    /**
     * Band names by series index; a list shorter than four falls back to the built-in name for
     * each missing entry.
     */
    private var regionLabels: List<String> = listOf("L1", "L2", "L3", "T")
    /**
     * Series indices in top-to-bottom band order; setVisibleChannels keeps this list within 0..3,
     * sorted and without duplicates.
     */
    private var visibleChannels: List<Int> = listOf(0, 1, 2, 3)
    /**
     * Divisor applied only to axis label text, never to the plotted positions.
     */
    private var unitScale = 1f

    // ---------------- Auto-extend Y max ----------------
    private fun getDefaultMax(): Float {
        // Used when a series has fewer than two samples or no positive value.
        return when (rangeMode) {
            4, 5 -> 1f
            6 -> 100f
            7 -> 300f
            else -> 10f
        }
    }

    private fun getStep(): Float {
        // The rounding unit for computeAxisMax and also its smallest possible result.
        return when (rangeMode) {
            4, 5 -> 0.1f
            else -> 10f
        }
    }

    /**
     * Rounds the largest sample up to a whole step; for example, in rangeMode 0 the samples [3,
     * 27.5] give 27.5/10 = 2.75, which rounds up to 3 and returns 30.
     */
    fun computeAxisMax(values: List<Number>): Float {
        if (values.size < 2) return getDefaultMax() // always return the default max when not enough data

        // Starting at 0 means negative samples never raise the max.
        var dataMax = 0f
        for (value in values) {
            val v = value.toFloat()
            if (v > dataMax) dataMax = v
        }
        if (dataMax <= 0f) return getDefaultMax()

        // In rangeMode 4, a peak of 0.04 gives ceil(0.4) = 1, so the result is 0.1.
        val rounded = Math.ceil((dataMax / getStep()).toDouble()).toFloat() * getStep()
        return if (rounded < getStep()) getStep() else rounded
    }

    fun formatValue(value: Float): String {
        // For example, with unitScale 1000 a value of 12345 becomes 12.345 and prints as "12.3";
        // String.format follows the default locale.
        val scaled = value / unitScale
        return when {
            abs(scaled) >= 100f -> String.format("%.0f", scaled)
            abs(scaled) >= 10f  -> String.format("%.1f", scaled)
            else -> String.format("%.2f", scaled)
        }
    }

    // ---------------- Paints ----------------
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#555555")
        strokeWidth = 1.2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }

    private val axisTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 30f
        textAlign = Paint.Align.RIGHT
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 24f
        textAlign = Paint.Align.LEFT
        isFakeBoldText = true
    }
    private val baselinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    private val timeLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 34f
    }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4f
        style = Paint.Style.STROKE
        alpha = 80
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2.5f
        style = Paint.Style.STROKE
    }
    private val cursorPaint = Paint().apply {
        color = Color.parseColor("#FFAA00")
        strokeWidth = 2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }
    private val haloPaint = Paint().apply { style = Paint.Style.FILL; alpha = 60 }
    private val pointPaint = Paint().apply { style = Paint.Style.FILL }
    private val pointCenterPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.FILL }

    private val linePath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        canvas.drawColor(Color.TRANSPARENT)

        val w = width.toFloat()
        val h = height.toFloat()
        // Never below 2, so the index range stays usable even with no data.
        val pointCount = max(trendsData.l1.size, 2)
        val bottomMargin = 80f
        val chartHeight = h - bottomMargin

        // All four maxima are computed even for hidden series; the visible bands then pick theirs
        // by index.
        val maxValues = listOf(
            computeAxisMax(trendsData.l1),
            computeAxisMax(trendsData.l2),
            computeAxisMax(trendsData.l3),
            computeAxisMax(trendsData.total)
        )

        // An empty selection shows all four series rather than dividing by zero bands.
        val visibleIndices = if (visibleChannels.isEmpty()) listOf(0, 1, 2, 3) else visibleChannels
        val visibleMaxValues = visibleIndices.map { maxValues[it] }
        val visibleCount = visibleIndices.size
        // For example, h = 480 leaves chartHeight 400, so four visible series get 100 px bands.
        val sectionHeight = chartHeight / visibleCount

        // Grid lines
        for (i in 1 until visibleCount) {
            // Draws a dashed separator only between bands, never at the top or bottom edge.
            val y = sectionHeight * i
            canvas.drawLine(0f, y, w, y, gridPaint)
        }

        // ---------- Y-axis & names for each visible section ----------
        val isDark = !GlobalColors.isColorLight(context.getColor(R.color.tile_border))
        // Axis text contrasts with the theme color read from the tile_border resource.
        val textColor = if (isDark) Color.BLACK else Color.WHITE
        axisTextPaint.color = textColor

        val sectionColors = listOf(
            GlobalColors.displayColor(GlobalColors.l1, isDark),
            GlobalColors.displayColor(GlobalColors.l2, isDark),
            GlobalColors.displayColor(GlobalColors.l3, isDark),
            GlobalColors.displayColor(GlobalColors.n, isDark)
        )

        // Always has four entries, so any visible index from 0 to 3 can be looked up in it.
        val sectionLabels = (0..3).map { idx ->
            regionLabels.getOrElse(idx) { listOf("L1", "L2", "L3", "T")[idx] }
        }

        for (slot in 0 until visibleCount) {
            val y = sectionHeight * slot
            // The band's max is drawn near the band's top, and 0 near its bottom, both
            // right-aligned at x = 84.
            canvas.drawText(formatValue(visibleMaxValues[slot]), 7 * 12f, y + 35f, axisTextPaint)
            canvas.drawText(formatValue(0f), 7 * 12f, y + sectionHeight - 12f, axisTextPaint)

            // Draw section name
            val sectionIndex = visibleIndices[slot]
            labelPaint.color = sectionColors[sectionIndex]
            canvas.drawText(sectionLabels[sectionIndex], 12f, y + sectionHeight / 2 + 10f, labelPaint)
        }

        // Baseline
        val baselineColor = context.getColor(R.color.metal)
        baselinePaint.color = baselineColor
        canvas.drawLine(0f, chartHeight, w, chartHeight, baselinePaint)

        // X-axis labels
        val timeTextColor = context.getColor(R.color.tile_bg_top)
        // Eleven labels from "10m" to "0m" are placed at index i*60 of 600 positions through
        // ChartGeometry.indexToX.
        timeLabelPaint.color = timeTextColor
        (10 downTo 0).map { if (it == 0) "0m" else "${it}m" }
            .forEachIndexed { i, label ->
                val x = ChartGeometry.indexToX(w, i * 60, 600)
                canvas.drawText(label, x, chartHeight + bottomMargin / 2 + 8f, timeLabelPaint)
            }

        val mainColors = listOf(
            GlobalColors.displayColor(GlobalColors.l1, isDark),
            GlobalColors.displayColor(GlobalColors.l2, isDark),
            GlobalColors.displayColor(GlobalColors.l3, isDark),
            GlobalColors.displayColor(GlobalColors.n, isDark)
        )

        // Kept in the same order as maxValues and mainColors so one channel index selects all
        // three.
        val allSets = listOf(trendsData.l1, trendsData.l2, trendsData.l3, trendsData.total)

        for ((slot, channelIndex) in visibleIndices.withIndex()) {
            val data = allSets[channelIndex]
            val color = mainColors[channelIndex]
            val axisMax = visibleMaxValues[slot]
            // A series with fewer than two samples is skipped, leaving its band with labels but no
            // line.
            if (data.size < 2) continue

            // 25 px of padding at the top and bottom of each band keeps lines off the separators.
            val innerH = sectionHeight - 50f

            linePath.reset()
            var moveTo = true
            data.forEachIndexed { i, s ->
                // A NaN sample breaks the path, so the next valid sample starts a new segment
                // instead of bridging the gap.
                if (s.isNaN()) { moveTo = true; return@forEachIndexed }
                val clipped = s.coerceIn(0f, axisMax)
                val x = ChartGeometry.indexToX(w, i, data.size)
                // For example, in slot 1 with a 100 px band, half of axisMax gives 100 + 25 + 50 *
                // 0.5 = 150.
                val y = (sectionHeight * slot) + 25f + innerH * (1 - (clipped / axisMax))
                if (moveTo) { linePath.moveTo(x, y); moveTo = false }
                else linePath.lineTo(x, y)
            }

            // The same path is stroked twice: a wide translucent stroke first, then the thin line
            // on top.
            glowPaint.color = color
            canvas.drawPath(linePath, glowPaint)
            linePaint.color = color
            canvas.drawPath(linePath, linePaint)
        }

        // ---------- Selection marker ----------
        if (selectedIndex in 0 until pointCount) {
            // Colors are indexed by slot, matching visibleMaxValues.
            val selectedColors = visibleIndices.map { mainColors[it] }
            // X is computed over pointCount, while the lines use each series' own size, so they
            // match only when the sizes are equal.
            val selectedX = ChartGeometry.indexToX(w, selectedIndex, pointCount)
            canvas.drawLine(selectedX, 0f, selectedX, height - 60f, cursorPaint)

            allSets.forEachIndexed { channelIndex, data ->
                val slot = visibleIndices.indexOf(channelIndex)
                if (slot < 0) return@forEachIndexed
                // A series shorter than l1 gets no dot past its last sample.
                if (selectedIndex >= data.size) return@forEachIndexed

                val axisMax = visibleMaxValues[slot]
                val clipped = data[selectedIndex].coerceIn(0f, axisMax)
                // Uses the same band mapping as the line path, so each dot sits on its line.
                val y = (sectionHeight * slot) + (sectionHeight - 50f) * (1 - (clipped / axisMax)) + 25f

                haloPaint.color = selectedColors[slot]
                canvas.drawCircle(selectedX, y, 10f, haloPaint)
                pointPaint.color = selectedColors[slot]
                canvas.drawCircle(selectedX, y, 6f, pointPaint)
                canvas.drawCircle(selectedX, y, 2.5f, pointCenterPaint)
            }
        }
    }

    // ---------- Interaction ----------
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // DOWN and MOVE report an index, UP clears it, and other actions go to View.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Index math uses l1's length, as onDraw's pointCount does.
                val countPerRegion = maxOf(trendsData.l1.size, 2)
                val w = width.toFloat()
                val clampedIndex = if (countPerRegion > 1) {
                    // Points are spaced over a fixed 600-sample width, counted back from the right edge
                    val spacing = if (w <= 0f) 0f else w / 599
                    if (spacing > 0f) {
                        // For example, w = 1198 gives a spacing of 2; a touch at x = 1000 is 99
                        // steps from the right, so with 600 points the index is 599 - 99 = 500.
                        val stepsFromRight = Math.round(((w - event.x) / spacing).toDouble()).toInt()
                        val lastIndex = countPerRegion - 1
                        (lastIndex - stepsFromRight).coerceIn(0, lastIndex)
                    } else 0
                } else 0
                // Only reports an index that differs from the drawn selection, and selectedIndex
                // changes only through setSelectedIndex.
                if (clampedIndex != selectedIndex)
                    pointSelectedListener?.invoke(clampedIndex, event.x, event.y)
            }
            // Reports -1 so the listener can clear the selection.
            MotionEvent.ACTION_UP -> pointSelectedListener?.invoke(-1, 0f, 0f)
            else -> return super.onTouchEvent(event)
        }
        // Claiming the event keeps MOVE and UP events coming after DOWN.
        return true
    }

    // ---------- Setters ----------
    fun setOnPointSelectedListener(listener: (Int, Float, Float) -> Unit) {
        pointSelectedListener = listener
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    fun setRegionLabels(labels: List<String>) {
        regionLabels = labels
        invalidate()
    }

    /**
     * Out-of-range indices are dropped and the rest are sorted, so band order always follows L1,
     * L2, L3, T.
     */
    fun setVisibleChannels(channels: List<Int>) {
        visibleChannels = channels
            .filter { it in 0..3 }
            .distinct()
            .sorted()
        invalidate()
    }

    /**
     * Skips the redraw when the divisor is unchanged.
     */
    fun setUnitScale(divisor: Float) {
        if (divisor == unitScale) return
        unitScale = divisor
        invalidate()
    }
}
