/*
 * Draws up to three phase series (l12, l23, l31 from FlickerTrendsData) as stacked horizontal
 * lanes, each scaled to its own rounded-up maximum, with the newest sample at the right edge and
 * one sample per w/99 pixels. onDraw derives lane heights from the visible-channel order, draws
 * grid, labels and axis, then plots each series and, when selectedIndex is in range, a dashed
 * cursor with a dot per lane. Touches are turned into an index and reported through the listener;
 * the cursor only moves once the caller passes that index back through setSelectedIndex.
 */
package com.example.sa2200.flicker.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.example.sa2200.R
import com.example.sa2200.flicker.viewmodel.FlickerTrendsData
import com.example.sa2200.util.GlobalColors
import kotlin.math.ceil

/**
 * 閃爍趨勢圖（簡版）：軟性水平格線 + 虛線游標 + 點選同步。
 * - 水平格線：虛線等分各相位區段
 * - 游標：橙色虛線 + 半透明光暈點
 * - Y 軸最大值：每個相位獨立計算，向上取整到 1.0 的倍數
 */
class FlickerTrendChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Shared by every lane: drawLane resets and refills it once per channel.
     */
    private val path = Path()

    // ---- 水平虛線格線 ----
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#555555")
        strokeWidth = 1.2f
        style = Paint.Style.STROKE
        // 10 px dash followed by an 8 px gap; cursorPaint uses the same pattern.
        pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }
    // ---- 數值文字（顯示 Y 軸最大值）----
    private val valueTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 30f
        // Right-aligned so the axis numbers end at x = 84.
        textAlign = Paint.Align.RIGHT
    }

    // ---- 相位標籤 ----
    private val channelLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 24f
        textAlign = Paint.Align.LEFT
        isFakeBoldText = true
    }

    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    private val xLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 34f
    }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4.0f
        style = Paint.Style.STROKE
        alpha = 80
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2.5f
        style = Paint.Style.STROKE
    }

    // ===== 游標與點選 =====
    private val cursorPaint = Paint().apply {
        color = Color.parseColor("#FFAA00")
        strokeWidth = 2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(10f, 8f), 0f)
    }
    /**
     * Halo (radius 10), filled circle (6) and white centre (2.5) are drawn in that order at each
     * cursor point.
     */
    private val circleHaloPaint = Paint().apply { style = Paint.Style.FILL; alpha = 60 }
    private val circlePaint = Paint().apply { style = Paint.Style.FILL }
    private val dotPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.FILL }

    // ===== 多圖疊合的垂直佈局 =====
    private var visibleChannels: List<Int> = listOf(0, 1, 2) // 0=L12,1=L23,2=L31（順序會決定堆疊順序）

    /**
     * Indexed by channel (0..2), not by lane; missing entries fall back to L12/L23/L31.
     */
    private var regionLabels: List<String> = listOf("L12", "L23", "L31")

    /**
     * Assigning new data does not invalidate, so the view keeps its old picture until something
     * triggers a redraw.
     */
    var trendsData: FlickerTrendsData = FlickerTrendsData()

    /**
     * -1 hides the cursor; touch handling never writes it, only setSelectedIndex does.
     */
    private var selectedIndex: Int = -1

    private var pointSelectedListener: ((idx: Int, x: Float, y: Float) -> Unit)? = null

    /**
     * Axis maxima are rounded up to a multiple of this, so with 1 they become whole numbers and
     * the "%.0f" label shows them exactly.
     */
    private val scaleStep = 1f

    fun setOnPointSelectedListener(listener: (Int, Float, Float) -> Unit) {
        pointSelectedListener = listener
    }

    fun setRegionLabels(labels: List<String>) {
        regionLabels = labels
        invalidate()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    /**
     * Each entry is used as an index into three-element lists in onDraw, so values outside 0..2
     * throw there; an empty list falls back to all three.
     */
    fun setVisibleChannels(channels: List<Int>) {
        visibleChannels = channels
        invalidate()
    }

    /**
     * 計算 Y 軸最大值：
     * - 找最大值
     * - 除以 scaleStep 後向上取整
     * - 保證至少 scaleStep
     */
    fun computeAxisMax(values: List<Float>): Float {
        // A series with 0 or 1 points is not drawn, so it just gets the 10 default.
        if (values.size < 2) return getDefaultMax()

        // Starting at 0 means negative and NaN values never raise the maximum.
        var localMax = 0f
        for (v in values) {
            if (v > localMax) localMax = v
        }
        // All-zero or all-negative data would otherwise give a zero divisor in the Y mapping.
        if (localMax <= 0f) return getDefaultMax()

        // E.g. a peak of 3.2 snaps to ceil(3.2) = 4.0; a peak of exactly 4.0 stays 4.0.
        val snapped = ceil((localMax / scaleStep)) * scaleStep
        return if (snapped < scaleStep) scaleStep else snapped
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before layout there is no area to draw into.
        if (width == 0 || height == 0) return

        canvas.drawColor(Color.TRANSPARENT)
        val w = width.toFloat()
        val bottomAxisH = 80f
        // The bottom 80 px are kept for the time labels; lanes share the rest.
        val drawH = height.toFloat() - bottomAxisH
        val left = 0f

        val l12 = trendsData.l12
        val l23 = trendsData.l23
        val l31 = trendsData.l31

        // 計算每個相位的動態上限（純相位）
        val displaySize = if (l12.size < 2) 2 else l12.size

        // Computed from each full series regardless of visibility, so each lane scales to its own
        // peak.
        val axisMaxes = listOf(
            computeAxisMax(l12),
            computeAxisMax(l23),
            computeAxisMax(l31)
        )

        // ✅ 決定要顯示哪些相位（順序就是堆疊順序）
        val order = if (visibleChannels.isNotEmpty()) visibleChannels else listOf(0, 1, 2)
        // Reordered to follow the lanes, so chAxisMaxes[laneIdx] belongs to the lane at that
        // position.
        val chAxisMaxes = order.map { axisMaxes[it] }

        // === 每個可見相位分一段高度 ===
        val chCount = order.size
        // E.g. height 680 gives drawH 600; with three channels each lane is 200 px tall.
        val laneH = drawH / chCount

        // ✅ 主題色：依顏色判斷深淺，決定文字與線條顏色
        val isDarkTheme = !GlobalColors.isColorLight(context.getColor(R.color.chart_band_light_paint))
        // 背景文字顏色也要隨主題變
        val axisTextColor = if (isDarkTheme) Color.BLACK else Color.WHITE

        // 等待狀態：沒有任何資料點時
        if (l12.isEmpty() && l23.isEmpty() && l31.isEmpty()) {
            // Waiting state: a dashed crosshair and message replace the whole chart, and nothing
            // else is drawn.
            val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#333333")
                strokeWidth = 1f
                style = Paint.Style.STROKE
                pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
            }
            val cy = drawH / 2
            canvas.drawLine(0f, cy, w, cy, emptyPaint)
            val cx = w / 2
            canvas.drawLine(cx, 0f, cx, drawH, emptyPaint)
            val waitingTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = Color.parseColor("#666666")
                textSize = 28f
                textAlign = Paint.Align.CENTER
            }
            canvas.drawText(context.getString(R.string.thd_trend_waiting), cx, cy + 10f, waitingTextPaint)
            return
        }

        // Lines only between lanes, so n lanes get n - 1 separators.
        for (i in 1 until chCount) {
            val y = i * laneH
            canvas.drawLine(0f, y, w, y, gridPaint)
        }

        // ✅ 數值文字顏色隨主題
        valueTextPaint.color = axisTextColor

        val allLabels = listOf("L12", "L23", "L31")
        // Always three labels, looked up later by channel index.
        val labels = (0..2).map { i ->
            regionLabels.getOrElse(i) { allLabels[i] }
        }

        // ✅ 各相位的顯示用顏色交給 GlobalColors 決定
        val colorMap = listOf(
            GlobalColors.displayColor(GlobalColors.l1, isDarkTheme),
            GlobalColors.displayColor(GlobalColors.l2, isDarkTheme),
            GlobalColors.displayColor(GlobalColors.l3, isDarkTheme)
        )

        // Y 軸最大值文字
        for (i in 0 until chCount) {
            val yTop = i * laneH
            val yBottom = yTop + laneH

            // Lane top shows the snapped maximum and lane bottom shows 0, matching mapY's clamp
            // range.
            val topText = "%.0f".format(chAxisMaxes[i])
            canvas.drawText(topText, left + 84f, yTop + 35f, valueTextPaint)

            val bottomText = "%.0f".format(0f)
            canvas.drawText(bottomText, left + 84f, yBottom - 12f, valueTextPaint)

            // 相位標籤使用該相位的顯示用顏色
            val lineColor = colorMap[order[i]]

            channelLabelPaint.color = lineColor
            val labelText = labels[order[i]]
            // Roughly centred vertically in the lane; +10 offsets the text baseline.
            canvas.drawText(labelText, 12f, yTop + laneH / 2 + 10f, channelLabelPaint)
        }

        // --- 底色軸線與 X 軸時間標籤 ---
        // 底部軸線
        val axisLineColor = context.getColor(R.color.chart_axis_line)
        axisPaint.color = axisLineColor
        // Separates the plot lanes from the time-label strip.
        canvas.drawLine(0f, drawH, w, drawH, axisPaint)
        val xTextColor = context.getColor(R.color.chart_text_x)
        xLabelPaint.color = xTextColor
        // Six labels spaced 20 sample widths apart, the first at the left edge (x = 0).
        val timeLabels = listOf("50", "40", "30", "20", "10", "0")
        timeLabels.forEachIndexed { idx, text ->
            val x = w - (99 - idx * 20) * (if (w <= 0f) 0f else w / 99f)
            canvas.drawText(text, x, drawH + bottomAxisH / 2 + 10f, xLabelPaint)
        }

        // ===== 線條光暈繪製（也要用顯示用顏色）=====
        val lineColorsArr = listOf(
            GlobalColors.displayColor(GlobalColors.l1, isDarkTheme),
            GlobalColors.displayColor(GlobalColors.l2, isDarkTheme),
            GlobalColors.displayColor(GlobalColors.l3, isDarkTheme)
        )

        // Plots one series in its lane; positions count back from the right edge so the last value
        // sits at x = w.
        fun drawLane(values: List<Float>, lineColor: Int, axisMax: Float, laneTop: Float) {
            if (values.size < 2) return

            val topPad = 25f
            val bottomPad = 25f
            // E.g. laneH 200 leaves 150 px; with axisMax 4, a value of 1 maps to laneTop + 25 +
            // 0.75 × 150 = laneTop + 137.5.
            val usableHeight = laneH - topPad - bottomPad

            fun mapY(v: Float): Float {
                // Out-of-range values are pinned to the lane's top or bottom edge instead of
                // crossing into neighbouring lanes.
                val clamped = v.coerceIn(0f, axisMax)
                return (1 - clamped / axisMax) * usableHeight + (laneTop + topPad)
            }

            path.reset()
            val displayCount = values.size

            var first = true
            for (i in values.indices) {
                val rawValue = values[i]
                // A NaN sample leaves a gap: the next valid point starts a new subpath with
                // moveTo.
                if (rawValue.isNaN()) {
                    first = true
                    continue
                }

                // With 100 samples, index 0 lands at x = 0; older samples beyond 100 get negative
                // x and fall off the canvas.
                val xFromRight = w - (displayCount - 1 - i) * (if (w <= 0f) 0f else w / 99f)
                val y = mapY(rawValue)

                if (first) {
                    path.moveTo(xFromRight, y)
                    first = false
                } else {
                    path.lineTo(xFromRight, y)
                }
            }
            // Wide glow stroke first, then the thinner line on top in the same colour.
            glowPaint.color = lineColor
            glowPaint.alpha = 80
            canvas.drawPath(path, glowPaint)
            linePaint.color = lineColor
            canvas.drawPath(path, linePaint)
        }

        val allChannels = listOf(
            Pair(l12, lineColorsArr[0]),
            Pair(l23, lineColorsArr[1]),
            Pair(l31, lineColorsArr[2])
        )
        // laneIdx fixes the vertical slot; ch picks the data and colour.
        order.forEachIndexed { laneIdx, ch ->
            val (data, lineColor) = allChannels[ch]
            val axisMax = chAxisMaxes[laneIdx]
            drawLane(data, lineColor, axisMax, laneIdx * laneH)
        }

        // 游標
        if (selectedIndex >= 0 && selectedIndex < displaySize) {
            val cursorColors = order.map { lineColorsArr[it] }

            // The cursor x is taken from l12's length only, so all lanes share one x even if the
            // other series differ in length; with 0 or 1 l12 points it sits at the right edge.
            val cursorX = if (l12.size > 1) {
                val pointsFromRight = (l12.size - 1) - selectedIndex
                w - pointsFromRight * (if (w <= 0f) 0f else w / 99f)
            } else w
            // Stops 60 px above the bottom, inside the time-label strip.
            canvas.drawLine(cursorX, 0f, cursorX, height.toFloat() - 60f, cursorPaint)

            val allChs = listOf(l12, l23, l31)
            order.forEachIndexed { laneIdx, ch ->
                val raw = allChs[ch]
                // Shorter series get no dot for this index.
                if (selectedIndex < raw.size) {
                    val axisMax = chAxisMaxes[laneIdx]

                    val laneTop = laneIdx * laneH
                    val topPad = 25f
                    val bottomPad = 25f
                    val usableHeight = laneH - topPad - bottomPad
                    val clamped = raw[selectedIndex].coerceIn(0f, axisMax)
                    // Same mapping as mapY inside drawLane; both must change together or
                    // dots leave the lines.
                    val cy = laneTop + (1 - clamped / axisMax) * usableHeight + topPad

                    circleHaloPaint.color = cursorColors[laneIdx]
                    circleHaloPaint.alpha = 60
                    canvas.drawCircle(cursorX, cy, 10f, circleHaloPaint)
                    circlePaint.color = cursorColors[laneIdx]
                    canvas.drawCircle(cursorX, cy, 6f, circlePaint)
                    canvas.drawCircle(cursorX, cy, 2.5f, dotPaint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Matches displaySize in onDraw: l12 length, with a minimum of 2.
                val seriesLength = if (trendsData.l12.size < 2) 2 else trendsData.l12.size
                val w = width.toFloat()
                // 由觸點 x 換算為資料索引（最右端為最新點）
                var index = 0
                if (seriesLength > 1) {
                    val step = if (w <= 0f) 0f else w / 99f
                    if (step > 0f) {
                        // E.g. w = 990 (step = 10), 50 points, touch at x = 900: pointsFromRight =
                        // 9, index = 40; a touch at x = 0 gives 99 and clamps to 0.
                        val pointsFromRight = Math.round(((w - event.x) / step).toDouble()).toInt()
                        index = (seriesLength - 1 - pointsFromRight).coerceIn(0, seriesLength - 1)
                    }
                }
                // Reported only when it differs from the drawn cursor, so repeated MOVE events
                // over the same sample are quiet.
                if (index != selectedIndex) pointSelectedListener?.invoke(index, event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger reports -1 so the listener can clear the cursor.
                pointSelectedListener?.invoke(-1, 0f, 0f)
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, go to the default View handling.
        return super.onTouchEvent(event)
    }

    /**
     * Used when a series has fewer than two points or no positive value.
     */
    private fun getDefaultMax(): Float = 10.0f
}
