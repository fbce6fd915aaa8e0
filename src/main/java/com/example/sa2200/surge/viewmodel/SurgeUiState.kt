/*
 * Holds the whole surge screen state as one immutable value that SurgeViewModel replaces by copy
 * and SurgeDataCache persists.
 */
package com.example.sa2200.surge.viewmodel

import com.example.sa2200.surge.model.SurgeData
import com.example.sa2200.surge.model.SurgeEvent
import com.example.sa2200.surge.model.SurgeTrendData

data class SurgeUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val isVoltageMode: Boolean = true,
    val isCursorOn: Boolean = false,
    val isZoomOn: Boolean = true,
    val elapsedSeconds: Long = 0,
    val currentPage: SurgePage = SurgePage.MAIN,
    val measurementData: SurgeData = SurgeData.getDefault(),
    val trends: SurgeTrendData = SurgeTrendData().let { initial ->
        var filled = initial
        /**
         * Calls addPoints 100 times with the default reading, so a fresh state shows trends at the
         * same values as measurementData instead of empty lists.
         */
        repeat(100) { filled = filled.addPoints(0.04f, 0.04f, 0.04f, 100) }
        filled
    },
    val events: List<SurgeEvent> = emptyList()
)
