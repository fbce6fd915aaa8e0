/*
 * Shows surge measurements as three live values, an event list and a trend chart of stacked rows
 * drawn into a bitmap. onCreate builds the view model over a Modbus data source, attaches button
 * listeners and starts one coroutine that collects the UI state. Each state it collects goes to the
 * timer, the run label, the value texts, the event counts, the page visibility, the cursor and zoom
 * labels, and the chart. applyQuavaZo stores which of the three line columns are visible, and every
 * chart redraw reads that triple. Lifecycle callbacks start and stop the view model's automatic
 * reads and save its cache.
 */
package com.example.sa2200.surge.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivitySurgeBinding
import com.example.sa2200.surge.viewmodel.SurgeUiState
import com.example.sa2200.surge.viewmodel.SurgeViewModel
import com.example.sa2200.util.GlobalColors
import com.example.sa2200.surge.data.ModbusDataSource
import app.background.ViewModelFactory
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.example.sa2200.surge.viewmodel.SurgePage
import obraria.setRunningState
import wiring.visibleLinesForWiringMode

class SurgeActivity : BaseActivity() {

    private lateinit var binding: ActivitySurgeBinding

    lateinit var viewModel: SurgeViewModel

    /**
     * Fixes the horizontal spacing: stepX is width / (100 - 1), so point 0 sits at the left edge
     * and point 99 at the right edge; a 990 px view gives stepX 10.
     */
    private val MAX_POINT_COUNT = 100

    // 구성별 보이는 컬럼 매핑: 컬럼 0,1,2 → l1,l2,l3 인덱스
    private var visibleLineColumns = Triple(true, true, true)

    /**
     * Greys out the value and legend views for hidden lines, then redraws the chart so it drops or
     * restores those rows.
     */
    override fun applyQuavaZo(mode: Int)
    {
        val (l1l2, l2l3, l3l1) = visibleLinesForWiringMode(mode)
        this.visibleLineColumns = Triple(l1l2, l2l3, l3l1)
        binding.tvL12Val.isEnabled = l1l2
        binding.tvL23Val.isEnabled = l2l3
        binding.tvL31Val.isEnabled = l3l1
        // 범례 강조 (the landscape layout has no legend labels)
        binding.tvChL1?.isEnabled = l1l2
        binding.tvChL2?.isEnabled = l2l3
        binding.tvChL3?.isEnabled = l3l1
        // post defers the draw until the view is laid out, because drawTrendChart returns early
        // while width or height is 0.
        binding.trendCanvasMain.post { drawTrendChart() }
    }

    /**
     * With no device connected, all three fields show dashes whatever the mode. Voltage mode uses
     * two decimals and L12/L23/L31 labels. Current mode relabels the same fields L1/L2/L3 and uses
     * three decimals.
     */
    @SuppressLint("SetTextI18n")
    fun updateDataUI(state: SurgeUiState) {
        val data = state.measurementData
        if (!deviceConnected) {
            binding.tvL12Val.text = "L12: --"
            binding.tvL23Val.text = "L23: --"
            binding.tvL31Val.text = "L31: --"
        } else if(state.isVoltageMode) {
            binding.tvL12Val.text = "L12: ${"%.2f".format(data.l12)}V"
            binding.tvL23Val.text = "L23: ${"%.2f".format(data.l23)}V"
            binding.tvL31Val.text = "L31: ${"%.2f".format(data.l31)}V"
        } else {
            binding.tvL12Val.text = "L1: ${"%.3f".format(data.l12)}A"
            binding.tvL23Val.text = "L2: ${"%.3f".format(data.l23)}A"
            binding.tvL31Val.text = "L3: ${"%.3f".format(data.l31)}A"
        }
    }

    /**
     * Both texts take the count from events.size, so five events show "EVENTS : 5" and "EVENTS :
     * 5/5".
     */
    fun updateEventCount(state: SurgeUiState) {
        val count = state.events.size
        binding.tvEventCount.text = String.format(Locale.getDefault(), "EVENTS : %d", count)
        binding.tvEventCountDetail.text = String.format(Locale.getDefault(), "EVENTS : %d/%d", count, state.events.size)
    }

    /**
     * Only the layout matching currentPage is shown, and any other SurgePage value hides both.
     */
    fun updatePageVisibility(state: SurgeUiState) {
        binding.layoutEvent.visibility = if (state.currentPage==SurgePage.EVENT) View.VISIBLE else View.GONE
        binding.layoutMain.visibility = if (state.currentPage==SurgePage.MAIN) View.VISIBLE else View.GONE
    }

    fun updateRunButton(isRunning: Boolean) {
        binding.btnPause.text = getString(if (isRunning) R.string.surge_pause else R.string.surge_start)
    }

    fun updateCursorZoomUI(state: SurgeUiState) {
        binding.btnCursor.text = if (state.isCursorOn) "Cursor: On" else "Cursor: Off"
        binding.btnZoom.text   = if (state.isZoomOn)   "Zoom: On"   else "Zoom: Off"
    }

    /**
     * Splits total seconds into hours, minutes and seconds, so 3725 becomes 01:02:05. Hours do not
     * wrap at 24, so 90000 becomes 25:00:00.
     */
    fun updateTimer(seconds: Long) {
        val hours   = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs    = seconds % 60
        binding.tvMainTimer.text = String.format(Locale.getDefault(), "⏲ %02d:%02d:%02d", hours, minutes, secs)
    }

    override fun setMeasurementRunning(running: Boolean) {
        lifecycleScope.launch { setRunningState(running, this@SurgeActivity) }
    }

    /**
     * Holds the running collector so that observeUiState can cancel it before starting another.
     * Without this, each call would add a collector that redraws the chart on every state.
     */
    private var uiStateJob: Job? = null// 이전 collect 작업 추적용

    private fun observeUiState() {
        uiStateJob?.cancel()                // 이전 collect 작업 취소
        uiStateJob = lifecycleScope.launch {
            // Every emitted state allocates and draws a fresh chart bitmap on the main thread.
            viewModel.uiState.collect { state ->
                updateTimer(state.elapsedSeconds)
                updateRunButton(state.isRunning)
                updateDataUI(state)
                updateEventCount(state)
                updatePageVisibility(state)
                updateCursorZoomUI(state)
                drawTrendChart(state)
            }
        }
    }

    private fun setupListeners() {
        binding.btnParamSwitch.setOnClickListener { viewModel.switchMode() }
        // The event list is built once from the current state when the page opens. The collector
        // never rebuilds it, so events that arrive later appear only after the page is reopened.
        binding.btnEventList.setOnClickListener  {
            viewModel.setCurrentPage(SurgePage.EVENT)
            renderEventList()
        }
        binding.btnBackFromEvent.setOnClickListener {
            viewModel.setCurrentPage(SurgePage.MAIN)
        }
        binding.btnCursor.setOnClickListener { viewModel.toggleCursor() }
        binding.btnPause.setOnClickListener { lifecycleScope.launch { viewModel.toggleRunning() } }
    }
    /**
     * Clears the container and rebuilds every row. An empty event list gets a single full-size
     * centered message instead.
     */
    private fun renderEventList() {
        binding.eventContainer.removeAllViews()
        if (viewModel.uiState.value.events.isEmpty()) {
            val tv = TextView(this).apply {
                text = context.getString(R.string.surge_no_data)
                setTextColor(Color.WHITE)
                textSize = 16f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
            binding.eventContainer.addView(tv)
            return
        }
        viewModel.uiState.value.events.forEachIndexed { idx, ev ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(12, 10, 12, 10)
                val bg = if (idx % 2 == 0) "#111111" else "#0A0A0A"
                setBackgroundColor(Color.parseColor(bg))
            }
            // Cells have width 0 with a weight, so the row splits its width 0.5:1:1:1:1.5. That
            // gives the number column 10% and the timestamp 30%.
            fun cell(text: String, weight: Float, color: Int, bold: Boolean = false) =
                TextView(this).apply {
                    this.text     = text
                    this.textSize = 15f
                    this.setTextColor(color)
                    if (bold) paint.isFakeBoldText = true
                    this.layoutParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, weight
                    )
                }
            row.apply {
                // %02d pads the event number to two digits, so 7 becomes "#07".
                addView(cell(String.format(Locale.getDefault(), "#%02d", ev.no), 0.5f, Color.WHITE))
                addView(cell(ev.l12.toString(), 1f, GlobalColors.l1))
                addView(cell(ev.l23.toString(), 1f, GlobalColors.l2))
                addView(cell(ev.l31.toString(), 1f, GlobalColors.l3))
                addView(cell(ev.timestamp, 1.5f, Color.WHITE))
            }
            binding.eventContainer.addView(row)
        }
    }

    /**
     * The binding must be inflated before bar colors, listeners or observation touch its views.
     * ViewModelProvider reuses an existing SurgeViewModel for this activity, so the factory lambda
     * only runs when none exists yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySurgeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBarColor(binding.bar1, GlobalColors.l1)
        setBarColor(binding.bar2, GlobalColors.l2)
        setBarColor(binding.bar3, GlobalColors.l3)

        val client = ModbusTcpClient.getInstance()
        val dataSource = ModbusDataSource(client)
        viewModel = ViewModelProvider(this, ViewModelFactory { SurgeViewModel(dataSource) })[SurgeViewModel::class.java]

        setupListeners()
        observeUiState()

        binding.trendCanvasMain.post { drawTrendChart() }
        handleAutoStart()
        loadAndApplyQuavaZo()
    }

    override fun onStart() {
        super.onStart()
        // Restarts periodic reads only if the view model was already running, pairing with the
        // stop in onStop.
        viewModel.resumeAutoReadIfRunning()
    }
    override fun onPause() {
        super.onPause()
        // Cached data is saved on every pause, before onStop stops the reads.
        viewModel.saveDataToCache()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopAutoRead()
    }

    /**
     * Reinflating loads the layout for the new configuration. The new binding holds fresh views,
     * so bar colors, listeners and the state collector must all be set up again.
     * visibleLineColumns is a field and survives, so the chart keeps its row selection.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding = ActivitySurgeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBarColor(binding.bar1, GlobalColors.l1)
        setBarColor(binding.bar2, GlobalColors.l2)
        setBarColor(binding.bar3, GlobalColors.l3)
        setupListeners()
        observeUiState()
        // The new views start enabled, so the wiring mode is applied to them again.
        loadAndApplyQuavaZo()
        binding.trendCanvasMain.post { drawTrendChart() }
    }

    /**
     * The default argument reads the current state, so posted redraws use the latest trends. A new
     * bitmap sized to the view becomes its background.
     */
    fun drawTrendChart(state: SurgeUiState = viewModel.uiState.value) {
        val view = binding.trendCanvasMain
        val w = view.width; val h = view.height
        if (w <= 0 || h <= 0) return

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        c.drawColor(Color.TRANSPARENT)
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f }

        val wF = w.toFloat()
        val hF = h.toFloat()
        val stepX = wF / (MAX_POINT_COUNT - 1).toFloat()

        // 구성에 따라 보이는 컬럼만 추출
        val activeIndices = visibleLineColumns.toList()
            .mapIndexedNotNull { i, visible -> if (visible) i else null }
            .let { indices ->
                // 최소 1개는 보이게
                if (indices.isEmpty()) listOf(0) else indices
            }
        // Visible flags (true, false, true) give indices [0, 2], two rows of half height each. If
        // every flag is false, column 0 is used, so activeCount is never 0 and rowHeight never
        // divides by zero.
        val activeCount = activeIndices.size
        val rowHeight = hF / activeCount  // 선형 차트: 보이는 컬럼 수 기준 균등 분할

        // ── 그리드 ──
        p.color = Color.parseColor("#444444")
        p.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        // 보이는 채널 경계선
        for (i in 1..<activeCount) {
            // Dashed separators lie between rows only, so n rows get n - 1 lines.
            val y = rowHeight * i
            c.drawLine(0f, y, wF, y, p)
        }
        // X 그리드 (6개)
        val xPositions = listOf(0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f)
        val xLabels = listOf("16m", "13m20s", "10m40s", "8m", "5m20s", "2m40s")
        // Each pass draws a dashed grid line and then a solid gray label. The paint switches
        // between the two states, and the dash and grid color are restored for the next line.
        for ((i, position) in xPositions.withIndex()) {
            val x = position * wF
            c.drawLine(x, 0f, x, hF, p)
            p.textAlign = Paint.Align.CENTER
            p.textSize = 32f
            p.color = Color.GRAY
            p.pathEffect = null
            c.drawText(xLabels[i], x, hF - 10f, p)
            // pathEffect 복원
            p.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
            p.color = Color.parseColor("#444444")
        }
        // 채널별 Y축 라벨
        p.pathEffect = null
        p.textSize = 32f; p.color = Color.GRAY; p.textAlign = Paint.Align.RIGHT
        // The fixed labels 10, 0 and -10 match the yMin and yMax passed to drawCurve. They sit at
        // each row's top, middle and bottom.
        for (ci in 0..<activeCount) {
            val top = rowHeight * ci
            val bot = rowHeight * (ci + 1)
            val mid = (top + bot) / 2
            c.drawText("10", 35f, top + 40f, p)
            c.drawText("0", 35f, mid, p)
            c.drawText("-10", 35f, bot - 10f, p)
        }

        // ── 선택된 채널만 그래프 그리기 ──
        p.strokeWidth = 3f
        p.style = Paint.Style.STROKE // the curves are lines; the labels above were drawn filled
        val allTrends = listOf(state.trends.l12, state.trends.l23, state.trends.l31)
        val lineColors = listOf(GlobalColors.l1, GlobalColors.l2, GlobalColors.l3)
        // ci is the row position among visible rows, and colIdx picks the trend and color. With
        // [0, 2], L31 is drawn in row 1 in its own color.
        for ((ci, colIdx) in activeIndices.withIndex()) {
            drawCurve(c, p, allTrends[colIdx], ci, rowHeight, stepX, -10f, 10f, 20f, lineColors[colIdx])
        }
        binding.trendCanvasMain.background = bitmap.toDrawable(resources)
    }


    /**
     * Clamps each value to the range yMin to yMax and normalizes it by yRange. It flips the result
     * so larger values are higher, then places it inside the row with 20 px padding. With areaH
     * 200 and area 1, top is 220 and drawH is 160, so the value 5 maps to (1 - 0.75) * 160 + 220 =
     * 260.
     */
    private fun drawCurve(
        c: Canvas, p: Paint,
        data: List<Float>,
        area: Int, areaH: Float,
        stepX: Float,
        yMin: Float, yMax: Float, yRange: Float,
        color: Int
    ) {
        // A single point cannot form a line, so lists with fewer than two points draw nothing.
        if (data.size < 2) return
        p.color = color
        val path = Path()

        val pad = 20f
        val drawH = areaH - 2 * pad
        val top = area * areaH + pad

        path.moveTo(0f, (1f - (data[0].coerceIn(yMin, yMax) - yMin) / yRange) * drawH + top)
        (0..<data.size).forEach { i ->
            path.lineTo(stepX * i, (1f - (data[i].coerceIn(yMin, yMax) - yMin) / yRange) * drawH + top)
        }
        c.drawPath(path, p)
    }

    private fun setBarColor(view: View, color: Int) {
        // The cast requires a GradientDrawable background. mutate gives this view its own drawable
        // state, so the color change does not spread to other views that share the resource.
        val d = view.background as GradientDrawable
        d.mutate()
        d.setColor(color)
    }
}
