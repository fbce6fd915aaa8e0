/*
 * One sample array per voltage and current channel, plus a frequency.
 */
package com.example.sa2200.scope.model

data class WaveformData(
    val uL1: FloatArray,
    val uL2: FloatArray,
    val uL3: FloatArray,
    val uL4: FloatArray,
    val iL1: FloatArray,
    val iL2: FloatArray,
    val iL3: FloatArray,
    val iL4: FloatArray,
    val freq: Float
) {
    /**
     * Duplicates every array, so writing to the copy leaves this instance unchanged.
     */
    fun copy() = WaveformData(
        uL1.copyOf(), uL2.copyOf(), uL3.copyOf(), uL4.copyOf(),
        iL1.copyOf(), iL2.copyOf(), iL3.copyOf(), iL4.copyOf(),
        freq
    )
}
