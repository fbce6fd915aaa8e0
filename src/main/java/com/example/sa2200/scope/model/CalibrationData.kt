/*
 * Holds one scale factor per voltage and current channel, L1 to L4, plus a frequency that defaults
 * to 50.
 */
package com.example.sa2200.scope.model

data class CalibrationData(
    val kUL1: Float = 1f,
    val kUL2: Float = 1f,
    val kUL3: Float = 1f,
    val kUL4: Float = 1f,
    val kIL1: Float = 2.0E-4f,
    val kIL2: Float = 2.0E-4f,
    val kIL3: Float = 2.0E-4f,
    val kIL4: Float = 2.0E-4f,
    val freq: Float = 50f
)
