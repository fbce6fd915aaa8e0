/*
 * Turns device snapshot frames into power and energy measurements, and keeps a trend curve for
 * each parameter in a UI state flow. onFrame takes the ZERO and POWER_ENERGY byte blocks, has the
 * repository parse them, and hands runInBackground a copy of the state carrying the new data and
 * the current trends.
 * Trend history lives in TrendCollector.powerTrends, a shared map keyed by parameter index and
 * guarded by TrendCollector.lock. The state's allTrends and trends are snapshots taken from it,
 * and the cleared flag marks that the history was wiped. Changes to the running flag go to
 * updateConnection, and the base class drives polling at readIntervalMs.
 */
package com.example.sa2200.zalbelia.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.zalbelia.model.ZalbeLiaData
import com.example.sa2200.zalbelia.model.ZalbeLiaDataCache
import com.example.sa2200.zalbelia.model.ZalbeLiaRepository
import com.example.sa2200.zalbelia.model.TrendsData
import app.discovery.RegisterBlock
import app.discovery.MeasurementHub.PollState as Frame
import app.discovery.TrendCollector
import app.crash.KeepAliveManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import zalbelia.ZalbeLiaPage
import zalbelia.data.Quadruple

/**
 * 功率能量模块 ViewModel
 * 负责：数据解析、趋势管理、快照轮询（由 BaseViewModel 统一驱动）
 */
class ZalbeLiaViewModel(
    private val repository: ZalbeLiaRepository
) : BaseViewModel<ZalbeLiaUiState>() {

    companion object {
        /**
         * The order of these labels sets the parameter indices 0 to 7 used by currentParamIndex,
         * by the wrap-around in switchChartParam and by getCurrentParamValues, so inserting a
         * label shifts every index after it.
         */
        val paramLabels = listOf(
            "P(W)", "S(VA)", "Q(var)", "PF",
            "COS\u03A6", "tan\u03A6", "Urms(V)", "Irms(A)"
        )
    }

    // ===== 状态 =====
    private val _uiState = MutableStateFlow(ZalbeLiaUiState())
    override val cache: ModuleDataCache<*> = ZalbeLiaDataCache

    // ===== 趋势数据 =====
    private var maxTrendPoints = 600

    override val mutableState: MutableStateFlow<ZalbeLiaUiState> get() = _uiState

    /**
     * The order matters. The cached state is restored first. An older cache that holds only trends
     * is then moved into allTrends under the current parameter index. Only after that is the state
     * reconciled with TrendCollector, so a module cleared elsewhere wins over restored history,
     * and an empty collector is filled from the cache.
     */
    init {
        // 从缓存恢复（如果有）
        restoreFromCache()
        // 迁移旧缓存：纳入多参数趋势
        _uiState.update { current ->
            if (current.allTrends.isEmpty() && current.trends.l1.isNotEmpty()) {
                current.copy(allTrends = mapOf(current.currentParamIndex to current.trends))
            } else current
        }
        // 与 TrendCollector 全局缓存同步
        val cleared = synchronized(TrendCollector.lock) { TrendCollector.cleared }
        if (cleared) {
            // 模块清除后进入，清空趋势状态避免遗留历史数据
            _uiState.update { it.copy(trends = TrendsData(), allTrends = emptyMap()) }
        } else {
            val trends = _uiState.value.allTrends
            synchronized(TrendCollector.lock) {
                // The cleared flag is checked again inside the lock, and putAll runs only when the
                // collector holds nothing, so live history already collected is never overwritten
                // by cached points.
                if (!TrendCollector.cleared && TrendCollector.powerTrends.isEmpty() && trends.isNotEmpty()) {
                    TrendCollector.powerTrends.putAll(trends)
                }
            }
        }

        // The elapsed-time timer follows KeepAliveManager's count.
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }
        // Passes the restored running flag to the base class before auto-read starts.
        updateConnection(_uiState.value.isRunning)
        startAutoRead()
    }

    // ===================== 数据解析 =====================

    override suspend fun onFrame(frame: Frame) {
        // Both blocks are required; if either is missing, the method throws and the frame produces
        // no state update.
        val zero = frame.blocks[RegisterBlock.ZERO] ?: throw Exception("快照缺少 0 块")
        val pe = frame.blocks[RegisterBlock.POWER_ENERGY] ?: throw Exception("快照缺少功率能量块")

        val data = repository.parse(zero, pe)
        // The trends of every parameter come along with the data, so the chart follows the frames.
        runInBackground {
            val trendsMap = TrendCollector.snapshotPowerTrends()
            it.copy(measurementData = data, trends = trendsMap[it.currentParamIndex] ?: TrendsData(), allTrends = trendsMap)
        }
    }

    // ===================== 控制 =====================

    fun resetEnergy() {
        KeepAliveManager.reset(true)
        // The collector is wiped inside the update lambda. MutableStateFlow.update can run the
        // lambda again under contention, and clearing the map and setting cleared again gives the
        // same result. Only the three energies are zeroed; the other measurements stay until
        // the next frame.
        _uiState.update { prev ->
            synchronized(TrendCollector.lock) {
                TrendCollector.powerTrends.clear()
                TrendCollector.cleared = true
            }
            val cleared = Quadruple(0f, 0f, 0f, 0f)
            prev.copy(
                elapsedSeconds = 0,
                measurementData = prev.measurementData.copy(
                    activeEnergy = cleared,
                    reactiveEnergy = cleared,
                    apparentEnergy = cleared
                ),
                trends = TrendsData(),
                allTrends = emptyMap()
            )
        }
    }

    fun setCurrentPage(page: ZalbeLiaPage) {
        _uiState.update { it.copy(currentPage = page) }
    }

    fun switchChartParam() {
        _uiState.update { prev ->
            val nextIdx = (prev.currentParamIndex + 1) % paramLabels.size
            val snapshot = TrendCollector.snapshotPowerTrends()
            prev.copy(
                currentParamIndex = nextIdx,
                trends = snapshot[nextIdx] ?: TrendsData(),
                allTrends = snapshot
            )
        }
    }

    /**
     * Maps a parameter index to its four values in paramLabels order. Voltage and current have
     * only three phases, so 0f is added as the fourth value. An unknown index yields all zeros.
     */
    fun getCurrentParamValues(data: ZalbeLiaData, paramIndex: Int): Quadruple<Float, Float, Float, Float> {
        return when (paramIndex) {
            0 -> data.p
            1 -> data.s
            2 -> data.q
            3 -> data.pf
            4 -> data.cos
            5 -> data.tan
            6 -> Quadruple(data.u.first, data.u.second, data.u.third, 0f)
            7 -> Quadruple(data.i.first, data.i.second, data.i.third, 0f)
            else -> Quadruple(0f, 0f, 0f, 0f)
        }
    }

    fun setSelectedChartIndex(index: Int) {
        _uiState.update { it.copy(selectedChartIndex = index) }
    }

    fun setMaxTrendPoints(isLandscape: Boolean) {
        // 横竖屏均使用 600 点
        maxTrendPoints = 600
        // Only l1's size decides whether a curve is trimmed; all four series are then cut to their
        // last maxTrendPoints, so 750 points keep the newest 600. Only the UI state is trimmed,
        // not TrendCollector. The displayed trends is then read again for the current index.
        _uiState.update { prev ->
            val trimmed = prev.allTrends.mapValues { (_, t) ->
                val trim = t.l1.size > maxTrendPoints
                if (trim) {
                    t.copy(
                        l1 = t.l1.takeLast(maxTrendPoints),
                        l2 = t.l2.takeLast(maxTrendPoints),
                        l3 = t.l3.takeLast(maxTrendPoints),
                        total = t.total.takeLast(maxTrendPoints)
                    )
                } else t
            }
            val trends = trimmed[prev.currentParamIndex] ?: TrendsData()
            prev.copy(trends = trends, allTrends = trimmed)
        }
    }

    /** 清零当前参数的趋势图 */
    fun clearTrends() {
        // Only the current parameter's curve is removed from the collector. allTrends is
        // snapshotted again afterwards, so the other parameters keep their history.
        _uiState.update { prev ->
            synchronized(TrendCollector.lock) {
                TrendCollector.powerTrends.remove(prev.currentParamIndex)
            }
            prev.copy(trends = TrendsData(), allTrends = TrendCollector.snapshotPowerTrends())
        }
    }

    // ===================== BaseViewModel 接口实现 =====================

    override fun isRunning(): Boolean = _uiState.value.isRunning

    override fun onConnectionChanged(connected: Boolean) {
        _uiState.update { it.copy(isConnected = connected) }
    }

    /** 开始运行（已在运行则不做操作） */
    fun startRunning() {
        if (!_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    /** 停止运行（未在运行则不做操作） */
    fun stopRunning() {
        if (_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    /** 切换运行状态并通知基类 */
    fun toggleRunning() {
        // The state is flipped first and then read back, so updateConnection receives the new
        // running flag.
        _uiState.update { prev ->
            prev.copy(isRunning = !prev.isRunning)
        }
        updateConnection(_uiState.value.isRunning)
    }

    /**
     * Polling period in milliseconds for the base class's auto-read.
     */
    override val readIntervalMs: Long = 1000L

    override val supportsAutoRead: Boolean get() = true
}
