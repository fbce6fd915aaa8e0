/*
 * Runs the voltage, current and frequency screen. It keeps a single VoltageUiState flow, and
 * onFrame fills it with parsed measurements. It also keeps per-parameter trend histories in step
 * with the shared TrendCollector.voltageTrends map, always under TrendCollector.lock. allTrends in
 * the UI state is a copied snapshot of that map. Construction restores cached state, then either
 * drops the trends or seeds the collector, and only then starts reading and auto polling.
 */
package com.example.sa2200.alranix.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.alranix.model.AlraNixData
import com.example.sa2200.alranix.model.AlraNixDataCache
import com.example.sa2200.alranix.model.AlraNixRepository
import app.crash.KeepAliveManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.discovery.RegisterBlock
import app.discovery.MeasurementHub.PollState as Frame
import app.discovery.TrendCollector
import zalbelia.data.Quadruple
import ui.Page

/**
 * 电压电流频率 ViewModel
 */
class AlraNixViewModel(
    private val repository: AlraNixRepository
) : BaseViewModel<VoltageUiState>() {

    private val _uiState = MutableStateFlow(VoltageUiState())
    private val dataCache = AlraNixDataCache

    /**
     * BaseViewModel works on state through this property, so it must return the same _uiState flow
     * that the methods here update.
     */
    override val mutableState: MutableStateFlow<VoltageUiState> get() = _uiState
    override val cache: ModuleDataCache<*> get() = dataCache

    init {
        // 从缓存恢复状态
        restoreFromCache()
        // allTrends 为空但 trends 有数据时，用当前数据生成 allTrends
        _uiState.update { state ->
            if (state.allTrends.isEmpty() && state.trends.l1.isNotEmpty()) {
                // Files the restored trends under the current parameter. For example, index 4 with
                // data gives allTrends = {4: trends}, which the collector can then be seeded with.
                state.copy(allTrends = mapOf(state.currentParamIndex to state.trends))
            } else state
        }
        // 趋势数据保护：若已被清空则不恢复
        val trendCleared = TrendCollector.run { synchronized(lock) { cleared } }
        // resetAll sets the cleared flag, so cached trends are dropped rather than brought back
        // after a reset.
        if (trendCleared) {
            _uiState.update { it.copy(trends = VoltageTrendsData(), allTrends = emptyMap()) }
        } else {
            val restoredAll = _uiState.value.allTrends
            TrendCollector.run {
                synchronized(lock) {
                    // The flag is checked again under the lock because it can change after the
                    // first read. The collector is seeded only when its map is empty, so trends it
                    // already holds are kept.
                    if (!cleared) {
                        voltageTrends.let { target ->
                            if (target.isEmpty() && restoredAll.isNotEmpty()) {
                                target.putAll(restoredAll)
                            }
                        }
                    }
                }
            }
        }
        // The elapsed-time timer follows KeepAliveManager's count.
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }
        // 同步运行状态
        updateConnection(_uiState.value.isRunning)
        // 自动轮询
        startAutoRead()
    }

    // ── 公共方法 ──────────────────────────────────────────

    /** 清空当前参数的趋势数据（重置到空状态） */
    fun clearTrends() {
        _uiState.update { state ->
            val key = state.currentParamIndex
            // update may run this lambda more than once, and removing the key again changes
            // nothing.
            TrendCollector.run { synchronized(lock) { voltageTrends.remove(key) } }
            // The snapshot is taken after the removal, so allTrends no longer holds the current
            // parameter.
            val allTrendsMap = TrendCollector.run { synchronized(lock) { voltageTrends.toMap() } }
            state.copy(trends = VoltageTrendsData(), allTrends = allTrendsMap)
        }
    }

    // ── BaseViewModel 钩子 ──────────────────────────────────

    override val readIntervalMs: Long get() = pollIntervalMs   // 轮询间隔
    /**
     * Auto read is on because pollingEnabled is true, and it runs every pollIntervalMs, which is
     * 1000 ms.
     */
    override val supportsAutoRead: Boolean get() = pollingEnabled

    /** 与运行状态一致 */
    override fun isRunning(): Boolean = _uiState.value.isRunning

    override fun onConnectionChanged(connected: Boolean) {
        _uiState.update { it.copy(isConnected = connected) }
    }

    override suspend fun onFrame(frame: Frame) {
        // A frame without block ZERO throws, and the exception leaves onFrame uncaught.
        val block0 = frame.blocks[RegisterBlock.ZERO]
            ?: throw Exception("快照缺少 0 块")

        val measurementData = repository.parse(block0)

        // The trends of every parameter come along with the data, so the chart follows the frames.
        runInBackground {
            val trendsMap = TrendCollector.run { synchronized(lock) { voltageTrends.toMap() } }
            it.copy(measurementData = measurementData, trends = trendsMap[it.currentParamIndex] ?: VoltageTrendsData(), allTrends = trendsMap)
        }
    }

    // ── 公共方法 ──────────────────────────────────────────

    fun resetAll() {
        KeepAliveManager.reset(true)
        // Setting cleared also stops a later instance's init from restoring cached trends.
        // The elapsed time goes back to 0.
        _uiState.update { state ->
            TrendCollector.run { synchronized(lock) { voltageTrends.clear(); cleared = true } }
            state.copy(elapsedSeconds = 0L, trends = VoltageTrendsData(), allTrends = emptyMap())
        }
    }

    fun setCurrentPage(page: Page) {
        _uiState.update { it.copy(currentPage = page) }
    }

    fun setSelectedChartIndex(index: Int) {
        _uiState.update { it.copy(selectedChartIndex = index) }
    }

    /** 启动运行 */
    fun startRunning() {
        // Toggles only when stopped, so calling this twice does not stop the run again.
        if (_uiState.value.isRunning == false) toggleRunning()
    }

    /** 停止运行 */
    fun stopRunning() {
        if (_uiState.value.isRunning == true) toggleRunning()
    }

    /** 轮询间隔（毫秒） */
    private val pollIntervalMs get() = 1000L

    // ── 轮询开关 ──────────────
    private val pollingEnabled get() = true

    /** 测量参数列表（用于循环切换） */
    companion object {
        /**
         * The order must match the cases in getCurrentParamValues: position 0 is U RMS and
         * position 8 is FREQ.
         */
        val paramLabels = listOf("U RMS", "U PK", "U DC", "U CF", "I RMS", "I PK", "I DC", "I CF", "FREQ")
    }

    /** 切换趋势图表显示的参数（循环） */
    fun switchChartParam() {
        // The index wraps around. From 8, with 9 labels, (8 + 1) % 9 = 0, which is U RMS. The new
        // trends come from the collector snapshot, or are empty if nothing was collected for that
        // parameter.
        _uiState.update { state ->
            val nextIndex = (state.currentParamIndex + 1) % paramLabels.size
            val allTrendsMap = TrendCollector.run { synchronized(lock) { voltageTrends.toMap() } }
            state.copy(
                currentParamIndex = nextIndex,
                trends = allTrendsMap[nextIndex] ?: VoltageTrendsData(),
                allTrends = allTrendsMap
            )
        }
    }

    /** 根据参数索引，返回三相/总值 */
    fun getCurrentParamValues(data: AlraNixData, paramIndex: Int): Quadruple<Float, Float, Float, Float> {
        return when (paramIndex) {
            0 -> Quadruple(data.urms1, data.urms2, data.urms3, data.urmst)
            1 -> Quadruple(data.upk1, data.upk2, data.upk3, data.upkt)
            // DC has no total, so the fourth slot is 0f. Index 6 does the same for current.
            2 -> Quadruple(data.udc1, data.udc2, data.udc3, 0f)
            3 -> Quadruple(data.ucf1, data.ucf2, data.ucf3, data.ucft)
            4 -> Quadruple(data.irms1, data.irms2, data.irms3, data.irmst)
            5 -> Quadruple(data.ipk1, data.ipk2, data.ipk3, data.ipkt)
            6 -> Quadruple(data.idc1, data.idc2, data.idc3, 0f)
            7 -> Quadruple(data.icf1, data.icf2, data.icf3, data.icft)
            // The one frequency value fills all four slots. Any index outside 0 to 8 gives all
            // zeros.
            8 -> Quadruple(data.freq, data.freq, data.freq, data.freq)
            else -> Quadruple(0f, 0f, 0f, 0f)
        }
    }

    fun toggleRunning() {
        _uiState.update { state ->
            state.copy(isRunning = !state.isRunning)
        }
        // Reads the value after the update, so the hook gets the new running flag.
        updateConnection(_uiState.value.isRunning)
    }
}
