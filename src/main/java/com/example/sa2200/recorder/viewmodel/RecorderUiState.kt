/*
 * Immutable snapshot of the recorder form; timestamp is set when an instance is constructed, and
 * copy carries it over unchanged.
 */
package com.example.sa2200.recorder.viewmodel

import recorder.RecorderPage as Page

data class RecorderUiState(
    val interval: String = "60m",
    val duration: String = "1h",
    val fileName: String = "",
    val isImmediateStart: Boolean = true,
    val scheduledTime: String = "",
    val selectedParams: List<String> = emptyList(),
    val currentPage: Page = Page.MAIN,
    val timestamp: Long = System.currentTimeMillis()
)
