/*
 * Shows a live three-channel readout, a trend chart drawn into a bitmap, and an event list page,
 * all driven by the view model's UI state flow. onCreate inflates the binding, colours the channel
 * bars, gets the view model through a factory that wraps a repository, then wires the buttons and
 * starts collecting state. Each emitted state refreshes the timer, value texts, buttons, page visibility
 * and event count, and redraws the chart. The wiring mode from settings sets visibleLineColumns,
 * which decides which channels get a chart track and which text views stay active. Lifecycle
 * callbacks start and stop the view model's automatic reading and cache data on pause.
 */
package com.example.sa2200.lanvatec.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityLanvaTecBinding
import com.example.sa2200.lanvatec.viewmodel.LanvaTecUiState
import com.example.sa2200.lanvatec.viewmodel.LanvaTecViewModel
import com.example.sa2200.util.GlobalColors
import app.lanvatec.data.LanvaTecRepositoryImpl
import app.background.ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.example.sa2200.lanvatec.viewmodel.Page
import app.lanvatec.ui.setRunningSuspend
import app.lanvatec.ui.toggleInstrumentSuspend
import wiring.setChannelActive
import wiring.visibleLinesForWiringMode
import java.util.Locale

/**
 * LanvaTec 페이지
 * 추이그래프(Canvas 차트), 이벤트 목록 포함
 */
class LanvaTecActivity : BaseActivity() {

    /**
     * Replaced on every configuration change, so listeners and drawing code always read this
     * property rather than keeping an old binding.
     */
    private lateinit var binding: ActivityLanvaTecBinding
    lateinit var viewModel: LanvaTecViewModel
    /**
     * Kept so observeUiState can cancel the previous collector before starting a new one; without
     * that, a rotation would leave two collectors updating the screen.
     */
    private var uiStateJob: Job? = null
    // 셋팅 배선 방식에 따라 표시할 채널 수 추이(L1/L2/L3)/채널바/값텍스트 3곳 동일 가시성 갱신용.
    private var visibleLineColumns = Triple(true, true, true)
    /**
     * x is i * stepX, so samples past index 119 fall beyond the right edge. For a 1190 px wide
     * view the step is 1190 / 119 = 10 px.
     */
    private val MAX_POINT_COUNT = 120  // 화면 너비에 나타나는 점 개수

    /**
     * Each track keeps a 20 px margin at top and bottom, and values are clamped into yMin..yMax.
     * Example: areaH 300, index 1, range -10..10, value 0 gives yStart 320, h 260, normalized 0.5,
     * y = 320 + 130 = 450. Fewer than two samples draws nothing.
     */
    private fun drawCurve(canvas: Canvas, paint: Paint, data: List<Float>, index: Int, areaH: Float, stepX: Float, yMin: Float, yMax: Float, range: Float, color: Int) { // 선들을 그리는 함수
        if (data.size < 2) return
        paint.color = color
        val path = Path()

        val h = areaH - 40
        val yStart = index * areaH + 20

        val v0 = data[0].coerceIn(yMin, yMax) // x0 데이터는 현재는 제일 좌측에 지정
        val normalizedY0 = (v0 - yMin) / range

        val y0 = yStart + h * (1 - normalizedY0)
        path.moveTo(0f, y0)

        for (i in data.indices) {
            val v = data[i].coerceIn(yMin, yMax)
            val normalizedY = (v - yMin) / range // 전압값의(y축) 값을 정상화

            val x = i * stepX // x축은 순서에 따라 stepX 간격으로 나열된다.

            val y = yStart + h * (1 - normalizedY) // 정규화된 값을 트랙 높이에 맞춰 y 좌표로 변환

            path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }

    /**
     * The default argument reads the current state, so posted callbacks can call it with no
     * arguments. It returns early before layout, which is why callers post it.
     */
    fun drawTrendChart(state: LanvaTecUiState = viewModel.uiState.value) {

        val view = binding.trendCanvasMain // 차트가 그려질 대상 뷰는 TrendCanvasMain 이다.
        if (view.width <= 0 || view.height <= 0) return

        // A new bitmap is made on every call and then set as the view's background.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 2f

        val w = view.width.toFloat()
        val h = view.height.toFloat()
        val xStep = w / (MAX_POINT_COUNT - 1) // 화면상에서는 MAX_POINT_COUNT 개의 점이 나타나도록 x 간격을 정한다.

        // ===== 선택된 채널(셋팅 배선 방식)만 Y축 분할 트랙으로 표시 =====
        val activeIdx = listOf(
            visibleLineColumns.first,
            visibleLineColumns.second,
            visibleLineColumns.third
        ).mapIndexedNotNull { i, on -> if (on) i else null }.ifEmpty { listOf(0) }
        // activeIdx holds source channel indexes. With no channel active it falls back to channel
        // 0, so trackCount is never 0 and sectionHeight never divides by zero. Example: (true, false, true)
        // gives [0, 2], trackCount = 2, and each track is half the height.
        val trackCount = activeIdx.size
        val sectionHeight = h / trackCount

        // Y라인 (가로 점선, 동적 개수)
        paint.color = Color.parseColor("#444444")
        paint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        // Dividers are drawn only between tracks, so a single track gets none.
        for (i in 1 until trackCount) {
            val y = i * sectionHeight
            canvas.drawLine(0f, y, w, y, paint)
        }

        // X라인 (세로 점선)
        val xLabels = listOf(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f)

        // Gridlines sit at 0, 20, ... 100 percent of the width and are still dashed, because the
        // dash effect is cleared only afterwards.
        for (x in xLabels) {
            val px = x * w
            canvas.drawLine(px, 0f, px, h, paint)
        }
        // Cleared so the labels and curves drawn next are solid.
        paint.pathEffect = null

        // Y축 숫자
        paint.textSize = 32f
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.RIGHT

        // Every track is labelled 10, 0 and -10 at its top, middle and bottom, matching the
        // -10..10 range passed to drawCurve.
        for (i in 0 until trackCount) {
            val y = i * sectionHeight
            canvas.drawText("10", 35f, y + 40f, paint)
            canvas.drawText("0", 35f, y + sectionHeight / 2, paint)
            canvas.drawText("-10", 35f, y + sectionHeight - 10f, paint)
        }

        // X축 숫자
        paint.textAlign = Paint.Align.CENTER

        val timeLabels = listOf("1m", "50s", "40s", "30s", "20s", "10s")

        for ((i, label) in timeLabels.withIndex()) {
            val x = i.toFloat()
            // The labels land at 10, 26, 42, 58, 74 and 90 percent of the width, for example i = 5
            // gives 0.9 * w.
            val px = (0.1f + x * 0.16f) * w
            canvas.drawText(
                label,
                px,
                h - 10f,
                paint
            )
        }

        paint.strokeWidth = 3f
        paint.style = Paint.Style.STROKE // the curves are lines; the labels above were drawn filled

        // ===== L1 / L2 / L3 — Y축 -10~10 =====
        val trendYMin = -10f
        val trendYMax = 10f
        val trendRange = trendYMax - trendYMin

        // The position in this list is the source channel index, so its order must match the flags
        // in visibleLineColumns.
        val tripleData = listOf(
            state.trends.l12,
            state.trends.l23,
            state.trends.l31
        )

        // Colour is picked by source channel, while the track is picked by order within activeIdx.
        // With [0, 2], channel 3 draws in the second track in its own colour.
        val trendColors = listOf(
            GlobalColors.l1,
            GlobalColors.l2,
            GlobalColors.l3
        )

        // 선택된 채널만 자신이 속한 트랙에서 그리기
        activeIdx.forEachIndexed { trackIdx, srcIdx ->
            drawCurve(canvas, paint, tripleData[srcIdx], trackIdx, sectionHeight, xStep, trendYMin, trendYMax, trendRange, trendColors[srcIdx])
        }

        // The finished chart appears by replacing the view's background.
        view.background = BitmapDrawable(
            resources,
            bitmap
        )
    }

    private fun observeUiState() {
        // Called again after rotation, so the old job must stop first.
        uiStateJob?.cancel()

        uiStateJob = lifecycleScope.launch {
            // Collection runs on the main thread in lifecycleScope, and the chart is redrawn last
            // in each update.
            viewModel.uiState.collect { state ->
                updateTimer(state.elapsedSeconds)
                updateDataUI(state)
                updateRunButton(state.isRunning)
                updateCursorZoomUI(state)
                updatePageVisibility(state)
                updateEventCount(state)
                drawTrendChart(state)
            }
        }
    }

    /**
     * The list is rebuilt from scratch from the current state, one row per event.
     */
    private fun renderEventList() {
        // Clearing first keeps repeated clicks from stacking duplicate rows.
        binding.eventContainer.removeAllViews()

        viewModel.uiState.value.events.forEach { event ->
            val row = LinearLayout(this)
            row.orientation = LinearLayout.HORIZONTAL
            row.setPadding(12, 10, 12, 10)
            row.setBackgroundColor(Color.parseColor("#111111"))

            val makeTv = {
                TextView(this).apply {
                    // Zero width with weight 1 splits each row into four equal columns.
                    layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    setTextColor(Color.WHITE)
                    textSize = 14f
                }
            }

            row.addView(makeTv().apply { text = "2026-04-14 11:29" })
            row.addView(makeTv().apply { text = "L1 INT" })
            row.addView(makeTv().apply { text = "%.1f".format(0.0f) })
            row.addView(makeTv().apply { text = "0s" })

            binding.eventContainer.addView(row)
        }
    }

    private fun setBarColor(
        view: View,
        color: Int
    ) {
        // The bar's background from the layout must be a GradientDrawable, or this cast throws.
        val drawable =
            view.background as GradientDrawable

        drawable.mutate() // 이렇게 꼭 mutate 세팅을 해주어야 각 Activity 별로 다른 색깔들을 설정할 수 있다.
        drawable.setColor(color)
    }

    private fun setupListeners() {
        binding.btnParamSwitch.setOnClickListener {
            viewModel.switchMode()
        }

        binding.btnEventList.setOnClickListener {
            // The rows are rendered right when the page switches, from the state value at that
            // moment.
            viewModel.setCurrentPage(Page.EVENT)
            renderEventList()
        }

        binding.btnBackFromEvent.setOnClickListener {
            viewModel.setCurrentPage(Page.MAIN)
        }

        binding.btnCursor.setOnClickListener {
            viewModel.toggleCursor()
        }

        binding.btnPause.setOnClickListener {
            // Launched in lifecycleScope, so the call is cancelled along with the activity.
            lifecycleScope.launch { toggleInstrumentSuspend(this@LanvaTecActivity) } // 측정 시작/중지 토글
        }
    }

    fun updateCursorZoomUI(state: LanvaTecUiState) {
        binding.btnCursor.text = if (state.isCursorOn) "Cursor: On" else "Cursor: Off"

        binding.btnZoom.text = if (state.isZoomOn) "Zoom: On" else "Zoom: Off"
    }

    @SuppressLint("SetTextI18n")
    fun updateDataUI(state: LanvaTecUiState) {

        val data = state.measurementData

        // Voltage mode labels the same three fields as line-to-line pairs with two decimals.
        // Otherwise they get phase labels with three decimals.
        if (state.isVoltageMode) {

            binding.tvL12Val.text =
                "L12: %.2f".format(data.l12)

            binding.tvL23Val.text =
                "L23: %.2f".format(data.l23)

            binding.tvL31Val.text =
                "L31: %.2f".format(data.l31)

        } else {

            binding.tvL12Val.text =
                "L1: %.3f".format(data.l12)

            binding.tvL23Val.text =
                "L2: %.3f".format(data.l23)

            binding.tvL31Val.text =
                "L3: %.3f".format(data.l31)
        }

        binding.tvL12Val.textSize = 18f
        binding.tvL23Val.textSize = 18f
        binding.tvL31Val.textSize = 18f
    }

    fun updateEventCount(state: LanvaTecUiState) {
        // Uses the default locale so digits follow the device's settings.
        binding.tvEventCount.text = String.format(
            Locale.getDefault(), "EVENTS : %d", state.events.size
        )
    }

    fun updatePageVisibility(state: LanvaTecUiState) {
        binding.layoutEvent.visibility =
            if (state.currentPage == Page.EVENT)
                View.VISIBLE
            else
                View.GONE

        binding.layoutMain.visibility =
            if (state.currentPage == Page.MAIN)
                View.VISIBLE
            else
                View.GONE
    }

    fun updateRunButton(isRunning: Boolean) {
        binding.btnPause.text = if (isRunning) getString(R.string.stop) else getString(R.string.start)
    }

    /**
     * Splits elapsed seconds into hours, minutes and seconds; 3725 shows as 01:02:05.
     */
    fun updateTimer(seconds: Long) {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60

        binding.tvMainTimer.text =
            String.format(
                Locale.getDefault(), "⏲ %02d:%02d:%02d", h, m, s
            )

        binding.tvMainTimer.textSize = 20f
    }

    // 외부에서 바뀐 측정 상태를 반영 (BaseActivity 계약).
    override fun setMeasurementRunning(running: Boolean) {
        // Launched as a coroutine because the view model update runs inside lifecycleScope.
        lifecycleScope.launch { setRunningSuspend(running, this@LanvaTecActivity) }
    }

    // 셋팅에서 배선 방식 변경 즉시 반영 — 표시 채널에 맞춰 값/채널바 가시성을 바꾸고 추이를 새로 그림.
    override fun applyQuavaZo(mode: Int) {
        // The same flags drive the value texts, the channel labels and the chart tracks, so all
        // three stay consistent.
        visibleLineColumns = visibleLinesForWiringMode(mode)
        val (s1, s2, s3) = visibleLineColumns
        setChannelActive(binding.tvL12Val, s1)
        setChannelActive(binding.tvL23Val, s2)
        setChannelActive(binding.tvL31Val, s3)
        setChannelActive(binding.tvChL1, s1)
        setChannelActive(binding.tvChL2, s2)
        setChannelActive(binding.tvChL3, s3)
        // Posted so the redraw runs after pending layout, when the view has a size.
        binding.trendCanvasMain.post { drawTrendChart() }
    }

    // ===== 회전 시 xml 레이아웃 자동 전환용 =====
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-inflating creates new views, so the bar colours, listeners and state collector below
        // must be applied again.
        binding = ActivityLanvaTecBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBarColor(binding.bar1, GlobalColors.l1)
        setBarColor(binding.bar2, GlobalColors.l2)
        setBarColor(binding.bar3, GlobalColors.l3)

        setupListeners()
        observeUiState()
        // The new views start active, so the wiring mode is applied to them again.
        loadAndApplyQuavaZo()

        // 회전으로 새로 만들어진 view 가 width/height 를 갖춘 시점에 다시 그림
        binding.trendCanvasMain.post {
            drawTrendChart()
        }
    }

    // ===== 액티비티 라이프사이클 =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLanvaTecBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBarColor(binding.bar1, GlobalColors.l1)
        setBarColor(binding.bar2, GlobalColors.l2)
        setBarColor(binding.bar3, GlobalColors.l3)

        // The repository uses the shared Modbus client instance. ViewModelProvider reuses an
        // existing view model for this activity scope, so the factory runs only when none exists
        // yet.
        val repo = LanvaTecRepositoryImpl(ModbusTcpClient.getInstance())
        val factory = ViewModelFactory {
            LanvaTecViewModel(repo)
        }
        viewModel = ViewModelProvider(this, factory)[LanvaTecViewModel::class.java]

        setupListeners()
        observeUiState()

        // 첫 layout 완료 후 차트 그리기 (width > 0 보장)
        binding.trendCanvasMain.post {
            drawTrendChart()
        }

        // Auto start is handled before the wiring mode is loaded and the initial channel
        // visibility is set.
        handleAutoStart()
        // 셋팅 배선 방식에 따른 초기 채널 가시성 적용
        loadAndApplyQuavaZo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops automatic reading when the activity is destroyed, as well as on stop.
        viewModel.stopAutoRead()
    }

    // 페이지 백그라운드 진입 시 현재 데이터를 캐시에 저장
    override fun onPause() {
        super.onPause()
        // Stores the current data in the view model's cache whenever the page leaves the
        // foreground.
        viewModel.saveDataToCache()
    }

    // 측정 중이었다면 자동 읽기 재개
    override fun onStart() {
        super.onStart()
        // Resumes reading only if measurement was running, which pairs with the stop in onStop.
        viewModel.resumeAutoReadIfRunning()
    }

    // 화면을 벗어나면 자동 읽기 중단
    override fun onStop() {
        super.onStop()
        // Once the screen is no longer visible, no reads keep running.
        viewModel.stopAutoRead()
    }
}
