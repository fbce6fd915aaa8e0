/*
 * Holds one surge reading of three values, l12, l23 and l31, plus its voltage-mode flag.
 */
package com.example.sa2200.surge.model

data class SurgeData(
    val l12: Float,
    val l23: Float,
    val l31: Float,
    val isVoltageMode: Boolean = true

) {

    companion object {
        fun getDefault(): SurgeData = SurgeData(0.04f, 0.04f, 0.04f)
    }

}
