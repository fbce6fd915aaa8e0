/*
 * The four waveform calibration factors KUL1..KUL4 (input registers 20006-20013); 1 means uncalibrated.
 */
package com.example.sa2200.transientchange.model

data class TransientCalibrationData(
    val KUL1: Float = 1f,
    val KUL2: Float = 1f,
    val KUL3: Float = 1f,
    val KUL4: Float = 1f
)
