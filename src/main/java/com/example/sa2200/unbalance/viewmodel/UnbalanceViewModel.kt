/*
 * Drives the unbalance screen from one state flow: each snapshot frame is split and handed to the
 * repository for parsing, and the result replaces measurementData in the state. Read-only getters
 * then pick angles, labels, values and the uNeg or iNeg figure for the current display mode, so
 * labels and numbers line up by position. Page and display mode change only through the cycle and
 * toggle calls. The running flag is also passed to updateConnection and read back as isRunning.
 */
package com.example.sa2200.unbalance.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.unbalance.model.UnbalanceDataCache
import com.example.sa2200.unbalance.model.UnbalanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.crash.KeepAliveManager
import app.discovery.RegisterBlock
import app.discovery.MeasurementHub.PollState as Frame
import zalbelia.data.Quadruple

class UnbalanceViewModel(
    private val repository: UnbalanceRepository
) : BaseViewModel<UnbalanceUiState>() {

    /**
     * Single source of truth for the screen; every change goes through update, which applies each
     * copy atomically so concurrent writers keep each other's fields.
     */
    private val _state = MutableStateFlow(UnbalanceUiState())
    override val uiState: MutableStateFlow<UnbalanceUiState>
        get() = _state
    override val mutableState: MutableStateFlow<UnbalanceUiState> get() = _state
    private val dataCache = UnbalanceDataCache  // 使用单例

    override val cache: ModuleDataCache<*>?
        get() = dataCache

    /**
     * Init blocks run in declaration order, so _state and dataCache are already set here.
     */
    init {
        restoreFromCache()
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _state.update { it.copy(elapsedSeconds = t) } } }
        // Reads the running flag only after restoreFromCache has run.
        updateConnection(_state.value.isRunning)
        startAutoRead()
    }

    // 初始化完成后为 true: frames come from the hub's poll round
    override val supportsAutoRead: Boolean get() = true

    override fun onConnectionChanged(connected: Boolean) {
        _state.update { it.copy(isConnected = connected) }
    }

    /**
     * 快照解析
     */
    override suspend fun onFrame(frame: Frame) {
        // Both blocks are required; a missing one aborts the frame with an exception before any
        // state changes.
        val zeroData = frame.blocks[RegisterBlock.ZERO] ?: throw Exception("快照缺少 0 块")
        val unbalanceRaw = frame.blocks[RegisterBlock.UNBALANCE] ?: throw Exception("快照缺少不平衡块")
        // The first 16 bytes of the unbalance block are measurement data and the rest is mode
        // data; a block shorter than 16 bytes makes copyOfRange throw.
        val unbalanceData = unbalanceRaw.copyOfRange(0, 16)
        val modeData = unbalanceRaw.copyOfRange(16, unbalanceRaw.size)
        val data = repository.parse(zeroData, unbalanceData, modeData)
        // Only measurementData is replaced, leaving page, mode and flags as they were.
        runInBackground { it.copy(measurementData = data) }
    }

    override fun isRunning(): Boolean = _state.value.isRunning

    fun cycleDisplayMode() {
        val modes = DisplayMode.values()
        val currentIndex = modes.indexOf(_state.value.displayMode)
        // Wraps round: with five modes, index 4 gives (4 + 1) % 5 = 0, back to the first mode.
        val nextIndex = (currentIndex + 1) % modes.size
        _state.update { it.copy(displayMode = modes[nextIndex]) }
    }

    /**
     * Only V and A give angles, taken from the first three values of uAng or iAng; every other
     * mode yields zeros, matching shouldShowAngles.
     */
    val currentAngles: Triple<Float, Float, Float>
        get() {
            val data = _state.value.measurementData
            return when (_state.value.displayMode) {
                DisplayMode.V -> Triple(data.uAng.first, data.uAng.second, data.uAng.third)
                DisplayMode.A -> Triple(data.iAng.first, data.iAng.second, data.iAng.third)
                else -> Triple(0f, 0f, 0f) // 其他模式下不显示角度
            }
        }

    /**
     * Labels pair by position with currentLineValuesData; in the IU modes each set is one phase's
     * voltage, current and I-U angle.
     */
    val currentLineLabels: Triple<String, String, String>
        get() {
            return when (_state.value.displayMode) {
                DisplayMode.V -> Triple("U1fund(V):", "U2fund(V):", "U3fund(V):")
                DisplayMode.A -> Triple("I1fund(A):", "I2fund(A):", "I3fund(A):")
                DisplayMode.IU2 -> Triple("U1fund(V):", "I1fund(A):", "ΦI-U(°):")
                DisplayMode.IU3 -> Triple("U2fund(V):", "I2fund(A):", "ΦI-U(°):")
                DisplayMode.IU4 -> Triple("U3fund(V):", "I3fund(A):", "ΦI-U(°):")
            }
        }

    // 直接返回数值数据，避免字符串转换
    val currentLineValuesData: Triple<Float, Float, Float>
        get() {
            val data = _state.value.measurementData
            return when (_state.value.displayMode) {
                DisplayMode.V -> Triple(data.uFund.first, data.uFund.second, data.uFund.third)
                DisplayMode.A -> Triple(data.iFund.first, data.iFund.second, data.iFund.third)
                // IU2, IU3 and IU4 take the first, second and third phase respectively from uFund,
                // iFund and iu.
                DisplayMode.IU2 -> Triple(data.uFund.first, data.iFund.first, data.iu.first)
                DisplayMode.IU3 -> Triple(data.uFund.second, data.iFund.second, data.iu.second)
                DisplayMode.IU4 -> Triple(data.uFund.third, data.iFund.third, data.iu.third)
            }
        }

    // 获取当前对称值
    val currentNegValue: Float
        get() {
            val data = _state.value.measurementData
            return when (_state.value.displayMode) {
                // Every mode except A reports the voltage figure uNeg.
                DisplayMode.V, DisplayMode.IU2, DisplayMode.IU3, DisplayMode.IU4 -> data.uNeg
                DisplayMode.A -> data.iNeg
            }
        }

    // 获取矢量图的角度
    val vectorAngles: Quadruple<Float, Float, Float, Float>
        get() = _state.value.measurementData.uAng

    // 获取矢量图的相位差
    val vectorPhiData: Quadruple<Float, Float, Float, Float>
        get() = _state.value.measurementData.iu

    // 判断是否显示角度数据
    fun shouldShowAngles(): Boolean {
        return when (_state.value.displayMode) {
            DisplayMode.V, DisplayMode.A -> true
            else -> false
        }
    }

    fun togglePage() {
        // Only two pages alternate here, so any page other than TABLE goes back to TABLE.
        val newPage = if (_state.value.currentPage == UnbalancePage.TABLE) {
            UnbalancePage.VECTOR
        } else {
            UnbalancePage.TABLE
        }
        _state.update { it.copy(currentPage = newPage) }
    }

    fun toggleRunning() {
        _state.update { it.copy(isRunning = !it.isRunning) }
        // Reads the state after update, so updateConnection gets the flipped value.
        updateConnection(_state.value.isRunning)
    }

    fun startRunning() {
        // The guards make startRunning and stopRunning do nothing when already in that state, so
        // updateConnection is not called again.
        if (!_state.value.isRunning) {
            toggleRunning()
        }
    }

    fun stopRunning() {
        if (_state.value.isRunning) {
            toggleRunning()
        }
    }

}
