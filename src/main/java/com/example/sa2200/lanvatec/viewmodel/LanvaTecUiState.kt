/*
 * Holds the Sag/Swell screen state as one immutable data class. The defaults start stopped, in
 * voltage mode, with zoom on, and with the trend pre-filled to match the default readings.
 */
package com.example.sa2200.lanvatec.viewmodel

import app.lanvatec.data.Event
import com.example.sa2200.lanvatec.model.LanvaTecData
import com.example.sa2200.lanvatec.model.LanvaTecTrendData

/**
 * Sag/Swell 화면의 UI 상태.
 */
data class LanvaTecUiState(
    val isRunning: Boolean = false,
    val isLoading: Boolean = false,
    val isVoltageMode: Boolean = true,
    val isCursorOn: Boolean = false,
    val isZoomOn: Boolean = true,
    val elapsedSeconds: Long = 0L,
    val currentPage: Page = Page.MAIN,
    val measurementData: LanvaTecData = LanvaTecData(
        l12 = 0.04f,
        l23 = 0.05f,
        l31 = 0.04f
    ),
    val trends: LanvaTecTrendData = LanvaTecTrendData().let { initial ->
        var filled = initial
        /**
         * Fills all 120 window slots with the default L12/L23/L31 values, so the chart starts full
         * rather than empty; addPoints returns a new copy, which is kept each time.
         */
        repeat(120) { filled = filled.addPoints(0.04f, 0.05f, 0.04f, 120) }
        filled
    },
    val events: List<Event> = listOf(Event())
)
