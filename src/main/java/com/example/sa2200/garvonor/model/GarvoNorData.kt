/*
 * Holds one reading of l12, l23, l31 and a frequency defaulting to 50.
 */
package com.example.sa2200.garvonor.model

data class GarvoNorData(
    val l12: Float,
    val l23: Float,
    val l31: Float,
    val freq: Float = 50.0f
)
