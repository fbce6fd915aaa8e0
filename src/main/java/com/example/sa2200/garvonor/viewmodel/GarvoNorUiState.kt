/*
 * Holds the state of the GarvoNor page: running flag, elapsed time, shown page and parameter
 * index, the latest measurement, and the accumulated trends.
 */
package com.example.sa2200.garvonor.viewmodel

import com.example.sa2200.garvonor.model.GarvoNorData
import com.example.sa2200.garvonor.model.GarvoNorTrendData

data class GarvoNorUiState(
    val isRunning: Boolean = false,
    val isConnected: Boolean = false,
    val elapsedSeconds: Long = 0,
    val currentPage: PageType = PageType.LIST,
    val currentParamIndex: Int = 0,
    val measurementData: GarvoNorData = GarvoNorData(0f, 0f, 0f, 50f),
    val trends: GarvoNorTrendData = GarvoNorTrendData()
)
