/*
 * Shows live per-phase power and energy readings and a trend chart, all driven by the view model's
 * state flow. onCreate builds the binding and view model, wires the listeners, starts collecting
 * uiState and the CT/PT ratio block, then applies the wiring mode. Each state emission refreshes
 * the parameter tables and recomputes the auto-scale divisors and units kept in fields. It then
 * updates the visible chart channels and shows the marker for the selected point or hides the
 * bubble. currentParamScale reads those fields, so the tables must update before the marker is
 * drawn. Rotation swaps the binding and re-registers listeners and observers, while onStart/onStop
 * resume and stop automatic reading.
 */
package com.example.sa2200.zalbelia.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.crash.ColorEntry
import app.crash.ValueBubble
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityZalbeLiaBinding
import com.example.sa2200.zalbelia.model.ZalbeLiaData
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaUiState
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaViewModel
import com.example.sa2200.util.GlobalColors
import app.background.ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.discovery.ModbusClientProvider
import zalbelia.data.ModbusZalbeLiaRepository
import app.scope.launch.UnitLabel
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import kotlinx.coroutines.flow.mapNotNull
import zalbelia.ui.UiStateCollector
import viewutils.channelsForMode
import viewutils.decimalsFor
import viewutils.formatWithPattern
import viewutils.phaseLabels
import viewutils.scaleFor
import viewutils.setChannelEnabled
import viewutils.tvSetColor

/**
 * 电力能源主页面
 *
 *     - 参数值区域 + 折线图区域 实时更新
 *     - 点击”复位”按钮 → viewModel.resetEnergy()
 */
class ZalbeLiaActivity : BaseActivity() {

    /**
     * Last mode applied by applyQuavaZo; showMarker, showValueBubble and updateChartChannels
     * read it to pick which phase channels and labels appear.
     */
    private var currentQuavaZo: Int = 0

    lateinit var viewModel: ZalbeLiaViewModel
    /**
     * Replaced on every configuration change, so anything that touches views must be re-registered
     * against the new instance.
     */
    lateinit var binding: ActivityZalbeLiaBinding

    /**
     * A single bubble instance is reused: showValueBubble draws into it and dismissValueBubble
     * hides it.
     */
    private val valueBubble = ValueBubble()
    /**
     * Last chart touch position. The point-selected listener writes it before passing the index
     * on, so the marker and bubble land where the touch happened.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    // ── 当前参数自动缩放状态（由 updateEnergyUI/updateMeasurementUI 更新）────────
    private var pDivisor   = 1f; private var pUnit   = "W"
    private var sDivisor   = 1f; private var sUnit   = "VA"
    private var qDivisor   = 1f; private var qUnit   = "var"
    /**
     * Written only by updateEnergyUI, and only ever 1, 1000 or 1000000 because the divisor comes
     * from pickDivisor or pickScale.
     */
    private var ehDivisor  = 1f; private var ehUnit  = "Wh"
    private var evDivisor  = 1f; private var evUnit  = "VAh"
    private var eqDivisor  = 1f; private var eqUnit  = "varh"

    // Urms / Irms 缩放（由 CT/PT 系数决定）
    private var urmsDivisor = 1f; private var urmsUnit = "V"
    /**
     * Urms/Irms units come from scaleFor applied to the PT and CT ratios, not from the measured
     * magnitude.
     */
    private var irmsDivisor = 1f; private var irmsUnit = "A"
    // Irms 小数位（由 updateMeasurementUI 按 CT 比率更新）
    private var irmsDecimals = 2

    // ── CT/PT 比率 ────────────────────────────────────────────────────────────
    @Volatile var voltageRatio = 1.0f
    /**
     * Both default to 1 and are overwritten by every ratio block; readRatio falls back to 1 for
     * short or zero registers, so the ratio is never zero.
     */
    @Volatile var currentRatio = 1.0f

    /**
     * 当前 uiState 观察协程（重新观察前取消旧的）
     */
    private var uiStateJob: Job? = null

    /**
     * 异步观察 uiState StateFlow
     */
    private fun observeUiState() {
        // Cancelling first keeps a single collector; without it each rotation would leave an extra
        // collector repeating every update.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            // The collector updates the tables before the marker because they refresh the
            // divisors that currentParamScale gives showMarker.
            viewModel.uiState.collect(UiStateCollector(this@ZalbeLiaActivity))
        }
    }

    /**
     * 隐藏数值气泡
     */
    private fun dismissBubble() {
        valueBubble.dismiss()
    }

    /**
     * 隐藏数值气泡（公开，供 ViewModel 调用）
     */
    fun dismissValueBubble() {
        dismissBubble()
    }

    /**
     * 格式化时间显示
     */
    @SuppressLint("DefaultLocale")
    fun formatTime(seconds: Long): String {
        // Example: 3725 seconds gives 01:02:05 (3725/3600 = 1, 125/60 = 2, remainder 5); hours do
        // not wrap at 24.
        return String.format("\u23f2 %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    private fun setupListeners() {
        // 开始/暂停按钮
        binding.btnRun?.setOnClickListener {
            // toggleRunning runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed mid-call.
            lifecycleScope.launch {
                viewModel.toggleRunning()
            }
        }

        // 复位按钮
        binding.btnReset?.setOnClickListener {
            viewModel.resetEnergy()
        }

        // 参数切换按钮
        binding.btnParamSwitch?.setOnClickListener {
            viewModel.switchChartParam()
        }

        // 返回按钮
        binding.btnBack?.setOnClickListener {
            finish()
        }
        // 图表选点（光标位置 + 指针触点）
        binding.chart.setOnPointSelectedListener { idx, touchX, touchY ->
            lastTouchX = touchX
            lastTouchY = touchY
            // The touch point is stored before the index reaches the view model, because the state
            // emission this triggers reads it in showMarker.
            viewModel.setSelectedChartIndex(idx)
        }
    }

    private fun showBubble(
        anchor: View,
        touchX: Float,
        touchY: Float,
        title: String,
        entries: List<Triple<String, String, Int>>
    ) {
        // ColorEntry takes the colour before the value, so each (label, value, colour) triple is
        // reordered here.
        valueBubble.show(
            anchor   = anchor,
            touchX   = touchX,
            touchY   = touchY,
            title    = title,
            entries  = entries.map { (label, value, color) -> ColorEntry(label, color, value) }
        )
    }

    /**
     * Marker：显示三相 + T
     */
    fun showMarker(idx: Int, trends: TrendsData, paramIdx: Int) {
        // The divisor comes from the last table update, so marker values share units with the
        // tables; indices with no scale entry divide by 1.
        val divisor = currentParamScale(paramIdx).first

        // A sample missing at this index, for example past a series' end, shows as 0 instead of
        // throwing.
        val v1 = (trends.l1.getOrNull(idx) ?: 0f) / divisor
        val v2 = (trends.l2.getOrNull(idx) ?: 0f) / divisor
        val v3 = (trends.l3.getOrNull(idx) ?: 0f) / divisor
        val vT = (trends.total.getOrNull(idx) ?: 0f) / divisor

        // Indices 3–5 get three decimals, index 7 uses the CT-dependent count cached by
        // updateMeasurementUI, and everything else gets two.
        val nfmt = when (paramIdx) {
            3, 4, 5 -> "%.3f"
            7 -> "%.${irmsDecimals}f"
            else -> "%.2f"
        }

        val ssb = SpannableStringBuilder()

        val channels = channelsForMode(currentQuavaZo)
        val (lA, lB, lC) = phaseLabels(currentQuavaZo)

        // Phases the wiring mode lists are kept, then T if the parameter has a total; the last is
        // the line without a trailing newline.
        val series = buildList {
            if (0 in channels) add(Triple(lA, v1, GlobalColors.l1))
            if (1 in channels) add(Triple(lB, v2, GlobalColors.l2))
            if (2 in channels) add(Triple(lC, v3, GlobalColors.l3))

            if (currentParamHasTotal())
                add(Triple("T", vT, GlobalColors.n))
        }

        series.forEachIndexed { i, (lbl, raw, color) ->
            appendMarkerLine(ssb, lbl, raw, color, nfmt, i == series.lastIndex)
        }

        binding.tvMarker.text = ssb

        // Posting waits for a layout pass so the width reflects the new text; a width of 0 means
        // not yet measured, and the marker is left as it was.
        binding.markerLayout.post {
            val mw = binding.markerLayout.width
            val cw = binding.chartContainer.width
            if (mw <= 0) return@post
            // Centres the marker on the touch and clamps it 4 px inside the container;
            // coerceAtLeast keeps the upper bound at or above 4 so coerceIn cannot throw on a
            // narrow container. Example: container 1000, marker 200, touch 950 gives 850, clamped
            // to 796; touch 50 gives -50, clamped to 4.
            val x = (lastTouchX - mw / 2f)
                .coerceIn(4f, (cw - mw - 4f).coerceAtLeast(4f))
            binding.markerLayout.translationX = x
            binding.markerLayout.translationY = 4f
            binding.markerLayout.visibility = View.VISIBLE
        }
    }

    /** 追加单行：label(该相颜色) : value */
    private fun appendMarkerLine(
        ssb: SpannableStringBuilder,
        label: String,
        value: Float,
        labelColor: Int,
        nfmt: String,
        isLast: Boolean = false
    ) {
        // Only the label is coloured: the span covers start up to the label's end, and
        // EXCLUSIVE_EXCLUSIVE stops the appended ": value" from inheriting the colour.
        val start = ssb.length
        ssb.append(label)
        ssb.setSpan(
            ForegroundColorSpan(labelColor),
            start, ssb.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.append(": ")
        ssb.append(formatWithPattern(value, nfmt))
        if (!isLast) ssb.append('\n')
    }

    /**
     * 当前参数是否包含合计（T）栏：
     *   索引 0-5 有T，Urms/Irms(6-7) 无合计→只显示三相
     */
    private fun currentParamHasTotal(): Boolean {
        // Before the view model is assigned, the parameter is treated as having a total.
        if (!::viewModel.isInitialized) return true
        // Example: index 2 gives true, so T is shown; indices 6 and 7 give false.
        return viewModel.uiState.value.currentParamIndex < 6
    }

    // ========== UI 更新 ==========

    /**
     * 观察 CT/PT 比率
     */
    private fun observeWiringRatio() {
        lifecycleScope.launch {
            // Each emission rereads both ratios from the same block; the next table update picks
            // up the new values.
            MeasurementHub.latestFlow.mapNotNull { it?.blocks?.get(RegisterBlock.WIRING) }.collect { block ->
                currentRatio = readRatio(block, 28)
                voltageRatio = readRatio(block, 30)
            }
        }
    }

    /**
     * 从寄存器块读取比率：regOffset 处两个连续寄存器（分子、分母），任一无效时返回 1
     */
    fun readRatio(block: ByteArray, regOffset: Int): Float {
        // regOffset counts 16-bit registers, so the byte index is twice it. Example: regOffset 2
        // reads bytes 4–5 as the numerator and bytes 6–7 as the denominator, both big-endian.
        val i = regOffset * 2
        // Four bytes starting at i are required; a block shorter than i + 4 yields ratio 1.
        if (i + 3 >= block.size) return 1.0f
        // Masking with 0xff turns signed bytes into 0–255 before combining; bytes 0x01, 0x2C give
        // 300.
        val numerator = ((block[i].toInt() and 0xff) shl 8) or (block[i + 1].toInt() and 0xff)
        val denominator = ((block[i + 2].toInt() and 0xff) shl 8) or (block[i + 3].toInt() and 0xff)
        // A zero numerator or denominator gives 1; numerator 300 over denominator 5 gives 60.
        return if (numerator > 0 && denominator > 0) numerator.toFloat() / denominator else 1.0f
    }

    /**
     * 刷新图表显示的通道（按当前接线模式，参数有合计时加 T）
     */
    fun updateChartChannels() {
        // Keeps phase indices 0–2 present in the mode and drops 3 (T), which is re-added only for
        // parameters with a total. Example: channels {0,1,2} give [0,1,2] for parameter 6 and
        // [0,1,2,3] for parameter 0.
        val phases = (0..3).filter { it in channelsForMode(currentQuavaZo) }.filter { it < 3 }
        val vis = if (currentParamHasTotal()) phases + 3 else phases
        binding.chart.setVisibleChannels(vis)
    }

    /**
     * 更新能耗显示区域
     */
    fun updateEnergyUI(data: ZalbeLiaData, isConnected: Boolean) {
        // 有功与视在能量共用一个除数，使单位一致
        val whDiv  = pickDivisor(floatArrayOf(
            data.activeEnergy.first, data.activeEnergy.second, data.activeEnergy.third, data.activeEnergy.fourth,
            data.apparentEnergy.first, data.apparentEnergy.second, data.apparentEnergy.third, data.apparentEnergy.fourth
        ))
        // One divisor, taken from the largest of both active and apparent values, so Wh and VAh
        // always carry the same prefix; reactive energy is scaled on its own.
        val vahDiv = whDiv                              // 视在能量与有功能量同步
        val qScale = pickScale(floatArrayOf(data.reactiveEnergy.first, data.reactiveEnergy.second,
            data.reactiveEnergy.third, data.reactiveEnergy.fourth), "varh")
        val qvarDiv  = qScale.first
        val qvarUnit = qScale.second

        // Example: an active/apparent maximum of 2,500,000 gives divisor 1,000,000 and units MWh
        // and MVAh, while a reactive maximum of 800 stays in varh.
        ehDivisor = whDiv;  ehUnit = unitSuffix(whDiv,  "Wh")
        evDivisor = vahDiv; evUnit = unitSuffix(vahDiv, "VAh")
        eqDivisor = qvarDiv; eqUnit = qvarUnit

        // 标签动态更新单位
        UnitLabel.setLabelText("E(", ehUnit, ")", binding.tvParamEh)
        UnitLabel.setLabelText("E(", evUnit, ")", binding.tvParamEv)
        UnitLabel.setLabelText("E(", eqUnit, ")", binding.tvParamEq)

        // 有功能量
        binding.eh1.text = fmtScaled(data.activeEnergy.first, whDiv,  isConnected, 3)
        binding.eh2.text = fmtScaled(data.activeEnergy.second, whDiv,  isConnected, 3)
        binding.eh3.text = fmtScaled(data.activeEnergy.third, whDiv,  isConnected, 3)
        binding.eht.text = fmtScaled(data.activeEnergy.fourth, whDiv,  isConnected, 3)
        // 无功能量
        binding.eq1.text = fmtScaled(data.reactiveEnergy.first, qvarDiv, isConnected, 3)
        binding.eq2.text = fmtScaled(data.reactiveEnergy.second, qvarDiv, isConnected, 3)
        binding.eq3.text = fmtScaled(data.reactiveEnergy.third, qvarDiv, isConnected, 3)
        binding.eqt.text = fmtScaled(data.reactiveEnergy.fourth, qvarDiv, isConnected, 3)
        // 视在能量
        binding.ev1.text = fmtScaled(data.apparentEnergy.first, vahDiv, isConnected, 3)
        binding.ev2.text = fmtScaled(data.apparentEnergy.second, vahDiv, isConnected, 3)
        binding.ev3.text = fmtScaled(data.apparentEnergy.third, vahDiv, isConnected, 3)
        binding.evt.text = fmtScaled(data.apparentEnergy.fourth, vahDiv, isConnected, 3)
    }

    /**
     * 更新测量参数显示
     */
    fun updateMeasurementUI(data: ZalbeLiaData, isConnected: Boolean) {
        // 电压比率 ≥10000 时 P/S 不缩放；否则按 P/S 的绝对值最大值自适应档位
        val pBase = if (voltageRatio >= 10000f) {
            1f
        } else {
            pickDivisor(floatArrayOf(
                data.p.first, data.p.second, data.p.third, data.p.fourth,
                data.s.first, data.s.second, data.s.third, data.s.fourth
            ))
        }
        val sBase = pBase
        // 选合适的单位
        val pUnitName = unitSuffix(pBase, "W");  val sUnitName = unitSuffix(sBase, "VA")
        // Q is scaled separately, so Q can read kvar while P reads W.
        val qScale = pickScale(floatArrayOf(data.q.first, data.q.second, data.q.third, data.q.fourth), "var")
        val qBase = qScale.first
        val qUnitName = qScale.second

        // Fields are written before the cells so that showMarker, called later in the same
        // emission, uses this update's scale.
        pDivisor = pBase; pUnit = pUnitName
        sDivisor = sBase; sUnit = sUnitName
        qDivisor = qBase; qUnit = qUnitName

        // 电压和电流缩放（基于 CT/PT 比率）
        val vScale = scaleFor(voltageRatio, "V")
        val iScale = scaleFor(currentRatio, "A")
        val uDiv = vScale.first;   val uUnit = vScale.second
        val iDiv = iScale.first;   val iUnit = iScale.second
        urmsDivisor = uDiv; urmsUnit = uUnit
        irmsDivisor = iDiv; irmsUnit = iUnit
        // Cached because showMarker and showValueBubble format Irms with this count outside this
        // method.
        val irmsDe = decimalsFor(currentRatio)
        irmsDecimals = irmsDe   // 缓存供图表 Marker/气泡使用

        // 更新功率、电压、电流标签动态单位（P/S/Q/Urms/Irms）
        UnitLabel.setLabelText("P(", pUnitName, ")", binding.tvParamP)
        UnitLabel.setLabelText("S(", sUnitName, ")", binding.tvParamS)
        UnitLabel.setLabelText("Q(", qUnitName, ")", binding.tvParamQ)
        UnitLabel.setLabelText("Urms(", uUnit, ")", binding.tvParamUrms)
        UnitLabel.setLabelText("Irms(", iUnit, ")", binding.tvParamIrms)

        // 功率
        binding.p1.text = fmtScaled(data.p.first, pDivisor, isConnected)
        binding.p2.text = fmtScaled(data.p.second, pDivisor, isConnected)
        binding.p3.text = fmtScaled(data.p.third, pDivisor, isConnected)
        binding.pt.text = fmtScaled(data.p.fourth, pDivisor, isConnected)

        binding.s1.text = fmtScaled(data.s.first, sDivisor, isConnected)
        binding.s2.text = fmtScaled(data.s.second, sDivisor, isConnected)
        binding.s3.text = fmtScaled(data.s.third, sDivisor, isConnected)
        binding.st.text = fmtScaled(data.s.fourth, sDivisor, isConnected)

        binding.q1.text = fmtScaled(data.q.first, qDivisor, isConnected)
        binding.q2.text = fmtScaled(data.q.second, qDivisor, isConnected)
        binding.q3.text = fmtScaled(data.q.third, qDivisor, isConnected)
        binding.qt.text = fmtScaled(data.q.fourth, qDivisor, isConnected)

        // 功率因数 & COS & TAN（不受 CT/PT 影响，固定 fmt 3 位小数）
        binding.pf1.text = fmt(data.pf.first, isConnected, 3)
        binding.pf2.text = fmt(data.pf.second, isConnected, 3)
        binding.pf3.text = fmt(data.pf.third, isConnected, 3)
        binding.pft.text = fmt(data.pf.fourth, isConnected, 3)

        binding.cos1.text = fmt(data.cos.first, isConnected, 3)
        binding.cos2.text = fmt(data.cos.second, isConnected, 3)
        binding.cos3.text = fmt(data.cos.third, isConnected, 3)
        binding.cost.text = fmt(data.cos.fourth, isConnected, 3)

        binding.tan1.text = fmt(data.tan.first, isConnected, 3)
        binding.tan2.text = fmt(data.tan.second, isConnected, 3)
        binding.tan3.text = fmt(data.tan.third, isConnected, 3)
        binding.tant.text = fmt(data.tan.fourth, isConnected, 3)

        // 电压
        binding.u1.text = fmtScaled(data.u.first, uDiv, isConnected)
        binding.u2.text = fmtScaled(data.u.second, uDiv, isConnected)
        binding.u3.text = fmtScaled(data.u.third, uDiv, isConnected)

        // 电流（小数位由 CT 比率决定）
        binding.i1.text = fmtScaled(data.i.first, iDiv, isConnected, irmsDe)
        binding.i2.text = fmtScaled(data.i.second, iDiv, isConnected, irmsDe)
        binding.i3.text = fmtScaled(data.i.third, iDiv, isConnected, irmsDe)
    }

    /**
     * 格式化（未连接或 NaN 显示 --）
     */
    private fun fmt(value: Float, isConnected: Boolean, decimals: Int = 2): String {
        // "--" replaces the number when disconnected or NaN, so the last values are not shown as
        // live.
        return if (!isConnected || value.isNaN()) "--"
        else String.format("%.${decimals}f", value)
    }

    /**
     * 缩放后格式化（未连接或 NaN 显示 --）
     */
    private fun fmtScaled(value: Float, divisor: Float, isConnected: Boolean, decimals: Int = 2): String {
        return if (!isConnected || value.isNaN()) "--"
        else String.format("%.${decimals}f", value / divisor)
    }

    // ── 显示缩放辅助方法 ──────────────────────────────────────────────────────

    /** 按绝对值最大值选除数（忽略 NaN） */
    private fun pickDivisor(values: FloatArray): Float {
        // NaN entries are dropped; an empty or all-NaN array gives maxAbs 0 and divisor 1.
        // Thresholds are inclusive, so exactly 1000 picks divisor 1000.
        val maxAbs = values.filter { !it.isNaN() }.maxOfOrNull { kotlin.math.abs(it) } ?: 0f
        return when {
            maxAbs >= 1_000_000f -> 1_000_000f
            maxAbs >= 1_000f     -> 1_000f
            else                 -> 1f
        }
    }

    /** 按绝对值最大值选除数及带前缀的单位（忽略 NaN） */
    private fun pickScale(values: FloatArray, base: String): Pair<Float, String> {
        // Same thresholds as pickDivisor, but it also prefixes the base unit: 2,000,000 with "var"
        // gives 1000000 to "Mvar".
        val maxAbs = values.filter { !it.isNaN() }.maxOfOrNull { kotlin.math.abs(it) } ?: 0f
        return when {
            maxAbs >= 1_000_000f -> 1_000_000f to "M$base"
            maxAbs >= 1_000f     -> 1_000f to "k$base"
            else                 -> 1f to base
        }
    }

    /** 对应除数的单位 */
    private fun unitSuffix(divisor: Float, base: String): String = when (divisor) {
        // Exact float matching works because divisors only come from the constants in
        // pickDivisor/pickScale; any other value keeps the bare unit.
        1_000_000f -> "M$base"
        1_000f     -> "k$base"
        else       -> base
    }

    // ── 自动缩放参数标签 ──
    fun currentParamScale(paramIdx: Int): Pair<Float, String> = when (paramIdx) {
        // Maps a chart parameter index to the divisor and unit last used by the tables; indices
        // 3–5 and any others get 1 and an empty unit, which paramTitle reads as "use the stock
        // label".
        0 -> pDivisor to pUnit
        1 -> sDivisor to sUnit
        2 -> qDivisor to qUnit
        6 -> urmsDivisor to urmsUnit
        7 -> irmsDivisor to irmsUnit
        else -> 1f to ""
    }

    /**
     * 获取参数标题
     */
    fun paramTitle(paramIdx: Int): String {
        val (_, unit) = currentParamScale(paramIdx)
        // An empty unit means the parameter is unscaled, so the view model's fixed label is used.
        if (unit.isEmpty()) return ZalbeLiaViewModel.paramLabels[paramIdx]
        // Only indices 0, 1, 2, 6 and 7 reach here, since the rest have empty units, so else
        // stands for index 7.
        return when (paramIdx) {
            0    -> "P($unit)"
            1    -> "S($unit)"
            2    -> "Q($unit)"
            6    -> "Urms($unit)"
            else -> "Irms($unit)"
        }
    }

    /**
     * Same value path as showMarker, but the result goes to the floating bubble at the last touch
     * point, titled by paramTitle.
     */
    fun showValueBubble(state: ZalbeLiaUiState) {
        val idx = state.selectedChartIndex
        if (idx < 0) return

        val trends = state.trends

        val paramIdx = state.currentParamIndex
        val divisor  = currentParamScale(paramIdx).first
        val v1 = (trends.l1.getOrNull(idx) ?: 0f) / divisor
        val v2 = (trends.l2.getOrNull(idx) ?: 0f) / divisor
        val v3 = (trends.l3.getOrNull(idx) ?: 0f) / divisor
        val vt = (trends.total.getOrNull(idx) ?: 0f) / divisor
        val fmt = when (paramIdx) {
            3, 4, 5 -> "%.3f"
            7 -> "%.${irmsDecimals}f"
            else -> "%.2f"
        }
        val title = paramTitle(paramIdx)

        val channels = channelsForMode(currentQuavaZo)
        val (lA, lB, lC) = phaseLabels(currentQuavaZo)

        val entries = buildList {
            if (0 in channels) add(Triple(lA, formatWithPattern(v1, fmt), GlobalColors.l1))
            if (1 in channels) add(Triple(lB, formatWithPattern(v2, fmt), GlobalColors.l2))
            if (2 in channels) add(Triple(lC, formatWithPattern(v3, fmt), GlobalColors.l3))

            if (currentParamHasTotal())
                add(Triple("T", formatWithPattern(vt, fmt), GlobalColors.n))
        }

        showBubble(
            anchor  = binding.chart,
            touchX  = lastTouchX,
            touchY  = lastTouchY,
            title   = title,
            entries = entries
        )
    }

    /**
     * 根据接线模式更新相标签、图表区域标签和参数表格各相的启用状态。
     */
    override fun applyQuavaZo(mode: Int) {
        // Channel indices 0–2 map to L1–L3; total cells and the neutral label are always enabled,
        // whatever the mode.
        val channels = channelsForMode(mode)
        val hasL1 = 0 in channels
        val hasL2 = 1 in channels
        val hasL3 = 2 in channels
        // 更新相标签
        val (l1, l2, l3) = phaseLabels(mode)
        binding.phaseL1.text = l1
        binding.phaseL2.text = l2
        binding.phaseL3.text = l3

        // 更新图表 region 覆盖标签（"T" 恒定用于第四区）
        binding.chart.setRegionLabels(listOf(l1, l2, l3, "T"))

        setChannelEnabled(binding.phaseL1, hasL1)
        setChannelEnabled(binding.phaseL2, hasL2)
        setChannelEnabled(binding.phaseL3, hasL3)
        setChannelEnabled(binding.phaseN, true)

        // P
        setChannelEnabled(binding.p1, hasL1)
        setChannelEnabled(binding.p2, hasL2)
        setChannelEnabled(binding.p3, hasL3)
        setChannelEnabled(binding.pt, true)
        // S
        setChannelEnabled(binding.s1, hasL1)
        setChannelEnabled(binding.s2, hasL2)
        setChannelEnabled(binding.s3, hasL3)
        setChannelEnabled(binding.st, true)
        // Q
        setChannelEnabled(binding.q1, hasL1)
        setChannelEnabled(binding.q2, hasL2)
        setChannelEnabled(binding.q3, hasL3)
        setChannelEnabled(binding.qt, true)
        // PF
        setChannelEnabled(binding.pf1, hasL1)
        setChannelEnabled(binding.pf2, hasL2)
        setChannelEnabled(binding.pf3, hasL3)
        setChannelEnabled(binding.pft, true)
        // COS
        setChannelEnabled(binding.cos1, hasL1)
        setChannelEnabled(binding.cos2, hasL2)
        setChannelEnabled(binding.cos3, hasL3)
        setChannelEnabled(binding.cost, true)
        // TAN
        setChannelEnabled(binding.tan1, hasL1)
        setChannelEnabled(binding.tan2, hasL2)
        setChannelEnabled(binding.tan3, hasL3)
        setChannelEnabled(binding.tant, true)
        // U
        setChannelEnabled(binding.u1, hasL1)
        setChannelEnabled(binding.u2, hasL2)
        setChannelEnabled(binding.u3, hasL3)
        setChannelEnabled(binding.ut, true)
        // I
        setChannelEnabled(binding.i1, hasL1)
        setChannelEnabled(binding.i2, hasL2)
        setChannelEnabled(binding.i3, hasL3)
        setChannelEnabled(binding.it, true)
        // EH
        setChannelEnabled(binding.eh1, hasL1)
        setChannelEnabled(binding.eh2, hasL2)
        setChannelEnabled(binding.eh3, hasL3)
        setChannelEnabled(binding.eht, true)
        // EQ
        setChannelEnabled(binding.eq1, hasL1)
        setChannelEnabled(binding.eq2, hasL2)
        setChannelEnabled(binding.eq3, hasL3)
        setChannelEnabled(binding.eqt, true)
        // EV
        setChannelEnabled(binding.ev1, hasL1)
        setChannelEnabled(binding.ev2, hasL2)
        setChannelEnabled(binding.ev3, hasL3)
        setChannelEnabled(binding.evt, true)

        // Stored before updateChartChannels because that method reads currentQuavaZo.
        currentQuavaZo = mode
        // 同步更新图表可见通道（根据当前参数决定是否显示 T）
        updateChartChannels()
    }

    // ===== 相标签着色：L1/L2/L3/N 专属色 =====
    override fun bindPhaseColors() {
        // Each phase label gets its fixed colour from GlobalColors.
        binding.phaseL1?.let { tvSetColor(it, GlobalColors.l1) }
        binding.phaseL2?.let { tvSetColor(it, GlobalColors.l2) }
        binding.phaseL3?.let { tvSetColor(it, GlobalColors.l3) }
        // 中性线
        binding.phaseN?.let   { tvSetColor(it, GlobalColors.n) }
    }

    // ========== 生命周期 ==========

    /**
     * 屏幕旋转时调用：更新趋势点数上限，重新绑定布局并恢复监听、观察和接线方式
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Orientation sets the cap on trend points kept by the view model.
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        viewModel.setMaxTrendPoints(landscape)

        // 🔴 换 binding！手动旋转时布局资源也需要重新绑定
        binding = ActivityZalbeLiaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 重新注册监听器
        setupListeners()

        // 重新观察 UI 状态（label 需要重新设置）
        observeUiState()

        bindPhaseColors()
        loadAndApplyQuavaZo()
    }

    /**
     * Activity创建
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ✅ 必须用当前横/竖屏布局创建 binding，避免布局与控制器不匹配
        binding = ActivityZalbeLiaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The repository wraps the client returned by ModbusClientProvider.get().
        val client = ModbusClientProvider.get()
        val repo = ModbusZalbeLiaRepository(client)

        // 用 ViewModelFactory 包装，确保横竖屏切换时也是同一个 ViewModel
        val factory = ViewModelFactory {
            ZalbeLiaViewModel(repo)
        }
        viewModel = ViewModelProvider(this, factory)[ZalbeLiaViewModel::class.java]

        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()  // 加载并应用接线方式
        // 观察 CT/PT 比率
        observeWiringRatio()
        // 进入页面自动运行
        handleAutoStart()
    }

    /**
     * Activity销毁 - 停止自动读取
     */
    override fun onDestroy() {
        super.onDestroy()
        // Reading is also stopped in onStop; this repeats the stop when the activity is destroyed.
        viewModel.stopAutoRead()
    }

    /**
     * 页面暂停时保存数据
     */
    override fun onPause() {
        super.onPause()
        // The cache is saved on every pause, which comes before onStop stops reading.
        viewModel.saveDataToCache()
    }

    /** onResume() - 按当前横/竖屏设置趋势点数上限 */
    override fun onResume() {
        super.onResume()
        val res = this.resources
        val landscape = res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Reapplied on resume because the orientation may have changed while the activity was
        // away.
        viewModel.setMaxTrendPoints(landscape)
    }

    /** onStart() - 若测量在运行则恢复自动读取 */
    override fun onStart() {
        super.onStart()
        // Paired with onStop: reading halts while the activity is not visible and comes back only
        // if measurement was running.
        viewModel.resumeAutoReadIfRunning()
    }

    /** onStop() - 停止自动读取 */
    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun setMeasurementRunning(running: Boolean) {
        // Starts or stops the measurement in a coroutine tied to the activity's lifecycle.
        lifecycleScope.launch {
            if (running) viewModel.startRunning() else viewModel.stopRunning()
        }
    }
}
