/*
 * Drives the GarvoNor page. It restores saved state from the cache and reconciles its trend
 * with the shared TrendCollector before reading starts. Each snapshot's POWER_LINE_TX block is
 * parsed by the repository and folded into both measurementData and the accumulated trends. UI
 * calls switch the page, cycle the shown parameter and toggle running, and toggling running also
 * updates the connection.
 */
package com.example.sa2200.garvonor.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.garvonor.model.ParamConfig
import com.example.sa2200.garvonor.model.GarvoNorDataCache
import com.example.sa2200.garvonor.model.GarvoNorRepository
import com.example.sa2200.garvonor.model.GarvoNorTrendData
import app.crash.KeepAliveManager
import app.discovery.RegisterBlock
import app.discovery.MeasurementHub.PollState as Frame
import app.discovery.TrendCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class GarvoNorViewModel(
    private val repository: GarvoNorRepository
) : BaseViewModel<GarvoNorUiState>() {

    companion object {
        /**
         * The list order sets what currentParamIndex points to, so index 0 is "Sig 1(%)" and index
         * 6 is "Freq(Hz)".
         */
        val paramConfigs = listOf(
            ParamConfig("Sig 1(%)", unit = "%"),
            ParamConfig("V3s 1(V)", unit = "V"),
            ParamConfig("Sig 2(%)", unit = "%"),
            ParamConfig("V3s 2(V)", unit = "V"),
            ParamConfig("Urms ½(V)", unit = "V"),
            ParamConfig("Irms ½(A)", unit = "A"),
            ParamConfig("Freq(Hz)", true, 50f, 60f, "Hz")
        )
    }

    override fun emptyUiState(): GarvoNorUiState = GarvoNorUiState()

    private val _uiState = MutableStateFlow(GarvoNorUiState())
    override val uiState: MutableStateFlow<GarvoNorUiState>
        get() = _uiState
    override val mutableState get() = _uiState
    override val cache = GarvoNorDataCache

    init {
        restoreFromCache()

        // 跨模块图表聚编器若已被清空则同步回空；否则让它加载本页上次的走势以便继续累积。
        var trendsCleared: Boolean
        synchronized(TrendCollector.lock) { trendsCleared = TrendCollector.cleared }
        if (trendsCleared) {
            _uiState.update { it.copy(trends = GarvoNorTrendData()) }
        } else {
            val trends = _uiState.value.trends
            synchronized(TrendCollector.lock) {
                // The cleared flag is checked again here because it may have changed since the
                // first lock was released. Restored trends are pushed only into an empty
                // collector, so live collector data is never overwritten.
                if (!TrendCollector.cleared && TrendCollector.garvoNorTrend.l12.isEmpty() && trends.l12.isNotEmpty()) {
                    TrendCollector.garvoNorTrend = trends
                }
            }
        }

        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }

        updateConnection(_uiState.value.isRunning)

        startAutoRead()
    }

    // A getter, so the polling loop that init starts already sees true.
    override val supportsAutoRead get() = true

    override fun isRunning(): Boolean = _uiState.value.isRunning

    override suspend fun onFrame(frame: Frame) {
        val bytes = frame.blocks[RegisterBlock.POWER_LINE_TX]
            ?: throw Exception("快照缺少电压不平衡块")
        val data = repository.parse(bytes)
        runInBackground { state ->
            state.copy(
                measurementData = data,
                trends = state.trends.addPoints(data.l12, data.l23, data.l31)
            )
        }
    }

    fun setCurrentPage(page: PageType) {
        _uiState.update { it.copy(currentPage = page) }
    }

    fun startRunning() {
        if (!_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun stopRunning() {
        if (_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun switchParam() {
        // With seven configs, index 6 becomes (6 + 1) % 7 = 0, which wraps back to "Sig 1(%)".
        val next = (_uiState.value.currentParamIndex + 1) % paramConfigs.size
        _uiState.update { it.copy(currentParamIndex = next) }
    }

    fun toggleRunning() {
        _uiState.update { it.copy(isRunning = !it.isRunning) }
        // This reads the state after the update, so the connection follows the new running value.
        updateConnection(_uiState.value.isRunning)
    }
}
