/*
 * Keeps a TransientUiState in a state flow and replaces it with a copy on each user action. On
 * creation it restores cached state, makes sure a 600-point waveform buffer exists, launches the
 * calibration load and starts auto reads. Each auto read fetches a waveform from the repository.
 * Running is toggled through the base class, and the repository starts or stops measurement to
 * match. Channel choices follow the wiring mode.
 */
package com.example.sa2200.transientchange.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.transientchange.model.TransientDataCache
import com.example.sa2200.transientchange.model.TransientRepository
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import jalnevio.Channel
import jalnevio.CursorPosition
import app.coroutine.AppGlobals

class TransientViewModel(
    private val repository: TransientRepository
) : BaseViewModel<TransientUiState>() {

    /**
     * Order matters: setScaleIndex looks up the label at the given index and maps it to a factor,
     * so index 6 gives "1x" and 1.0.
     */
    val scaleList = listOf("1/32x", "1/16x", "1/10x","1/8x", "1/4x", "1/2x",  "1x", "2x", "4x", "8x", "10x", "16x", "32x")
    val channelList = listOf("U", "L1", "L2", "L3", "N")

    private val _uiState = MutableStateFlow(TransientUiState())
    override val mutableState: MutableStateFlow<TransientUiState> get() = _uiState

    override val cache: ModuleDataCache<*> get() = TransientDataCache

    private val ready = true

    /**
     * The voltage ratio from each poll round: WIRING bytes 60-63 (numerator, denominator, as the
     * sister screens read it); 1 while unknown or when either part is 0.
     */
    val wiringRatio: Flow<Float> = MeasurementHub.latestFlow.map { round ->
        val (num, den) = round?.blocks?.get(RegisterBlock.WIRING)
            ?.let { ModbusTcpClient.getInstance().bytesToRatio(it, 60) } ?: (0 to 0)
        if (num > 0 && den > 0) num.toFloat() / den else 1f
    }

    override fun isRunning(): Boolean = _uiState.value.isRunning
    /**
     * Reads with the calibration held in state at call time, which is the default or restored
     * value until the load launched in init finishes.
     */
    override suspend fun onAutoRead() {
        val calibrationData = _uiState.value.calibrationData
        val waveform = repository.readWaveform(calibrationData)
        updateUiState { it.copy(waveformData = waveform) }
    }

    override fun onConnectionChanged(connected: Boolean) {
        _uiState.update { it.copy(isConnected = connected) }
    }

    init {
        restoreFromCache()
        // Give the waveform an empty 600-point buffer when none was restored
        _uiState.update { state ->
            val waveformData = state.waveformData
            // Only a missing array is replaced, so a restored buffer is kept. The new buffer is
            // 600 zeros, matching the cursor mapping.
            if (waveformData.n == null) {
                state.copy(waveformData = waveformData.copy(n = FloatArray(600)))
            } else {
                state
            }
        }
        startRead { _uiState.value.isRunning }
        updateConnection(_uiState.value.isRunning)

        viewModelScope.launch {
            val calData = repository.loadCalibrationData()
            updateUiState { it.copy(calibrationData = calData) }
        }
        startAutoRead()
    }

    override fun shouldLoadOnStart(): Boolean = ready

    private fun updateUiState(transform: (TransientUiState) -> TransientUiState) = _uiState.update(transform)

    /** Flips the running flag, registers the new state with the keep-alive, and returns it. */
    private fun flipRunning(): Boolean {
        val running = !_uiState.value.isRunning
        _uiState.update { it.copy(isRunning = running) }
        updateConnection(running)
        return running
    }

    // ====================================================================
    // User Actions
    // ====================================================================
    fun toggleRunning() {
        viewModelScope.launch {
            // The boolean from flipRunning decides the direction: true starts measurement in
            // the repository and false stops it.
            val shouldStart = flipRunning()
            if (shouldStart) {
                repository.startMeasurement()
            } else {
                repository.stopMeasurement()
            }
        }
    }

    fun stopRunning() {
        // Checks the current flag so that a call only toggles when the state differs from the one
        // wanted.
        if (_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun startRunning() {
        if (!_uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun cycleChannel() {
        val state = _uiState.value
        val allowedNames = AppGlobals.wiringChannels(state.quavaZo)
        val current = state.currentChannel
        val startIdx = Channel.entries.indexOf(current)
        val total = Channel.entries.size
        // Offsets 1..total walk every entry after the current one with wraparound, so the last
        // offset lands on the current channel itself.
        val sequence = (1..total).map { offset ->
            Channel.entries[(startIdx + offset) % total]
        }
        // U is always accepted, so a channel is always found. The other channels need their name
        // in the wiring mode's list.
        val nextChannel = sequence.firstOrNull { ch ->
            when (ch) {
                Channel.U -> true
                Channel.L1 -> allowedNames.contains("L1")
                Channel.L2 -> allowedNames.contains("L2")
                Channel.L3 -> allowedNames.contains("L3")
                Channel.N -> allowedNames.contains("N")
            }
        } ?: current
        _uiState.update { state.copy(currentChannel = nextChannel) }
    }

    fun setQuavaZo(mode: Int) {
        val state = _uiState.value
        val allowedNames = AppGlobals.wiringChannels(mode)
        // For example, if N is selected and the new mode's list lacks "N", the channel falls back
        // to U. U is always kept.
        val isValid = state.currentChannel == Channel.U ||
                allowedNames.contains(state.currentChannel.name)
        _uiState.update {
            val fallback = if (isValid) it.currentChannel else Channel.U
            it.copy(quavaZo = mode, currentChannel = fallback)
        }
    }

    fun setScaleIndex(index: Int) {
        val scale = when (scaleList[index]) {
            "1/32x" -> 1f / 32f
            "1/16x" -> 1f / 16f
            "1/10x" -> 1f / 10f
            "1/8x"  -> 1f / 8f
            "1/4x"  -> 1f / 4f
            "1/2x"  -> 1f / 2f
            "1x"    -> 1f
            "2x"    -> 2f
            "4x"    -> 4f
            "8x"    -> 8f
            "10x"   -> 10f
            "16x"   -> 16f
            "32x"   -> 32f
            else    -> 1f
        }
        _uiState.update { it.copy(scaleIndex = index, currentScale = scale) }
    }

    fun toggleZoom() {
        _uiState.update { it.copy(zoomEnabled = !it.zoomEnabled) }
    }

    fun toggleCursor() {
        // Disabling the cursor resets its position to the default CursorPosition, and enabling it
        // keeps the previous position.
        val willEnable = !_uiState.value.cursorEnabled
        _uiState.update {
            it.copy(
                cursorEnabled = willEnable,
                cursorPosition = if (willEnable) it.cursorPosition else CursorPosition()
            )
        }
    }

    fun clearCursor() {
        _uiState.update { it.copy(cursorPosition = CursorPosition()) }
    }

    fun setCursorPosition(x: Float, width: Int) {
        if (_uiState.value.cursorEnabled) {
            // Maps x across the width onto the 600-point buffer: x 540 on width 1080 gives 300,
            // and x equal to the width gives 600, which is capped to 599.
            val index = (x / width * 600).toInt().coerceAtMost(599)
            _uiState.update { it.copy(cursorPosition = CursorPosition(x, index)) }
        }
    }
}
