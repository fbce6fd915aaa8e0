/*
 * Gathers all flicker screen state in one immutable value that the view model replaces by copying.
 */
package com.example.sa2200.flicker.viewmodel

import com.example.sa2200.flicker.model.FlickerData

/**
 * -1 for selectedChartIndex is the value restored on each parameter switch or trend clear.
 */
data class FlickerUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0,
    val currentPage: Page = Page.DATA,
    val currentParamIndex: Int = 0,
    val selectedChartIndex: Int = -1,
    val measurementData: FlickerData = FlickerData(
        Triple(0f, 0f, 0f),
        Triple(0f, 0f, 0f),
        Triple(0f, 0f, 0f)
    ),
    val trends: FlickerTrendsData = FlickerTrendsData()
)
