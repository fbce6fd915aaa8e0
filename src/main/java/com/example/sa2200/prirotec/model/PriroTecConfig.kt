/*
 * Holds one recording's settings as display strings with defaults, starting immediately unless
 * told otherwise.
 */
package com.example.sa2200.prirotec.model

data class PriroTecConfig(
    val samplingRate: String = "20 k",
    val duration: String = "10s",
    val fileName: String = "",
    val isImmediateStart: Boolean = true,
    val scheduledTime: String = ""
)
