/*
 * Parses each frame's flicker block into measurement data and keeps per-parameter trend series in
 * the shared TrendCollector, keyed by paramNames index. uiState carries only the selected
 * parameter's trends, reloaded from the store whenever the parameter changes.
 */
package com.example.sa2200.flicker.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.flicker.model.FlickerDataCache
import com.example.sa2200.flicker.model.FlickerRepository
import app.crash.KeepAliveManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.discovery.TrendCollector
import app.discovery.MeasurementHub.PollState as Frame
import app.discovery.RegisterBlock

/**
 * 闪变模块的 ViewModel，按参数（Pinst/Pst/Plt）分别维护趋势数据。
 */
class FlickerViewModel(
    private val repository: FlickerRepository
) : BaseViewModel<FlickerUiState>() {

    /**
     * A getter, so it reads uiState on each access instead of during superclass construction,
     * before uiState is assigned.
     */
    override val mutableState: MutableStateFlow<FlickerUiState>
        get() = uiState

    private val dataCache = FlickerDataCache

    override val uiState = MutableStateFlow(FlickerUiState())
    /**
     * Set just before auto-read starts, so supportsAutoRead reports false until then.
     */
    private val ready: Boolean

    init {
        // Must precede restoreTrends, which reads the trends that uiState holds at this point.
        restoreFromCache()
        restoreTrends()
        collectElapsedSeconds { seconds -> uiState.update { it.copy(elapsedSeconds = seconds) } }
        updateConnection(uiState.value.isRunning)
        // Set before the loop starts: it picks frame mode from supportsAutoRead once.
        ready = true
        startAutoRead()
    }

    override val supportsAutoRead: Boolean get() = ready

    override val cache: ModuleDataCache<*> get() = dataCache

    override fun isRunning(): Boolean = uiState.value.isRunning

    /** Hands each elapsed-seconds value of the run timer to [onElapsed]. */
    private fun collectElapsedSeconds(onElapsed: (Long) -> Unit) = startRead { KeepAliveManager.elapsedSeconds.collect { onElapsed(it) } }

    override fun onConnectionChanged(connected: Boolean) {
        uiState.update { it.copy(isConnected = connected) }
    }

    override suspend fun onFrame(frame: Frame) {
        // A frame without a flicker block throws, so the previous measurement data stays in place.
        val payload = frame.blocks[RegisterBlock.FLICKER]
            ?: throw Exception("快照缺少闪变块")
        val data = repository.parse(payload)
        // The trend of the shown parameter is taken from the store with each new reading.
        runInBackground { it.copy(measurementData = data, trends = TrendCollector.snapshotFlickerTrends()[it.currentParamIndex] ?: FlickerTrendsData()) }
    }

    // ==================== 公有方法 ====================

    fun setCurrentPage(page: Page) = uiState.update { it.copy(currentPage = page) }

    fun setCurrentParam(index: Int) {
        // Ignores the current index and any index outside paramNames; a parameter with no stored
        // trends shows empty series.
        if (index == uiState.value.currentParamIndex || index !in paramNames.indices) return
        val trends = TrendCollector.snapshotFlickerTrends()[index] ?: FlickerTrendsData()
        uiState.update { it.copy(currentParamIndex = index, selectedChartIndex = -1, trends = trends) }
    }

    fun setSelectedChartIndex(index: Int) = uiState.update { it.copy(selectedChartIndex = index) }

    /**
     * Only toggles when the flag differs, so repeated calls never flip it back.
     */
    fun startRunning() = if (!uiState.value.isRunning) toggleRunning() else Unit
    fun stopRunning() = if (uiState.value.isRunning) toggleRunning() else Unit

    fun switchChartParam() {
        // Cycles through the parameters: from Plt, index 2, (2 + 1) % 3 gives 0, which is Pinst.
        val newIndex = (uiState.value.currentParamIndex + 1) % paramNames.size
        val trends = TrendCollector.snapshotFlickerTrends()[newIndex] ?: FlickerTrendsData()
        uiState.update { it.copy(currentParamIndex = newIndex, selectedChartIndex = -1, trends = trends) }
    }

    fun getValuesAt(index: Int): Triple<Float, Float, Float> {
        // Reads the store snapshot rather than uiState.trends; a missing parameter or an index
        // beyond a series yields 0f.
        val trends = TrendCollector.snapshotFlickerTrends()[uiState.value.currentParamIndex]
            ?: return Triple(0f, 0f, 0f)
        return Triple(
            trends.l12.getOrNull(index) ?: 0f,
            trends.l23.getOrNull(index) ?: 0f,
            trends.l31.getOrNull(index) ?: 0f
        )
    }

    fun toggleRunning() {
        uiState.update { it.copy(isRunning = !it.isRunning) }
        updateConnection(uiState.value.isRunning)
    }

    fun clearTrends() {
        val paramIndex = uiState.value.currentParamIndex
        // Drops only the current parameter's stored series; the other parameters keep theirs.
        synchronized(TrendCollector.lock) { TrendCollector.flickerTrends.remove(paramIndex) }
        uiState.update {
            it.copy(
                elapsedSeconds = 0,
                selectedChartIndex = -1,
                trends = FlickerTrendsData()
            )
        }
    }

    /**
     * 共享缓存已清空时重置趋势；否则在共享缓存为空时写入当前参数的趋势。
     */
    private fun restoreTrends() {
        val paramIndex = uiState.value.currentParamIndex
        // A set cleared flag overrides whatever trends uiState already holds.
        if (synchronized(TrendCollector.lock) {
                TrendCollector.cleared
            }) {
            uiState.update { it.copy(trends = FlickerTrendsData()) }
            return
        }

        if (uiState.value.trends.l12.isNotEmpty()) {
            val trends = uiState.value.trends
            synchronized(TrendCollector.lock) {
                // Re-checked under the lock since the store may change between the two blocks;
                // only an empty store is seeded.
                if (!TrendCollector.cleared && TrendCollector.flickerTrends.isEmpty()) {
                    TrendCollector.flickerTrends.putAll(mapOf(paramIndex to trends))
                }
            }
        }
    }

    companion object {
        /**
         * List order fixes the meaning of every parameter index used as a store key.
         */
        val paramNames = listOf("Pinst", "Pst", "Plt")
    }
}
