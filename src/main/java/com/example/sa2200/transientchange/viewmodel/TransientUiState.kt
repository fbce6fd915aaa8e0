/*
 * Holds one immutable snapshot of the transient screen: the run and connection flags, the channel,
 * scale, zoom and cursor settings, the waveform and calibration data, and the wiring parameters.
 * The view model replaces the snapshot through copy.
 */
package com.example.sa2200.transientchange.viewmodel

import com.example.sa2200.transientchange.model.TransientCalibrationData
import com.example.sa2200.transientchange.model.TransientData
import jalnevio.Channel
import jalnevio.CursorPosition

data class TransientUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0L,
    val currentChannel: Channel = Channel.U,
    val scaleIndex: Int = 6,
    val currentScale: Float = 1.0f,
    val zoomEnabled: Boolean = true,
    val cursorEnabled: Boolean = true,
    val cursorPosition: CursorPosition = CursorPosition(),

    val waveformData: TransientData = TransientData.empty(),
    val calibrationData: TransientCalibrationData = TransientCalibrationData(),

    val nominalVoltage: Float = 398.0f,
    val currentRange: Float = 50.0f,
    val quavaZo: Int = 0
)
