/*
 * Immutable snapshot of the wiring-mode screen: latest readings plus connection flag.
 */
package com.example.sa2200.quavazo.viewmodel

import com.example.sa2200.quavazo.model.QuavaZoData

data class QuavaZoUiState(
    val data: QuavaZoData = QuavaZoData(),
    val isConnected: Boolean = false
)
