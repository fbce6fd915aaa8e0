/*
 * Shows live voltage, current and frequency readings and a trend chart, driven by a view model
 * that reads through a repository over the shared Modbus TCP client. Two collectors feed the
 * screen. The UI-state collector (VoltageStateCollector) fills the views and the chart and shows
 * or dismisses a value bubble at the last chart touch. The
 * wiring-ratio collector stores voltage and current ratios. updateMeasurementUI turns those ratios
 * into divisors, units and decimals before filling the text views. The wiring mode decides which
 * phase rows, values and chart channels are visible. Each setup step needs the binding first, so
 * layout inflation always runs before setup, both in onCreate and after a configuration change.
 */
package com.example.sa2200.alranix.view

import app.background.ViewModelFactory
import com.example.sa2200.voltagecurrentfreq.data.VoltageRepository
import alranix.coroutines.runToggleCoroutine
import alranix.coroutines.runningStateSetterCoroutine
import alranix.coroutines.uiStateObserverCoroutine
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import kotlinx.coroutines.flow.mapNotNull
import viewutils.channelsForMode
import viewutils.decimalsFor
import viewutils.formatWithPattern
import viewutils.phaseLabels
import viewutils.scaleFor
import viewutils.setPhaseViews
import viewutils.setVisibleIf
import viewutils.tintPhaseText
import app.crash.ColorEntry
import app.crash.ValueBubble

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityAlraNixBinding
import com.example.sa2200.util.GlobalColors
import com.example.sa2200.alranix.model.AlraNixData
import com.example.sa2200.alranix.viewmodel.AlraNixViewModel
import com.example.sa2200.alranix.viewmodel.VoltageUiState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlraNixActivity : BaseActivity() {

    /**
     * Replaced on every configuration change, so listeners and helpers must always go through this
     * field rather than keep an older reference.
     */
    lateinit var binding: ActivityAlraNixBinding
    /**
     * Assigned in onCreate, and currentParamHasNeutral guards against reading it earlier.
     */
    lateinit var viewModel: AlraNixViewModel

    /**
     * Holds the UI-state collector so observeUiState can cancel it before starting another.
     * Without this, each configuration change would add a duplicate collector.
     */
    private var uiStateJob: Job? = null

    /* ====================== 接线模式 ====================== */
    private var currentQuavaZo = 0

    /* ====================== 数值气泡 ====================== */
    private val valueBubble = ValueBubble()

    /**
     * Written by the wiring-ratio collector and read by updateMeasurementUI. They default to 1
     * until the view model first emits a ratio pair.
     */
    @Volatile var voltageRatio = 1f
    @Volatile var currentRatio = 1f

    /**
     * Recomputed on each updateMeasurementUI call. paramDivisor and paramUnit read them, so the
     * bubble and chart title use the scale from the most recent measurement update.
     */
    private var uDivisor = 1f;  private var uUnit = "V"
    private var iDivisor = 1f;  private var iUnit = "A"
    private var iDecimals = 2
    /**
     * Set by the chart point listener just before the selection index changes, so the bubble can
     * be anchored where the user touched.
     */
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /* ====================== 生命周期 ====================== */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlraNixBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider returns the instance already held in the store when there is one, so
        // the factory lambda, and with it this repository, is only used when no view model exists
        // yet.
        val repo = VoltageRepository(ModbusTcpClient.getInstance())
        viewModel = ViewModelProvider(this, ViewModelFactory {
            AlraNixViewModel(repo)
        })[AlraNixViewModel::class.java]

        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()
        // Only started here, because this collector writes plain fields and never touches the
        // binding, so it stays valid after re-inflation.
        observeWiringRatio()
        // ====================== 接收自动开始指令 ======================
        handleAutoStart()
    }

    /**
     * The activity handles the change itself, so the layout is inflated again and every
     * binding-dependent setup is repeated on the new views; observeUiState cancels its old job
     * first.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding = ActivityAlraNixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()
    }

    override fun setMeasurementRunning(running: Boolean) {
        // Runs in lifecycleScope, so the button text and the start or stop of the measurement
        // happen together on the main thread.
        lifecycleScope.launch {
            binding.btnRun.text = if (running) "停止" else "开始"
            runningStateSetterCoroutine(running)
        }
    }

    /* ====================== 颜色 ====================== */
    override fun bindPhaseColors() {
        // These views are nullable in the binding, so a layout without them simply skips the tint.
        binding.phaseL1?.tintPhaseText(GlobalColors.l1)
        binding.phaseL2?.tintPhaseText(GlobalColors.l2)
        binding.phaseL3?.tintPhaseText(GlobalColors.l3)
        binding.phaseN?.tintPhaseText(GlobalColors.n)
    }

    /* ====================== 生命周期 ====================== */
    override fun onStart() { super.onStart(); viewModel.resumeAutoReadIfRunning() }
    override fun onStop() { super.onStop(); viewModel.stopAutoRead() }
    override fun onPause() { super.onPause(); viewModel.saveDataToCache() }
    override fun onDestroy() { super.onDestroy(); viewModel.stopAutoRead() }

    /* ====================== 数值气泡 ====================== */
    fun showValueBubble(state: VoltageUiState) {
        val idx = state.selectedChartIndex
        // A negative index means nothing is selected on the chart.
        if (idx < 0) return
        val trends = state.trends
        val paramIndex = state.currentParamIndex
        // A selected index past the end of a series shows 0 instead of failing.
        val l1 = trends.l1.getOrNull(idx) ?: 0f
        val l2 = trends.l2.getOrNull(idx) ?: 0f
        val l3 = trends.l3.getOrNull(idx) ?: 0f
        val n  = trends.n.getOrNull(idx)  ?: 0f
        // Current parameters 4 and 5 use the decimals chosen for the current ratio, parameters 6
        // and 7 use three, and all others use two. For example, 0.12345 for parameter 6 formats
        // with "%.3f".
        val decimals = when (paramIndex) { 4, 5 -> iDecimals; 6, 7 -> 3; else -> 2 }
        val divisor = paramDivisor(paramIndex)
        val title = chartTitle(paramIndex)
        val ch = channelsForMode(currentQuavaZo)
        val (l1Name, l2Name, l3Name) = phaseLabels(currentQuavaZo)
        val channelData = buildList<Triple<String, String, Int>> {
            if (ch.contains(0)) add(Triple(l1Name, formatWithPattern(l1 / divisor, "%.${decimals}f"), GlobalColors.l1))
            if (ch.contains(1)) add(Triple(l2Name, formatWithPattern(l2 / divisor, "%.${decimals}f"), GlobalColors.l2))
            if (ch.contains(2)) add(Triple(l3Name, formatWithPattern(l3 / divisor, "%.${decimals}f"), GlobalColors.l3))
            // N is added only when the wiring has channel 3 and the current parameter is not one
            // without a neutral.
            if (ch.contains(3) && currentParamHasNeutral()) add(Triple("N", formatWithPattern(n / divisor, "%.${decimals}f"), GlobalColors.n))
        }
        showBubble(binding.chart, lastTouchX, lastTouchY, title, channelData)
    }

    /** 未初始化 viewModel 时视为有中性线 */
    @SuppressLint("DefaultLocale")
    private fun currentParamHasNeutral(): Boolean {
        // Parameters 2, 6 and 8 have no neutral value. Before the view model exists, N counts as
        // present.
        if (!::viewModel.isInitialized) return true
        val paramIndex = viewModel.uiState.value.currentParamIndex
        return paramIndex != 2 && paramIndex != 6 && paramIndex != 8
    }

    /** 统一气泡显示 */
    private fun showBubble(
        anchor: View,
        touchX: Float,
        touchY: Float,
        title: String,
        entries: List<Triple<String, String, Int>>
    ) {
        // Each Triple holds label, value and color, but ColorEntry takes label, color and value,
        // so the fields are reordered here.
        valueBubble.show(anchor, touchX, touchY, title, entries.map { (label, value, color) -> ColorEntry(label, color, value) })
    }
    fun dismissValueBubble() { dismissBubble() }
    private fun dismissBubble() { valueBubble.dismiss() }

    /* ====================== UI 观察 ====================== */
    private fun observeUiState() {
        uiStateJob?.cancel()
        // Every state emission redraws the screen and the bubble, so its values stay live while
        // a point is selected.
        uiStateJob = lifecycleScope.launch { uiStateObserverCoroutine() }
    }

    private fun observeWiringRatio() {
        lifecycleScope.launch {
            MeasurementHub.latestFlow.mapNotNull { it?.blocks?.get(RegisterBlock.WIRING) }.collect { block ->
                voltageRatio = readRatio(block, 30)
                currentRatio = readRatio(block, 28)
            }
        }
    }

    /* ====================== 更新 UI ====================== */
    fun updateMeasurementUI(data: AlraNixData, isConnected: Boolean) {
        /* ====== 比例因子 ====== */
        val (ud, uu) = scaleFor(voltageRatio, "V"); uDivisor = ud; uUnit = uu
        // Both scales and the current decimals are taken from the latest ratios on every call,
        // before any text is filled.
        val (id, iu) = scaleFor(currentRatio, "A"); iDivisor = id; iUnit = iu
        iDecimals = decimalsFor(currentRatio)

        /* ====== 标签 ====== */
        binding.tvLabelUrms.text = "U rms($uUnit)"
        // The unit labels follow the divisor scale, so a header and its values always agree.
        binding.tvLabelUpk.text = "U pk($uUnit)"
        binding.tvLabelIrms.text = "I rms($iUnit)"
        binding.tvLabelIpk.text = "I pk($iUnit)"

        /* ====== 文本填充 ====== */
        fun format(v: Float, decimals: Int = 2, divisor: Float = 1f): String {
            // When disconnected or the value is NaN, the cell shows "--". Otherwise the value is
            // divided by the divisor and formatted.
            if (!isConnected) return "--"
            if (v.isNaN()) return "--"
            return formatWithPattern(v / divisor, "%.${decimals}f")
        }

        binding.urms1.text = format(data.urms1, divisor = uDivisor)
        binding.urms2.text = format(data.urms2, divisor = uDivisor)
        binding.urms3.text = format(data.urms3, divisor = uDivisor)
        binding.urmst.text = format(data.urmst, divisor = uDivisor)

        binding.upk1.text = format(data.upk1, divisor = uDivisor)
        binding.upk2.text = format(data.upk2, divisor = uDivisor)
        binding.upk3.text = format(data.upk3, divisor = uDivisor)
        binding.upkt.text = format(data.upkt, divisor = uDivisor)

        // DC voltage and the crest factors are shown as raw values without the divisor, with two
        // decimals.
        binding.udc1.text = format(data.udc1)
        binding.udc2.text = format(data.udc2)
        binding.udc3.text = format(data.udc3)

        binding.ucf1.text = format(data.ucf1)
        binding.ucf2.text = format(data.ucf2)
        binding.ucf3.text = format(data.ucf3)
        binding.ucft.text = format(data.ucft)

        binding.irms1.text = format(data.irms1, iDecimals, iDivisor)
        binding.irms2.text = format(data.irms2, iDecimals, iDivisor)
        binding.irms3.text = format(data.irms3, iDecimals, iDivisor)
        binding.irmst.text = format(data.irmst, iDecimals, iDivisor)

        binding.ipk1.text = format(data.ipk1, iDecimals, iDivisor)
        binding.ipk2.text = format(data.ipk2, iDecimals, iDivisor)
        binding.ipk3.text = format(data.ipk3, iDecimals, iDivisor)
        binding.ipkt.text = format(data.ipkt, iDecimals, iDivisor)

        // DC current always shows three decimals, with no divisor and no dependence on the current
        // ratio.
        binding.idc1.text = format(data.idc1, 3)
        binding.idc2.text = format(data.idc2, 3)
        binding.idc3.text = format(data.idc3, 3)

        binding.icf1.text = format(data.icf1)
        binding.icf2.text = format(data.icf2)
        binding.icf3.text = format(data.icf3)
        binding.icft.text = format(data.icft)

        // Frequency goes through only the connection check, not the NaN check used by format.
        binding.freq.text = if (isConnected)
            formatWithPattern(data.freq, "%.2f") else "--"
    }

    /* ====================== 接线模式 ====================== */
    override fun applyQuavaZo(mode: Int) {
        setPhaseViews(mode, binding.phaseL1, binding.phaseL2, binding.phaseL3, binding.phaseN)

        val ch = channelsForMode(mode)
        val hasL1 = ch.contains(0); val hasL2 = ch.contains(1)
        val hasL3 = ch.contains(2); val hasN  = ch.contains(3)

        val (l1Name, l2Name, l3Name) = phaseLabels(mode)
        binding.phaseL1.text = l1Name
        binding.phaseL2.text = l2Name
        binding.phaseL3.text = l3Name
        // The chart always gets four region labels, including N, whatever the wiring mode.
        binding.chart?.setRegionLabels(listOf(l1Name, l2Name, l3Name, "N"))

        /* 按通道控制数值可见性 */
        binding.irms1.setVisibleIf(hasL1);  binding.irms2.setVisibleIf(hasL2)
        binding.irms3.setVisibleIf(hasL3);  binding.irmst.setVisibleIf(hasN)
        binding.udc1.setVisibleIf(hasL1);   binding.udc2.setVisibleIf(hasL2)
        // The total cells udct and idct stay hidden in every mode.
        binding.udc3.setVisibleIf(hasL3);   binding.udct.setVisibleIf(false)

        binding.upk1.setVisibleIf(hasL1);   binding.upk2.setVisibleIf(hasL2)
        binding.upk3.setVisibleIf(hasL3);   binding.upkt.setVisibleIf(hasN)

        binding.ucf1.setVisibleIf(hasL1);   binding.ucf2.setVisibleIf(hasL2)
        binding.ucf3.setVisibleIf(hasL3);   binding.ucft.setVisibleIf(hasN)

        binding.icf1.setVisibleIf(hasL1);   binding.icf2.setVisibleIf(hasL2)
        binding.icf3.setVisibleIf(hasL3);   binding.icft.setVisibleIf(hasN)

        binding.idc1.setVisibleIf(hasL1);   binding.idc2.setVisibleIf(hasL2)
        binding.idc3.setVisibleIf(hasL3);   binding.idct.setVisibleIf(false)

        binding.ipk1.setVisibleIf(hasL1);   binding.ipk2.setVisibleIf(hasL2)
        binding.ipk3.setVisibleIf(hasL3);   binding.ipkt.setVisibleIf(hasN)

        binding.urms1.setVisibleIf(hasL1);  binding.urms2.setVisibleIf(hasL2)
        binding.urms3.setVisibleIf(hasL3);  binding.urmst.setVisibleIf(hasN)

        // This must be set before updateChartChannels, which reads it to choose the channels.
        currentQuavaZo = mode
        updateChartChannels()
    }

    fun updateChartChannels() {
        // Modes 1, 7, 9 and unknown modes show all four channels; 2, 4, 8, 10 show three phases; 3
        // shows L1 and N; 5 shows L1, L2 and N; 6 shows only L1.
        val visibleSet = when (currentQuavaZo) {
            1, 7, 9 -> setOf(0, 1, 2, 3)
            4, 8, 10, 2 -> setOf(0, 1, 2)
            3 -> setOf(0, 3)
            5 -> setOf(0, 1, 3)
            6 -> setOf(0)
            else -> setOf(0, 1, 2, 3)
        }
        // Phase channels are listed first and N is added last, only if the parameter has a
        // neutral. For example, mode 3 with parameter 2 gives [0], and with parameter 0 gives [0,
        // 3].
        var list = (0..2).filter { visibleSet.contains(it) }
        if (visibleSet.contains(3) && currentParamHasNeutral()) list = list + 3
        binding.chart?.setVisibleChannels(list)
    }

    /* ====================== 工具 ====================== */
    fun paramDivisor(paramIdx: Int): Float = when (paramIdx) {
        // Only voltage parameters 0 and 1 and current parameters 4 and 5 are scaled. All others
        // pass through with divisor 1.
        0, 1 -> uDivisor
        4, 5 -> iDivisor
        else -> 1f
    }
    private fun paramUnit(paramIdx: Int): String = when (paramIdx) {
        0, 1 -> uUnit
        4, 5 -> iUnit
        else -> ""
    }
    fun chartTitle(paramIdx: Int): String {
        val unit = paramUnit(paramIdx)
        // paramLabels is indexed directly, so paramIdx must be within its bounds.
        val label = AlraNixViewModel.paramLabels[paramIdx]
        return if (unit.isEmpty()) label else "$label($unit)"
    }
    fun readRatio(block: ByteArray, regOffset: Int): Float {
        // Each register is two big-endian bytes, with the numerator at regOffset and the
        // denominator in the next register. For example, regOffset 5 reads bytes 10 to 13.
        val idx = regOffset * 2
        if (idx + 3 >= block.size) return 1f
        val num = ((block[idx].toInt() and 0xFF) shl 8) or (block[idx + 1].toInt() and 0xFF)
        val den = ((block[idx + 2].toInt() and 0xFF) shl 8) or (block[idx + 3].toInt() and 0xFF)
        // A short block or a zero numerator or denominator gives a ratio of 1. For example, 100
        // over 5 gives 20.
        return if (num > 0 && den > 0) num.toFloat() / den else 1f
    }

    /* ====================== 格式化 ====================== */
    @SuppressLint("DefaultLocale")
    fun formatTime(seconds: Long) = String.format("⏲ %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /* ====================== 点击 ====================== */
    private fun setupListeners() {
        binding.btnRun.setOnClickListener {
            // Toggled inside lifecycleScope, once the instrument is connected.
            lifecycleScope.launch { runToggleCoroutine() }
        }
        binding.btnResetChart.setOnClickListener { viewModel.resetAll() }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnParamSwitch.setOnClickListener { viewModel.switchChartParam() }
        // The coordinates are stored before the index is set, so the state emission that follows
        // draws the bubble at this touch.
        binding.chart?.setOnPointSelectedListener { index, x, y ->
            lastTouchX = x; lastTouchY = y; viewModel.setSelectedChartIndex(index)
        }
    }
}
