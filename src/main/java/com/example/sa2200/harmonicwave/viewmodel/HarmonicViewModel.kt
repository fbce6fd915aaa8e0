/*
 * Reads voltage and current harmonic lists from the repository and publishes them in a
 * HarmonicUiState flow. It then turns that state into detail, chart and table values for the
 * screen. onAutoRead and onAutoReadError share retryCount, which controls when an error is shown and
 * how long to wait before the next attempt. Every percentage comes from getPercentValue, which
 * divides by either the index-2 entry or the Urms/Irms triple, depending on isPercentF. Phase
 * choices follow the wiring mode: allowedPhaseIndices sets which phases the selector can cycle
 * through, and visibleTablePhases sets the table columns.
 */
package com.example.sa2200.harmonicwave.viewmodel

import android.util.Log
import com.example.sa2200.R
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.harmonicwave.model.HarmonicData
import com.example.sa2200.harmonicwave.model.HarmonicDataCache
import com.example.sa2200.harmonicwave.model.HarmonicRepository
import com.example.sa2200.harmonicwave.model.IHarmonicData
import com.example.sa2200.util.GlobalColors
import com.example.sa2200.base.App.Companion.getAppContext as appContext
import app.crash.KeepAliveManager
import app.harmonic.model.DetailInfo
import com.example.sa2200.harmonicwave.model.NoDataException
import com.example.sa2200.harmonicwave.model.RmsSummary
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

/**
 * HarmonicViewModel - 谐波正常频率 ViewModel
 */
class HarmonicViewModel(
    private val repository: HarmonicRepository,
    ratedVoltage: Float = 230f,
    ratedCurrent: Float = 5f
) : BaseViewModel<HarmonicUiState>() {

    /**
     * One chart bar: x is the list index, shifted by ±0.15 when all three phases are drawn side by
     * side, y is the percentage capped at 100, and color is the phase color.
     */
    data class BarEntryData(val x: Float, val y: Float, val color: Int)

    companion object {
        fun computeRmsSummary(list: List<Any>): RmsSummary {
            var total1 = 0f; var total2 = 0f; var total3 = 0f
            var h1Sq1 = 0f; var h1Sq2 = 0f; var h1Sq3 = 0f
            var nHarmSq1 = 0f; var nHarmSq2 = 0f; var nHarmSq3 = 0f

            // Only indices 2 to 51 are read, at most 50 entries, so THD and DC at 0 and 1 never
            // count; items of any other type add zero.
            for (i in 2 until minOf(list.size, 52)) {
                val (f1, f2, f3) = when (val item = list[i]) {
                    is HarmonicData -> Triple(item.l1, item.l2, item.l3)
                    is IHarmonicData -> Triple(item.l1, item.l2, item.l3)
                    else -> Triple(0f, 0f, 0f)
                }
                // The first sum covers index 2 and up; the second, below, skips index 2. Example:
                // index 2 = 3 and index 3 = 4 give 5 and 4.
                h1Sq1 += f1 * f1; h1Sq2 += f2 * f2; h1Sq3 += f3 * f3
                if (i >= 3) {
                    nHarmSq1 += f1 * f1; nHarmSq2 += f2 * f2; nHarmSq3 += f3 * f3
                }
            }
            // The first three values are the per-phase root-sum-square from index 2 onward, and
            // the last three are the same without index 2.
            return RmsSummary(
                sqrt(h1Sq1), sqrt(h1Sq2), sqrt(h1Sq3),
                sqrt(nHarmSq1), sqrt(nHarmSq2), sqrt(nHarmSq3)
            )
        }
    }

    private val _uiState = MutableStateFlow(HarmonicUiState())
    override val cache: ModuleDataCache<*> = HarmonicDataCache
    /**
     * Reports the private enabled flag, which is always true, as the load-on-start setting.
     */
    override fun shouldLoadOnStart(): Boolean = enabled
    override val mutableState: MutableStateFlow<HarmonicUiState> get() = _uiState
    private val enabled = true
    /**
     * The base class polls while this running flag is set.
     */
    override fun isRunning(): Boolean = _uiState.value.isRunning
    override fun onConnectionChanged(connected: Boolean) { _uiState.update { it.copy(isConnected = connected) } }
    override suspend fun onAutoReadError(e: Exception) {
        // The pre-increment means the first failure is logged as attempt 1.
        Log.e("HarmonicViewModel", "读取谐波数据失败 (尝试 ${++retryCount})", e)
        // The error is only surfaced from the third consecutive failure on, because a successful
        // onAutoRead resets the count.
        if (retryCount >= 3) {
            val msg = when (e) {
                is NoDataException -> appContext().getString(R.string.NoDataException_message)
                else -> appContext().getString(R.string.an_unknown_error_occurred, e.message ?: appContext().getString(R.string.errorMsg_Unknown))
            }
            _uiState.update { it.copy(hasError = true, errorMessage = msg) }
        }
        // The back-off grows by a second per failure and stops at 5 s: 1 s, 2 s, 3 s, 4 s, then 5
        // s from then on.
        delay(minOf(retryCount, 5) * 1000L)
    }

    // 读取谐波数据并更新状态；Urms/Irms 读取失败时用 0 代替
    override suspend fun onAutoRead() {
        val (harmonicList, iharmonicList) = repository.readHarmonicData()
        // If either list is empty, the read counts as a failure, goes to onAutoReadError and
        // leaves the previous lists in state.
        if (harmonicList.isEmpty() || iharmonicList.isEmpty()) throw NoDataException()
        // Reset only after both lists are non-empty, so a partial read still counts toward the
        // error threshold.
        retryCount = 0
        // 第 2 项（基波）作为 %f 基准
        val fundamental = harmonicList.getOrNull(2)
        // If the list is shorter than three entries, the base becomes zero, and every %f value
        // then comes out as 0 because getPercentValue returns 0 on a zero base.
        val baseU = Triple(fundamental?.l1 ?: 0f, fundamental?.l2 ?: 0f, fundamental?.l3 ?: 0f)
        val iFundamental = iharmonicList.getOrNull(2)
        val baseI = Triple(iFundamental?.l1 ?: 0f, iFundamental?.l2 ?: 0f, iFundamental?.l3 ?: 0f)
        val (urms, irms) = try {
            repository.readRmsValues()
        } catch (e: Exception) {
            Log.w("HarmonicViewModel", "Urms/Irms 读取失败，降级用0", e)
            // RMS failure does not fail the read; the zero triples make every %r value 0 until a
            // later read succeeds.
            Triple(0f, 0f, 0f) to Triple(0f, 0f, 0f)
        }
        // A successful read also hides any error shown before.
        _uiState.update {
            it.copy(
                harmonicDataList = harmonicList, iharmonicDataList = iharmonicList,
                baseU = baseU, baseI = baseI, urms = urms, irms = irms,
                hasError = false, errorMessage = ""
            )
        }
    }

    /** 第一个表格的 RMS (Urms) 和第二个表格的 RMS (Irms) */
    fun computeTableRms(): Pair<RmsSummary, RmsSummary> {
        // Each summary uses the current lists in state, so it reflects the most recent successful
        // read.
        val voltageSummary = computeRmsSummary(_uiState.value.harmonicDataList)  // Urms 汇总
        val currentSummary = computeRmsSummary(_uiState.value.iharmonicDataList) // Irms 汇总
        return Pair(voltageSummary, currentSummary)
    }

    /**
     * Order matters: cached state is restored first, then interharmonics are turned off and the
     * phase is clamped to the restored wiring mode, and only then does reading start.
     */
    init {
        restoreFromCache()
        _uiState.update { it.copy(isIharmOn = false) }
        val allowed = allowedPhaseIndices(); val cur = _uiState.value.currentPhaseIndex
        if (!allowed.contains(cur))
            // Example: if the cache holds wiring mode 3 with phase 2, the allowed list is [0], so
            // the phase becomes 0.
            _uiState.update { it.copy(currentPhaseIndex = allowed.first()) }
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }
        // The connection flag follows the restored running flag before auto-read begins.
        updateConnection(_uiState.value.isRunning)
        startAutoRead()
    }

    /**
     * Shared by onAutoRead, which resets it, and onAutoReadError, which increments it and reads it
     * for the threshold and delay.
     */
    private var retryCount = 0

    // ──── 公开查询方法 ────

    fun allowedPhaseIndices(mode: Int = _uiState.value.quavaZo): List<Int> {
        // Each mode maps to a set of phase ids, where 0 to 2 are the single phases and 3 is the
        // combined view that averages the three.
        val available: Set<Int> = when(mode) {
            6 -> setOf(0);          1 -> setOf(0, 1, 2, 3)
            2, 4 -> setOf(0, 1, 2);        3 -> setOf(0, 3)
            5 -> setOf(0, 1, 3);          7, 9 -> setOf(0, 1, 2, 3)
            8, 10 -> setOf(0, 1, 2);         else -> setOf(0, 1, 2, 3)
        }
        // Phase 3 is offered only when all four ids are present. Example: mode 5 gives {0,1,3},
        // which becomes [0,1], and mode 1 gives [0,1,2,3].
        return available.filter { it in 0..2 }.let { list ->
            if (list.isEmpty()) listOf(3) else if (available.containsAll(listOf(0, 1, 2, 3))) list + 3 else list
        }
    }

    fun visibleTablePhases(): List<Int> {
        // Same mode table as allowedPhaseIndices, but phase 3 is always dropped, because table
        // columns are single phases only.
        val available: Set<Int> = when(_uiState.value.quavaZo) {
            6 -> setOf(0);          1 -> setOf(0, 1, 2, 3)
            2, 4 -> setOf(0, 1, 2);        3 -> setOf(0, 3)
            5 -> setOf(0, 1, 3);          7, 9 -> setOf(0, 1, 2, 3)
            8, 10 -> setOf(0, 1, 2);         else -> setOf(0, 1, 2, 3)
        }
        return available.filter { it in 0..2 }
    }

    // ──── Intent 方法 ────

    fun startRunning() { if (!_uiState.value.isRunning) toggleRunning() }
    /**
     * startRunning and stopRunning go through toggleRunning only when the state differs, so
     * repeated calls have no effect.
     */
    fun stopRunning() { if (_uiState.value.isRunning) toggleRunning() }

    fun toggleRunning() {
        _uiState.update { it.copy(isRunning = !it.isRunning) }
        // Starting clears any shown error, and the connection flag follows the new running state
        // in both directions.
        if (_uiState.value.isRunning) clearError()
        updateConnection(_uiState.value.isRunning)
    }
    fun toggleVoltageCurrent() { _uiState.update { it.copy(isVoltageMode = !it.isVoltageMode) } }
    fun toggleIharm() { _uiState.update { it.copy(isIharmOn = !it.isIharmOn) } }
    fun togglePercentMode() { _uiState.update { it.copy(isPercentF = !it.isPercentF) } }
    fun setShowTable(show: Boolean) { _uiState.update { it.copy(isShowTable = show) } }
    fun setSelectedIndex(index: Int) { _uiState.update { it.copy(selectedIndex = index) } }
    fun cyclePhase() {
        val allowed = allowedPhaseIndices(); val index = allowed.indexOf(_uiState.value.currentPhaseIndex)
        // Past the last allowed phase, getOrNull returns null and the choice wraps to the first; a
        // current phase outside the list goes to index 0.
        _uiState.update { it.copy(currentPhaseIndex = allowed.getOrNull(if (index >= 0) index + 1 else 0) ?: allowed.first()) }
    }
    fun clearError() { _uiState.update { it.copy(hasError = false, errorMessage = "") } }
    fun setQuavaZo(mode: Int) {
        // The allowed list is computed from the new mode, not the stored one, so the kept phase is
        // always valid for the mode being set.
        _uiState.update { state ->
            val allowed = allowedPhaseIndices(mode)
            state.copy(quavaZo = mode,
                currentPhaseIndex = if (allowed.contains(state.currentPhaseIndex)) state.currentPhaseIndex else allowed.first())
        }
    }

    // ──── 辅助 ────

    fun getSelectedHarmonicDetail(): DetailInfo {
        // The selected index is resolved through getHarmonicDataAt, so its meaning changes with
        // isIharmOn.
        val state = _uiState.value; val (label, data) = getHarmonicDataAt(state.selectedIndex)
        // Voltage versus current for the percentage is decided by the item's type, while the unit
        // below follows isVoltageMode.
        val isVoltage = data is HarmonicData
        val phaseValue = when(data) {
            is HarmonicData -> getPhaseValue(data.l1, data.l2, data.l3)
            is IHarmonicData -> getPhaseValue(data.l1, data.l2, data.l3)
            else -> 0f
        }
        val percent = getPercentValue(phaseValue, isVoltage, state.currentPhaseIndex, state.selectedIndex)
        // Interharmonic rows get a computed frequency of n*50+25; for example, label I3 gives 175
        // Hz.
        val harmFreq = if (state.isIharmOn && label.startsWith("I")) {
            (label.substring(1).toIntOrNull() ?: 0) * 50f + 25f
        } else {
            when(data) {
                is HarmonicData -> data.freq
                is IHarmonicData -> data.freq
                else -> 0f
            }
        }
        // Phase angles are converted from radians to degrees for the selected phase; with phase 3,
        // the three angles are averaged before conversion.
        val harmPhase = when(data) {
            is HarmonicData -> 180f * (getPhaseValue(data.angL1, data.angL2, data.angL3) / PI.toFloat())
            is IHarmonicData -> 180f * (getPhaseValue(data.angL1, data.angL2, data.angL3) / PI.toFloat())
            else -> 0f
        }
        return DetailInfo(
            label,
            phaseValue,
            percent,
            harmFreq,
            harmPhase,
            if (state.isVoltageMode) "V" else "A"
        )
    }

    /**
     * Example with interharmonics off: index 2 gives label H1 from list entry 2 of the list the
     * chart shows (voltage or current).
     */
    fun getHarmonicDataAt(index: Int): Pair<String, Any?> {
        val state = _uiState.value
        if (!state.isIharmOn) {
            val shown = if (state.isVoltageMode) state.harmonicDataList else state.iharmonicDataList
            return when (index) {
                0 -> "THD" to shown.getOrNull(0)
                1 -> "DC" to shown.getOrNull(1)
                else -> "H${index - 1}" to shown.getOrNull(index)
            }
        }
        return when (index) {
            0 -> "THD" to state.harmonicDataList.getOrNull(0)
            1 -> "DC" to state.harmonicDataList.getOrNull(1)
            else -> {
                // With interharmonics on, rows alternate from index 2: 2 gives I0 (iharmonic 0), 3
                // gives H1 (harmonic 2), 4 gives I1, and 5 gives H2 (harmonic 3).
                val rem = index - 2; val i = rem / 2
                if (rem % 2 == 0)
                    "I$i" to state.iharmonicDataList.getOrNull(i)
                else
                    "H${i + 1}" to state.harmonicDataList.getOrNull(i + 2)
            }
        }
    }

    fun getPercentValue(rawValue: Float, isVoltage: Boolean, phaseIndex: Int, dataIndex: Int): Float {
        val state = _uiState.value
        // isPercentF selects the index-2 triple as the reference; otherwise the Urms/Irms triple
        // is used.
        val base: Triple<Float, Float, Float> = if (state.isPercentF) {
            if (isVoltage) state.baseU else state.baseI
        } else {
            if (isVoltage) state.urms else state.irms
        }
        // Phase 3, or any other value, uses the mean of the three bases.
        val phaseBase = when (phaseIndex) {
            0 -> base.first
            1 -> base.second
            2 -> base.third
            else -> (base.first + base.second + base.third) / 3f
        }
        // A zero base returns 0 instead of dividing by zero.
        if (phaseBase == 0f) return 0f
        val pct = (rawValue / phaseBase) * 100f
        // Example: 11.5 over a 230 base gives 5. Values are capped at 100; only dataIndex 1 (DC)
        // is made positive first, so other negative values pass through.
        return if (dataIndex == 1) min(abs(pct), 100f) else min(pct, 100f)
    }

    /**
     * Phase 3, or any value outside 0 to 2, gives the mean of the three values.
     */
    fun getPhaseValue(v1: Float, v2: Float, v3: Float): Float = when (_uiState.value.currentPhaseIndex) {
        0 -> v1; 1 -> v2; 2 -> v3; else -> (v1 + v2 + v3) / 3f
    }

    // ──── 图表数据 ────

    fun getChartEntries(): List<BarEntryData> {
        val state = _uiState.value; val list = mutableListOf<BarEntryData>()
        // The chart follows isVoltageMode and reads the whole list, including THD and DC at x = 0
        // and 1.
        val dataList = if (state.isVoltageMode) state.harmonicDataList else state.iharmonicDataList
        if (dataList.isEmpty()) return emptyList()
        val isVoltage = state.isVoltageMode
        for (i in dataList.indices) {
            val item = dataList[i]
            val f1 = when(item) { is HarmonicData -> item.l1; is IHarmonicData -> item.l1; else -> 0f }
            val f2 = when(item) { is HarmonicData -> item.l2; is IHarmonicData -> item.l2; else -> 0f }
            val f3 = when(item) { is HarmonicData -> item.l3; is IHarmonicData -> item.l3; else -> 0f }
            val v1 = getPercentValue(f1, isVoltage, 0, i)
            val v2 = getPercentValue(f2, isVoltage, 1, i)
            val v3 = getPercentValue(f3, isVoltage, 2, i)
            // A single phase gives one bar per index; the combined view gives three bars grouped
            // at x-0.15, x and x+0.15.
            when (state.currentPhaseIndex) {
                0 -> list.add(BarEntryData(i.toFloat(), v1, GlobalColors.l1))
                1 -> list.add(BarEntryData(i.toFloat(), v2, GlobalColors.l2))
                2 -> list.add(BarEntryData(i.toFloat(), v3, GlobalColors.l3))
                else -> { val x = i.toFloat(); list.add(BarEntryData(x - 0.15f, v1, GlobalColors.l1)); list.add(BarEntryData(x, v2, GlobalColors.l2)); list.add(BarEntryData(x + 0.15f, v3, GlobalColors.l3)) }
            }
        }
        return list
    }

    /**
     * 返回表格行数据：按可见相位取各相百分比值，任一数据列表为空时全部为 0。
     */
    fun getTableRowData(rowIndex: Int): List<Float> {
        val state = _uiState.value
        val visible = visibleTablePhases()
        // The zero list matches the visible column count, so callers always get one value per
        // visible phase.
        if (state.harmonicDataList.isEmpty() || state.iharmonicDataList.isEmpty())
            return visible.map { 0f }

        fun pct(v: Float, isVoltage: Boolean, ph: Int, dataIdx: Int) = getPercentValue(v, isVoltage, ph, dataIdx)

        // Row map: 0 and 1 are voltage entries 0 and 1, 2 and 3 are current entries 0 and 1, rows
        // 4 to 53 are voltage entries 2 to 51, and rows 54 to 103 are current entries 2 to 51. For
        // example, row 54 reads current entry 2.
        val (a, b, c) = when (rowIndex) {
            // 电压谐波列表第 0 项
            0 -> state.harmonicDataList.getOrNull(0).let { h ->
                Triple(pct(h?.l1 ?: 0f, true, 0, 0), pct(h?.l2 ?: 0f, true, 1, 0), pct(h?.l3 ?: 0f, true, 2, 0))
            }

            // 电压谐波列表第 1 项
            1 -> state.harmonicDataList.getOrNull(1).let { h ->
                Triple(pct(h?.l1 ?: 0f, true, 0, 1), pct(h?.l2 ?: 0f, true, 1, 1), pct(h?.l3 ?: 0f, true, 2, 1))
            }

            // 电流谐波列表第 0 项
            2 -> state.iharmonicDataList.getOrNull(0).let { ih ->
                Triple(pct(ih?.l1 ?: 0f, false, 0, 0), pct(ih?.l2 ?: 0f, false, 1, 0), pct(ih?.l3 ?: 0f, false, 2, 0))
            }

            // 电流谐波列表第 1 项
            3 -> state.iharmonicDataList.getOrNull(1).let { ih ->
                Triple(pct(ih?.l1 ?: 0f, false, 0, 1), pct(ih?.l2 ?: 0f, false, 1, 1), pct(ih?.l3 ?: 0f, false, 2, 1))
            }

            // 电压谐波行
            in 4..53 -> state.harmonicDataList.getOrNull(rowIndex - 2).let { h ->
                Triple(pct(h?.l1 ?: 0f, true, 0, rowIndex - 2), pct(h?.l2 ?: 0f, true, 1, rowIndex - 2), pct(h?.l3 ?: 0f, true, 2, rowIndex - 2))
            }

            // 电流谐波行
            in 54..103 -> state.iharmonicDataList.getOrNull(rowIndex - 52).let { ih ->
                Triple(pct(ih?.l1 ?: 0f, false, 0, rowIndex - 52), pct(ih?.l2 ?: 0f, false, 1, rowIndex - 52), pct(ih?.l3 ?: 0f, false, 2, rowIndex - 52))
            }

            else -> Triple(0f, 0f, 0f)
        }

        val all = listOf(a, b, c)
        // Phase ids double as indexes into the three values. Example: wiring mode 3 shows only
        // [0], so only the L1 value is returned.
        return visible.map { all[it] }
    }
}
