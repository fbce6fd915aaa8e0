/*
 * Holds one immutable snapshot of the scope screen: connection and run status, channel and scale,
 * zoom and cursor settings, the latest waveform and RMS readings, calibration and unlock status,
 * any error text, and the voltage, current-range and wiring settings. As a data class, a change
 * means building a new instance, for example with copy().
 */
package com.example.sa2200.scope.viewmodel

import com.example.sa2200.scope.model.CalibrationData
import com.example.sa2200.scope.model.WaveformData
import app.scope.data.RmsValues
import app.scope.state.Channel
import jalnevio.CursorPosition

/**
 * The defaults describe a disconnected, stopped scope with no waveform, RMS values or error, and
 * with calibration neither loaded nor loading. Nothing here derives currentScale from scaleIndex,
 * so changing one leaves the other as it was.
 */
data class ScopeUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0,
    val currentChannel: Channel = Channel.U,
    val scaleIndex: Int = 6,
    val currentScale: Float = 1.0f,
    val zoomEnabled: Boolean = true,
    val cursorEnabled: Boolean = true,
    val cursorPosition: CursorPosition = CursorPosition(),
    val waveformData: WaveformData? = null,
    val calibrationData: CalibrationData = CalibrationData(),
    val isCalibrationLoaded: Boolean = false,
    val isCalibrationLoading: Boolean = false,
    val isUnlocked: Boolean = false,
    val errorMessage: String? = null,
    val refreshId: Long = 0,
    val rmsValues: RmsValues? = null,
    val nominalVoltage: Float = 398f,  // 電圧波形の基準値
    val currentRange: Float = 50f,     // 現在の電流レンジ
    val quavaZo: Int = 0,           // 結線方式
    val hasWaveform: Boolean = false,
    val showCalibrationWarning: Boolean = false,
    val readCount: Int = 0
)
