/*
 * Holds recording settings: sampling interval, duration, file name, and start mode or scheduled
 * time.
 */
package com.example.sa2200.recorder.model

data class RecorderConfig(
    val interval: String = "60m",
    val duration: String = "1h",
    val fileName: String = "",
    val isImmediateStart: Boolean = true,
    val scheduledTime: String = "",
    val selectedParams: List<String> = emptyList()
)
