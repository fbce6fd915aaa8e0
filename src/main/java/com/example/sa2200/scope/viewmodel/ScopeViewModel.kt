/*
 * Drives an oscilloscope-style waveform screen by keeping a single ScopeUiState flow that every
 * action copies and replaces. Once the view model is created, the base class's auto-read loop
 * calls onAutoRead, which fetches a waveform using the current calibration plus optional RMS
 * values and hands them to WaveformStateUpdate. Connection changes are mirrored into isRunning.
 * The remaining methods are user actions on scale, zoom, cursor and channel, and channel choice is
 * kept consistent with the labels of the current wiring mode.
 */
package com.example.sa2200.scope.viewmodel

import android.util.Log

import androidx.lifecycle.viewModelScope

import app.scope.state.Channel
import app.scope.state.toggleRunningUpdate
import app.coroutine.AppGlobals.wiringChannels
import app.crash.KeepAliveManager
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import jalnevio.CursorPosition
import app.scope.state.WaveformStateUpdate

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.scope.model.ScopeDataCache
import com.example.sa2200.scope.model.ScopeRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ScopeViewModel(
    val repository: ScopeRepository
) : BaseViewModel<ScopeUiState>() {

    companion object {
        private const val TAG = "ScopeViewModel"
    }

    val _uiState = MutableStateFlow(ScopeUiState())
    override val mutableState get() = _uiState
    override val cache: ModuleDataCache<*> = ScopeDataCache
    var readCount = 0
    /**
     * Running state follows the connection directly, so a disconnect also shows the scope as
     * stopped.
     */
    override fun onConnectionChanged(connected: Boolean) {
        _uiState.update { it.copy(isRunning = connected) }
    }

    override fun shouldLoadOnStart(): Boolean = true
    override fun isRunning(): Boolean = _uiState.value.isRunning

    /**
     * A failed waveform read is rethrown, and readCount only advances after a successful one. A
     * failed RMS read is logged and passed on as null instead.
     */
    override suspend fun onAutoRead() {
        val calibration = _uiState.value.calibrationData
        val waveformResult = repository.readWaveform(calibration)
        if (waveformResult.isFailure) throw waveformResult.exceptionOrNull() ?: Exception("波形读取失败")
        val data = waveformResult.getOrThrow()
        readCount++
        val rms = try {
            repository.readRmsValues()
        } catch (e: Exception) {
            Log.w(TAG, "Urms/Irms 读取失败，标签行沿用上次值", e)
            null
        }
        runInBackground(WaveformStateUpdate(data, this, rms))
    }

    val scaleList = listOf(
        "1/32x", "1/16x", "1/10x", "1/8x", "1/4x", "1/2x",
        "1x", "2x", "4x", "8x", "10x", "16x", "32x"
    )
    val channelList = listOf("U", "I", "N", "L1", "L2", "L3")

    /**
     * The PT and CT ratios (voltage, current) from the WIRING block of each poll round: registers
     * 30 and 28 of the block, each a numerator and a denominator; an invalid pair counts as 1.
     */
    val wiringRatio = MeasurementHub.latestFlow.mapNotNull { it?.blocks?.get(RegisterBlock.WIRING) }
        .map { ratioAt(it, 30) to ratioAt(it, 28) }.distinctUntilChanged()

    internal fun ratioAt(block: ByteArray, reg: Int): Float {
        val (num, den) = ModbusTcpClient.getInstance().bytesToRatio(block, reg * 2)
        return if (num > 0 && den > 0) num.toFloat() / den else 1f
    }

    /**
     * The wiring mode is read inside a launched coroutine, so auto-read may begin before it
     * arrives and update the channel.
     */
    init {
        restoreFromCache()
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }
        updateConnection(_uiState.value.isRunning)
        viewModelScope.launch {
            setQuavaZo(repository.readQuavaZo())
        }
        startAutoRead()
    }

    fun toggleRunning() {
        viewModelScope.launch {
            toggleRunningUpdate(this@ScopeViewModel)
        }
    }

    /**
     * These only toggle when the state differs, so calling them repeatedly does not flip the state
     * back.
     */
    fun startRunning() {
        if (!_uiState.value.isRunning) toggleRunning()
    }

    fun stopRunning() {
        if (_uiState.value.isRunning) toggleRunning()
    }

    /**
     * An index outside scaleList throws. For example, index 2 selects "1/10x", which stores scale
     * 0.1f next to the index.
     */
    fun setScaleIndex(index: Int) {
        val scaleName = scaleList[index]
        val actualScale = when (scaleName) {
            "1/32x" -> 0.03125f
            "1/16x" -> 0.0625f
            "1/10x" -> 0.1f
            "1/8x" -> 0.125f
            "1/4x" -> 0.25f
            "1/2x" -> 0.5f
            "1x" -> 1f
            "2x" -> 2f
            "4x" -> 4f
            "8x" -> 8f
            "10x" -> 10f
            "16x" -> 16f
            "32x" -> 32f
            else -> 1f
        }
        _uiState.value = _uiState.value.copy(scaleIndex = index, currentScale = actualScale)
    }

    fun setQuavaZo(mode: Int) {
        // 切换接线方式后，如果当前通道不在可用列表中，降级Channel到U
        val state = _uiState.value
        val labels = wiringChannels(mode)
        val shouldClampChannel = state.currentChannel != Channel.U && state.currentChannel != Channel.I && !labels.contains(state.currentChannel.name)
        _uiState.update {
            it.copy(
                quavaZo = mode,
                currentChannel = if (shouldClampChannel) Channel.U else it.currentChannel
            )
        }
    }

    fun toggleZoom() { _uiState.value = _uiState.value.copy(zoomEnabled = !_uiState.value.zoomEnabled) }
    fun toggleCursor() {
        val cursorEnabled = _uiState.value.cursorEnabled
        _uiState.value = _uiState.value.copy(
            cursorEnabled = !cursorEnabled,
            // 关闭光标时重置位置，避免下次打开残留旧坐标
            cursorPosition = if (!cursorEnabled) _uiState.value.cursorPosition else CursorPosition()
        )
    }

    /** 清除光标位置 */
    fun clearCursor() {
        _uiState.value = _uiState.value.copy(cursorPosition = CursorPosition())
    }

    /**
     * This does nothing while the cursor is off or the width is not positive. For example, x=500
     * with width=1000 gives 500/1000*409 = 204. An x at the full width gives 409, which is capped
     * to 408.
     */
    fun setCursorPosition(x: Float, width: Int) {
        val state = _uiState.value
        if (!state.cursorEnabled || width <= 0) return
        val xClamped = x.coerceIn(0f, width.toFloat())
        val xPoint = (xClamped / width.toFloat() * 409).toInt().coerceAtMost(408)
        _uiState.value = _uiState.value.copy(cursorPosition = CursorPosition(xClamped, xPoint))
    }

    fun cycleChannel() {
        // 按当前接线方式切换到下一个可用通道
        val state = _uiState.value
        val labels = wiringChannels(state.quavaZo)
        val channels = Channel.values()
        val current = state.currentChannel
        val validNext = (1..channels.size).map {
            channels[(current.ordinal + it) % channels.size]
        }.firstOrNull { channel ->
            // U、I通道永远可用
            if (channel == Channel.U || channel == Channel.I) {
                true
            } else {
                // 其他通道需要在labels中存在
                labels.contains(channel.name)
            }
        } ?: current // 若无有效值回到当前值
        _uiState.value = state.copy(currentChannel = validNext)
    }
}
