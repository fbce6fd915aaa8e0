/*
 * One captured transient: four calibrated 600-sample voltage waveforms (L1, L2, L3, N), the event
 * time in milliseconds and the event frequency. EMPTY stands for "no capture yet".
 */
package com.example.sa2200.transientchange.model

data class TransientData(
    val uL1: FloatArray,
    val uL2: FloatArray,
    val uL3: FloatArray,
    val n: FloatArray,
    val eventTimeStamp: Long,
    val eventFreq: Float
) {
    companion object {
        /** The screen compares with this instance, so empty() always returns it. */
        val EMPTY = TransientData(FloatArray(0), FloatArray(0), FloatArray(0), FloatArray(0), 0L, 0f)

        fun empty() = EMPTY
    }
}
