/*
 * Immutable snapshot of the unbalance screen: link and run flags, elapsed seconds, shown page,
 * display mode and the latest parsed measurement.
 */
package com.example.sa2200.unbalance.viewmodel

import com.example.sa2200.unbalance.model.UnbalanceData

data class UnbalanceUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0L,
    val currentPage: UnbalancePage = UnbalancePage.TABLE,
    val displayMode: DisplayMode = DisplayMode.V,
    val measurementData: UnbalanceData = UnbalanceData()
)
