/*
 * Shows power-line measurements in two views: a list page and a trend page drawn into a bitmap,
 * plus a timer and RUN/PAUSE buttons. onCreate builds the Modbus repository and the view model,
 * wires the button handlers and starts one UI job on lifecycleScope. That job and the
 * click handlers call back into the public update* and drawTrend methods, which read
 * GarvoNorUiState. Lifecycle callbacks start, stop and cache the view model's auto-read, and a
 * handled configuration change re-inflates the layout and repeats the view setup.
 */
package com.example.sa2200.garvonor.view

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
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.ViewModelFactory
import app.discovery.ModbusClientProvider
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityGarvoNorBinding
import com.example.sa2200.garvonor.viewmodel.PageType
import com.example.sa2200.garvonor.viewmodel.GarvoNorUiState
import com.example.sa2200.garvonor.viewmodel.GarvoNorViewModel
import com.example.sa2200.util.GlobalColors
import garvonor.activity.launchUiCollect
import garvonor.activity.setRunning
import garvonor.activity.toggleRunning
import garvonor.activity.toggleRunningAlt
import garvonor.data.ModbusGarvoNorRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GarvoNorActivity : BaseActivity() {
    private var uiStateJob: Job? = null

    private lateinit var binding: ActivityGarvoNorBinding
    /**
     * Not private, so code outside this class that is given the activity, such as the coroutine
     * blocks, can reach the view model.
     */
    lateinit var viewModel: GarvoNorViewModel
    /**
     * Number of samples in each trace; the x step is w / 400, so the last point sits at 399/400 of
     * the width.
     */
    private val wavePoints = 400

    /**
     * Order matters: bar colours need the inflated binding, the view model must exist before the
     * listeners and the UI job can use it, and handleAutoStart runs last, once all of these are
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGarvoNorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bar1.setBarColor(GlobalColors.l1)
        binding.bar2.setBarColor(GlobalColors.l2)
        binding.bar3.setBarColor(GlobalColors.l3)


        val client = ModbusClientProvider.getClient()
        val repo =
            ModbusGarvoNorRepository(client)

        // The factory lambda runs each time a view model is built and reuses the single repository
        // made just above.
        val factory = ViewModelFactory {
            GarvoNorViewModel(repo)
        }

        viewModel = ViewModelProvider(this, factory).get(GarvoNorViewModel::class.java)

        setupListeners()
        observeUiState()

        handleAutoStart()
    }

// ===== CẬP NHẬT UI =====

    /** Update visibility list/trend và bottom-bar theo UI state */
    fun updatePageVisibility(state: GarvoNorUiState) {
        binding.listLayout.isVisible = state.currentPage == PageType.LIST
        binding.trendLayout.isVisible = state.currentPage == PageType.TREND

        binding.bottomList.isVisible = state.currentPage == PageType.LIST
        binding.bottomTrend.isVisible = state.currentPage == PageType.TREND
    }

    /** Cập nhật text nút RUN/PAUSE trên list + trend */
    fun updateRunButtons(isRunning: Boolean) {
        // The label names the action a press would take, so a running measurement shows the pause
        // text.
        val text = if (isRunning) getString(R.string.btn_pause) else getString(R.string.btn_run)
        binding.btnRunList.text = text
        binding.btnRunTrend.text = text
    }

    /** Cập nhật đồng hồ */
    fun updateTimer(seconds: Long) {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        binding.tvTimerBox.text = String.format("⏲ %02d:%02d:%02d", h, m, s)
    }

    /** Cập nhật text top trong trend (param + L12 L23 L31) */
    @SuppressLint("SetTextI18n")
    fun updateTrendTopText(state: GarvoNorUiState = viewModel.uiState.value) {
        // currentParamIndex must be a valid index into paramConfigs, or the lookup throws.
        val cfg = GarvoNorViewModel.paramConfigs[state.currentParamIndex]
        binding.tvTrendParam.text = cfg.name

        val m = state.measurementData
        // While stopped, placeholder values are shown instead of the last reading: 50 for
        // frequency and 0 for each line voltage. String.format uses the default locale, so the
        // decimal separator can be a comma.
        if (cfg.isFreq) {
            val freq = if (state.isRunning) m.freq else 50f
            binding.tvTrendL12.text = String.format("%.2f", freq)
            binding.tvTrendL23.text = ""
            binding.tvTrendL31.text = ""
        } else {
            val l12 = if (state.isRunning) m.l12 else 0f
            val l23 = if (state.isRunning) m.l23 else 0f
            val l31 = if (state.isRunning) m.l31 else 0f

            binding.tvTrendL12.text = String.format("L12: %.1f", l12)
            binding.tvTrendL23.text = String.format("L23: %.1f", l23)
            binding.tvTrendL31.text = String.format("L31: %.1f", l31)
        }
    }

// =========================
// Helper vẽ Trend (đọc state từ uiState)
// =========================

    /**
     * Vẽ trend, giá trị lấy từ UiState.
     */
    fun drawTrend(state: GarvoNorUiState = viewModel.uiState.value) {
        // The canvas view has no size before its first layout or while it is gone; the method then
        // returns without drawing anything.
        val w = binding.trendCanvas.width
        val h = binding.trendCanvas.height
        if (w <= 0 || h <= 0) return

        // A new bitmap is made on every call and set as the view's background at the end,
        // replacing the previous one.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.TRANSPARENT)

        val cfg = GarvoNorViewModel.paramConfigs[state.currentParamIndex]

        // ===== GRID =====
        val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 2f
            style = Paint.Style.STROKE
            color = Color.parseColor("#444444")
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        }

        // For frequency: dashed grid lines at 0.3h and 0.1h carry the "50" and "60" labels, and
        // the lines at 0.5h and 0.7h use the gray label paint instead of the grid colour.
        if (cfg.isFreq) {
            // ---- frequency grid (50 / 60) ----
            val yMin = h * 0.3f
            val yMax = h * 0.1f

            // draw lines
            canvas.drawLine(0f, yMin, w.toFloat(), yMin, gridPaint)
            canvas.drawLine(0f, yMax, w.toFloat(), yMax, gridPaint)

            // labels
            val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = 2f
                pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
                color = Color.GRAY
                textSize = 36f
                style = Paint.Style.FILL_AND_STROKE
            }

            // The +14 px puts each label's text baseline just below its grid line.
            canvas.drawText("50", 16f, yMin + 14f, labelPaint)
            canvas.drawText("60", 16f, yMax + 14f, labelPaint)

            canvas.drawLine(0f, h * 0.5f, w.toFloat(), h * 0.5f, labelPaint)
            canvas.drawLine(0f, h * 0.7f, w.toFloat(), h * 0.7f, labelPaint)
        } else {
            // ---- voltage grid (-10 / 0 / 10 per bar) ----
            val yCenterBar1 = h * 0.2f
            val yBottomBar1 = h * 0.3f
            val yTopBar1 = h * 0.1f
            val yCenterBar2 = h * 0.5f

            val yBottomBar2 = h * 0.6f
            val yTopBar2 = h * 0.4f

            val yCenterBar3 = h * 0.8f
            val yBottomBar3 = h * 0.9f
            val yTopBar3 = h * 0.7f

            canvas.drawLine(0f, yCenterBar1, w.toFloat(), yCenterBar1, gridPaint)
            canvas.drawLine(0f, yBottomBar1, w.toFloat(), yBottomBar1, gridPaint)

            canvas.drawLine(0f, yTopBar1, w.toFloat(), yTopBar1, gridPaint)
            canvas.drawLine(0f, yCenterBar2, w.toFloat(), yCenterBar2, gridPaint)

            canvas.drawLine(0f, yBottomBar2, w.toFloat(), yBottomBar2, gridPaint)
            canvas.drawLine(0f, yTopBar2, w.toFloat(), yTopBar2, gridPaint)

            canvas.drawLine(0f, yCenterBar3, w.toFloat(), yCenterBar3, gridPaint)
            canvas.drawLine(0f, yBottomBar3, w.toFloat(), yBottomBar3, gridPaint)

            canvas.drawLine(0f, yTopBar3, w.toFloat(), yTopBar3, gridPaint)

            // labels
            val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = 2f
                pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
                color = Color.GRAY
                textSize = 36f
            }
            labelPaint.style = Paint.Style.FILL_AND_STROKE
            // Each band plots min (-10) at its bottom, 0 at its middle and 10 at its top.
            canvas.drawText("-10", 16f, yBottomBar1 + 14f, labelPaint)
            canvas.drawText("0", 16f, yCenterBar1 + 14f, labelPaint)
            canvas.drawText("10", 16f, yTopBar1 + 14f, labelPaint)

            canvas.drawText("-10", 16f, yBottomBar2 + 14f, labelPaint)
            canvas.drawText("0", 16f, yCenterBar2 + 14f, labelPaint)
            canvas.drawText("10", 16f, yTopBar2 + 14f, labelPaint)

            canvas.drawText("-10", 16f, yBottomBar3 + 14f, labelPaint)
            canvas.drawText("0", 16f, yCenterBar3 + 14f, labelPaint)
            canvas.drawText("10", 16f, yTopBar3 + 14f, labelPaint)
        }

        // ===== X-axis time labels (10m 8m 6m 4m 2m) =====
        val labels = listOf("10m", "8m", "6m", "4m", "2m")
        // Each time label starts at a fixed fraction of the width, e.g. "6m" at 0.45 × 1000 = 450
        // px on a 1000 px canvas, with its baseline 16 px above the bottom edge.
        val ratios = listOf(0.05f, 0.25f, 0.45f, 0.65f, 0.85f)
        val timeLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 2f
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
            color = Color.GRAY
            textSize = 36f
            style = Paint.Style.FILL_AND_STROKE
        }
        for (i in labels.indices) {
            val x = ratios[i] * w
            canvas.drawText(labels[i], x, h - 16f, timeLabelPaint)
        }

        // ===== DRAW WAVES =====
        val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 2f
            style = Paint.Style.STROKE
            pathEffect = null
        }

        if (cfg.isFreq) {
            wavePaint.color = Color.WHITE
            val frequencyWave = Path()
            val frequencyMin = cfg.min
            val frequencyMax = cfg.max
            val ampY = h * 0.2f
            val bandTopY = h * 0.1f
            for (i in 0 until wavePoints) {
                val x = (i.toFloat() / wavePoints) * w
                val freq = if (state.isRunning) state.measurementData.freq else 50f
                // Maps the frequency into a band from 0.3h (at cfg.min, the "50" line) up to 0.1h
                // (at cfg.max, the "60" line). With h = 1000 and freq halfway, y = 100 + 200 − 100 = 200.
                // cfg.max must differ from cfg.min, and values outside the range land outside the
                // band.
                val norm = (freq - frequencyMin) / (frequencyMax - frequencyMin)
                val y = bandTopY + ampY - (norm * ampY)
                // freq does not depend on i, so every point has the same y and the trace is a flat
                // line at the current value.
                if (i == 0) frequencyWave.moveTo(x, y)
                else frequencyWave.lineTo(x, y)
            }
            canvas.drawPath(frequencyWave, wavePaint)

            // current marker
            wavePaint.style = Paint.Style.FILL
            // The marker sits at a fixed height at the right edge, 24 px wide, and does not move
            // with the value.
            canvas.drawRect(w - 24f, h * 0.28f, w.toFloat(), h * 0.32f, wavePaint)

        } else {
            // three colored voltage waves
            val barColors = listOf(
                GlobalColors.l1, GlobalColors.l2, GlobalColors.l3
            )
            val barHeightPx = h * 0.2f
            // Band i spans offsets[i] to offsets[i] + 0.2h, e.g. 0.4h–0.6h for the second line.
            val offsets = listOf(
                h * 0.1f,
                h * 0.4f,
                h * 0.7f
            )

            for (i in barColors.indices) {
                wavePaint.color = barColors[i]
                val wave = Path()
                val top = offsets[i]
                val bottom = top + barHeightPx
                val minRange = cfg.min
                val maxRange = cfg.max
                for (j in 0 until wavePoints) {
                    val x = (j.toFloat() / wavePoints) * w

                    val value = when (i) {
                        0 -> if (state.isRunning) state.measurementData.l12 else 0f
                        1 -> if (state.isRunning) state.measurementData.l23 else 0f
                        2 -> if (state.isRunning) state.measurementData.l31 else 0f
                        else -> 0f
                    }

                    // A value at minRange lands on the band's bottom and at maxRange on its top.
                    // For h = 1000 in band 2 (400–600), a value midway gives 600 − 0.5 × 200 =
                    // 500. Values are not clamped, and maxRange must differ from minRange.
                    val norm = (value - minRange) / (maxRange - minRange)
                    val y = bottom - (norm * barHeightPx)

                    if (j == 0) wave.moveTo(x, y) else wave.lineTo(x, y)
                }

                canvas.drawPath(wave, wavePaint)

                // marker
                wavePaint.style = Paint.Style.FILL
                canvas.drawRect(w - 24f, top + 0.48f * barHeightPx, w.toFloat(), top + 0.52f * barHeightPx, wavePaint)
                wavePaint.style = Paint.Style.STROKE
            }
        }

        // ===== Border =====
        gridPaint.color = Color.parseColor("#444444")
        gridPaint.pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        gridPaint.style = Paint.Style.STROKE
        canvas.drawRect(8f, 8f, w - 8f, h - 8f, gridPaint)

        binding.trendCanvas.background = BitmapDrawable(resources, bmp)
    }

    private fun observeUiState() {
        // Cancels any earlier job before launching, so uiStateJob only ever holds the newest job.
        uiStateJob?.cancel()

        uiStateJob = lifecycleScope.launch { launchUiCollect(this@GarvoNorActivity) }
    }

    /** Đổi màu nền (GradientDrawable) của thanh */
    private fun View.setBarColor(color: Int) {
        // The background must be a GradientDrawable, or the cast throws. mutate() gives this view
        // its own drawable state, so the colour change does not spread to other views sharing the
        // same drawable.
        val drawable = background as GradientDrawable
        drawable.mutate()
        drawable.setColor(color)
    }

    private fun setupListeners() {
        // Each lambda forwards the activity and the clicked view to a companion handler.
        binding.btnToTrend.setOnClickListener { onToTrendClick(this@GarvoNorActivity, it) }
        binding.btnBackTrend.setOnClickListener { onBackTrendClick(this@GarvoNorActivity, it) }
        binding.btnParamSwitch.setOnClickListener { onParamSwitchClick(this@GarvoNorActivity, it) }
        binding.btnRunList.setOnClickListener { onRunListClick(this@GarvoNorActivity, it) }
        binding.btnRunTrend.setOnClickListener { onRunTrendClick(this@GarvoNorActivity, it) }
    }

    // =========================
    // LIFECYCLE
    // =========================

    override fun onStart() {
        super.onStart()
        // Paired with onStop: auto-read stops while the activity is hidden and resumes on return
        // only if the view model was running.
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun onPause() {
        super.onPause()
        // onPause comes before onStop, so the cache is saved before auto-read is stopped.
        viewModel.saveDataToCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopAutoRead()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs only for changes the manifest declares as handled. The activity is not recreated,
        // so onCreate does not run again and the same view model is kept. The new layout replaces
        // the views, so bar colours, listeners and the UI job are set up again against them.
        super.onConfigurationChanged(newConfig)

        // Inflate lại layout mới
        binding = ActivityGarvoNorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set lại màu thanh
        binding.bar1.setBarColor(GlobalColors.l1)
        binding.bar2.setBarColor(GlobalColors.l2)
        binding.bar3.setBarColor(GlobalColors.l3)

        // Listener và observer lại
        setupListeners()
        observeUiState()
    }

    private companion object {
        /**
         * The trend is drawn at once from the current ui state; if the trend layout has not been
         * laid out yet, its size is zero and drawTrend draws nothing.
         */
        fun onToTrendClick(activity: GarvoNorActivity, @Suppress("UNUSED_PARAMETER") ignored: View) {
            activity.viewModel.setCurrentPage(PageType.TREND)
            activity.updateTrendTopText()
            activity.drawTrend()
        }

        fun onBackTrendClick(activity: GarvoNorActivity, @Suppress("UNUSED_PARAMETER") ignored: View) {
            activity.viewModel.setCurrentPage(PageType.LIST)
        }

        /**
         * switchParam runs first so the header and trace use the new parameter index.
         */
        fun onParamSwitchClick(activity: GarvoNorActivity, @Suppress("UNUSED_PARAMETER") ignored: View) {
            activity.viewModel.switchParam()
            activity.updateTrendTopText()
            activity.drawTrend()
        }

        fun onRunListClick(activity: GarvoNorActivity, @Suppress("UNUSED_PARAMETER") ignored: View) {
            // Each run button launches its own toggle block, using the activity's lifecycleScope
            // as owner.
            activity.lifecycleScope.launch { toggleRunning(activity) }
        }

        fun onRunTrendClick(activity: GarvoNorActivity, @Suppress("UNUSED_PARAMETER") ignored: View) {
            activity.lifecycleScope.launch { toggleRunningAlt(activity) }
        }
    }

    /**
     * Overrides the BaseActivity hook by launching setRunning with the requested state.
     */
    override fun setMeasurementRunning(running: Boolean) {
        lifecycleScope.launch { setRunning(running, this@GarvoNorActivity) }
    }

    /** Refreshes the screen from one UI state (the collector in garvonor/activity calls it). */
    fun renderState(state: GarvoNorUiState) {
        // These refresh on every emission; the trend chart is redrawn only while the page
        // is TREND.
        updateTimer(state.elapsedSeconds)
        updateRunButtons(state.isRunning)
        updatePageVisibility(state)
        updateTrendTopText(state)
        if (state.currentPage == PageType.TREND) {
            drawTrend(state)
        }
    }

}
