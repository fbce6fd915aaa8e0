package com.example.sa2200.prirotec.viewmodel

/**
 * [MVVM] State UI
 * Theo chuẩn MVVM, chỉ chứa biến State chứ không chứa code logic.
 */
data class PriroTecUiState(
    val samplingRate: String = "20 k",
    val duration: String = "10s",
    val fileName: String = "",
    val isImmediateStart: Boolean = true,
    val scheduledTime: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
