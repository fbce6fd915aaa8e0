/*
 * Shows flicker measurements (P_inst, P_st and P_lt for each phase pair) and a trend chart, driven
 * by a FlickerViewModel that reads through a Modbus TCP data source. onCreate inflates the
 * binding, then wires listeners, starts collecting uiState, colours the phase labels and applies
 * the wiring mode. onConfigurationChanged repeats that same sequence on a freshly inflated
 * binding, so each step must tolerate being run again. Every uiState emission redraws the value
 * cards, chart, timer, run button and value bubble (FlickerStateCollector). Auto-reading is resumed in
 * onStart and stopped in onStop and onDestroy, and data is cached in onPause.
 */
package com.example.sa2200.flicker.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.flicker.launchUiStateObserverJob
import app.flicker.toggleIfConnectedJob
import app.flicker.applyRunningState
import app.crash.ColorEntry
import app.crash.ValueBubble
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityFlickerBinding
import com.example.sa2200.flicker.viewmodel.FlickerUiState
import com.example.sa2200.flicker.viewmodel.FlickerViewModel
import com.example.sa2200.util.GlobalColors
import app.scope.format.formatValue
import app.flicker.quickWiringPhasePairLabels
import app.flicker.setPhaseColor
import app.flicker.setVisibilityOrGone
import app.flicker.wiringItemVisibility
import com.example.sa2200.flicker.data.ModbusDataSource
import app.background.ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 闪变仪功能页面。
 */
class FlickerActivity : BaseActivity() {

    /**
     * Replaced on every configuration change; listeners and the collector read this field each
     * time they run, so they always reach the current views.
     */
    lateinit var binding: ActivityFlickerBinding
    lateinit var viewModel: FlickerViewModel
    /** 通道数值气泡控制器 */
    private val valueBubble = ValueBubble()


    /** 最近一次触摸坐标，用于气泡定位 */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Last mode passed to applyQuavaZo, reused by showValueBubble so the bubble lists the same
     * channels as the visible rows; stays 0 until applyQuavaZo runs.
     */
    private var currentQuavaZo = 0

    /** uiState 订阅协程引用，重新订阅前需要取消旧的 */
    private var uiStateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取 Modbus 客户端并包装为数据源
        val client = ModbusTcpClient.getInstance()
        // The view model gets the shared client returned by getInstance, wrapped as a data source.
        val dataSource = ModbusDataSource(client)

        // 通过工厂创建 FlickerViewModel
        viewModel = ViewModelProvider(
            this, ViewModelFactory { FlickerViewModel(dataSource) }
        ).get(FlickerViewModel::class.java)

        // These steps all touch binding, so they must follow inflation; onConfigurationChanged
        // repeats them in the same order.
        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()

        // 处理自动启动测量
        handleAutoStart()
    }

    override fun onStart() {
        super.onStart()
        // Counterpart of stopAutoRead in onStop; the view model decides whether reading was
        // running and should restart.
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, before onStop stops auto-reading.
        viewModel.saveDataToCache()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bubble is anchored to the chart view, so it is dismissed before the activity goes
        // away.
        dismissBubble()
        viewModel.stopAutoRead()
    }

    /** 开始/停止测量（自动启动时调用）；按钮文字随 uiState 更新。 */
    override fun setMeasurementRunning(running: Boolean) {
        // Launching on lifecycleScope lets this be called from any coroutine context.
        lifecycleScope.launch {
            applyRunningState(running, this@FlickerActivity)
        }
    }

    /**
     * 注册基础交互监听器。
     */
    private fun setupListeners() {
        // 返回主页按钮
        binding.btnHome.setOnClickListener { finish() }

        // 运行/停止暂停按钮
        binding.btnRun.setOnClickListener {
            lifecycleScope.launch {
                // The toggle is reached only with a device connected; the button text follows
                // the state.
                toggleIfConnectedJob(this@FlickerActivity)
            }
        }

        // 参数选择按钮：切换波形图显示的参数
        binding.btnPinst.setOnClickListener { viewModel.setCurrentParam(0) }
        binding.btnPst.setOnClickListener { viewModel.setCurrentParam(1) }
        binding.btnPlt.setOnClickListener { viewModel.setCurrentParam(2) }

        // 波形图触摸选点：记录触摸坐标并更新选中点
        binding.trendCanvas.setOnPointSelectedListener { pointIndex, x, y ->
            lastTouchX = x
            lastTouchY = y
            viewModel.setSelectedChartIndex(pointIndex)
        }
    }

    /**
     * 启动 uiState 订阅协程，先取消之前的订阅。
     */
    private fun observeUiState() {
        // Without this cancel, a configuration change would leave two collectors running, each
        // doing the full redraw on every emission.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            launchUiStateObserverJob(this@FlickerActivity)
        }
    }

    fun dismissBubble() {
        valueBubble.dismiss()
    }

    /** 在最近一次触摸位置显示所选点的通道数值气泡。 */
    @SuppressLint("DefaultLocale")
    fun showValueBubble(state: FlickerUiState) {
        val idx = state.selectedChartIndex
        if (idx < 0) return
        // Three channel values for the chosen point, taken in L1, L2, L3 order.
        val (v1, v2, v3) = viewModel.getValuesAt(idx)
        val paramName = FlickerViewModel.paramNames[state.currentParamIndex]
        val (c1, c2, c3) = wiringItemVisibility(currentQuavaZo)
        val (p1, p2, p3) = quickWiringPhasePairLabels(currentQuavaZo)
        // Example: visibility (true, false, true) builds two entries, p1 with colour L1 and p3
        // with colour L3; the hidden middle channel is skipped entirely.
        val entries = buildList {
            if (c1) add(Triple(p1, formatValue(v1, "%.2f"), GlobalColors.l1))
            if (c2) add(Triple(p2, formatValue(v2, "%.2f"), GlobalColors.l2))
            if (c3) add(Triple(p3, formatValue(v3, "%.2f"), GlobalColors.l3))
        }
        // Placed at the last coordinates recorded by the chart's point-selected listener.
        showBubble(binding.trendCanvas, lastTouchX, lastTouchY, paramName, entries)
    }

    /** 将 (标签, 数值文本, 颜色) 列表转换为气泡条目并显示。 */
    private fun showBubble(
        anchor: View,
        touchX: Float,
        touchY: Float,
        title: String,
        entries: List<Triple<String, String, Int>>,
    ) {
        valueBubble.show(anchor, touchX, touchY, title, entries.map { (label, valueText, color) ->
            ColorEntry(label, color, valueText)
        })
    }

    /** 设备已连接时按两位小数显示，否则显示 "--"。 */
    private fun format(value: Float, isConnected: Boolean): String {
        // Example: 0.456f gives "0.46" when connected, and "--" otherwise.
        return if (isConnected) formatValue(value, "%.2f") else "--"
    }

    fun updateDataUI(state: FlickerUiState) {
        // Read once, so all nine cards in one update use the same connection state.
        val isConn = deviceConnected

        // 瞬时闪变值 P_inst 卡片（3相 L1L2/L2L3/L3L1）
        binding.tvPinstL12.text = format(state.measurementData.pinst.first, isConn)
        binding.tvPinstL23.text = format(state.measurementData.pinst.second, isConn)
        binding.tvPinstL31.text = format(state.measurementData.pinst.third, isConn)

        // 短期闪变值 P_st 卡片
        binding.tvPstL12.text = format(state.measurementData.pst.first, isConn)
        binding.tvPstL23.text = format(state.measurementData.pst.second, isConn)
        binding.tvPstL31.text = format(state.measurementData.pst.third, isConn)

        // 长期闪变值 P_lt 卡片
        binding.tvPltL12.text = format(state.measurementData.plt.first, isConn)
        binding.tvPltL23.text = format(state.measurementData.plt.second, isConn)
        binding.tvPltL31.text = format(state.measurementData.plt.third, isConn)
    }

    @SuppressLint("DefaultLocale")
    fun formatTime(totalSeconds: Long): String {
        // Example: 3725 s gives h=1, m=125/60=2, s=5, so "01:02:05". Hours do not wrap, so 90000 s
        // shows hour 25.
        val h = totalSeconds / 3600
        val m = (totalSeconds % 3600) / 60
        val s = totalSeconds % 60
        return "⏲ %02d:%02d:%02d".format(h, m, s)
    }

    /**
     * 更新参数按钮的高亮样式：选中参数加深背景，未选中保持浅色。
     */
    fun updateParamButtonHighlight(paramIndex: Int) {
        // The list order matches parameter indices 0 to 2; an index outside that range leaves
        // every button in the light style.
        val buttons = listOf(binding.btnPinst, binding.btnPst, binding.btnPlt)
        buttons.forEachIndexed { index, view ->
            if (index == paramIndex) {
                view.setBackgroundResource(R.drawable.bg_data_chip)
                view.setTextColor(Color.WHITE)
            } else {
                view.setBackgroundResource(R.drawable.bg_data_chip_light)
                view.setTextColor(getColor(R.color.text_secondary))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissBubble()
        // The new views start from layout defaults, so listeners, the collector, the colours and
        // the wiring mode are all reapplied; the value cards are filled by the next emission.
        binding = ActivityFlickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()
    }

    override fun applyQuavaZo(mode: Int) {
        // Stored before the views change, so later bubbles use this mode.
        currentQuavaZo = mode
        val (c1, c2, c3) = wiringItemVisibility(mode)
        val (label1, label2, label3) = quickWiringPhasePairLabels(mode)

        binding.phaseL1.text = label1
        binding.phaseL2.text = label2
        binding.phaseL3.text = label3

        binding.phaseL1.setVisibilityOrGone(c1)
        binding.phaseL2.setVisibilityOrGone(c2)
        binding.phaseL3.setVisibilityOrGone(c3)

        // Converts the visibility flags into channel indices; for example (true, true, false)
        // becomes [0, 1].
        binding.trendCanvas.setVisibleChannels(
            wiringItemVisibility(mode).let { (ch1, ch2, ch3) ->
                buildList {
                    if (ch1) add(0)
                    if (ch2) add(1)
                    if (ch3) add(2)
                }
            },
        )
        // All three labels are passed whatever their visibility, so each region index maps to its
        // own label.
        binding.trendCanvas.setRegionLabels(listOf(label1, label2, label3))

        // Each phase pair's row is hidden with the same flag across all three parameter cards.
        binding.tvPinstL12.setVisibilityOrGone(c1)
        binding.tvPinstL23.setVisibilityOrGone(c2)
        binding.tvPinstL31.setVisibilityOrGone(c3)

        binding.tvPstL12.setVisibilityOrGone(c1)
        binding.tvPstL23.setVisibilityOrGone(c2)
        binding.tvPstL31.setVisibilityOrGone(c3)

        binding.tvPltL12.setVisibilityOrGone(c1)
        binding.tvPltL23.setVisibilityOrGone(c2)
        binding.tvPltL31.setVisibilityOrGone(c3)
    }

    /** 为三相标签设置相位颜色。 */
    override fun bindPhaseColors() {
        // Each label gets the same GlobalColors entry as its channel in the value bubble.
        binding.phaseL1?.setPhaseColor(GlobalColors.l1)
        binding.phaseL2?.setPhaseColor(GlobalColors.l2)
        binding.phaseL3?.setPhaseColor(GlobalColors.l3)
    }
}
