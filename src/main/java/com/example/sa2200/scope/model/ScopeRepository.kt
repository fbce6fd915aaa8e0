/*
 * Abstracts the scope device: readCalibrationData yields the CalibrationData that readWaveform
 * needs, and both report failure through Result.
 */
package com.example.sa2200.scope.model

import app.scope.data.RmsValues

interface ScopeRepository {
    suspend fun readWaveform(calibration: CalibrationData): Result<WaveformData>
    suspend fun readCalibrationData(): Result<CalibrationData>
    suspend fun reconnect(): Boolean
    suspend fun readWiringInfo(): Pair<Float, Float>
    suspend fun readRmsValues(): RmsValues
    suspend fun readQuavaZo(): Int
}
