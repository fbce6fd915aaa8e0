/*
 * Reads of the transient screen: calibration, event info, wiring info and the captured waveforms,
 * plus the start and stop of a measurement.
 */
package com.example.sa2200.transientchange.model

interface TransientRepository {
    suspend fun readCalibrationData(): TransientCalibrationData
    suspend fun readEventInfo(): Pair<Long, Float>
    suspend fun readWiringInfo(): Pair<Float, Float>
    suspend fun readWaveform(data: TransientCalibrationData): TransientData
    suspend fun loadCalibrationData(): TransientCalibrationData
    suspend fun startMeasurement()
    suspend fun stopMeasurement()
}
