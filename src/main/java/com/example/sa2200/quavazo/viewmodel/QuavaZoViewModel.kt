/*
 * Keeps wiring-mode screen state in a StateFlow: a successful read replaces the data and marks the
 * device connected, while a failed one logs, marks it disconnected and pauses half a second.
 */
package com.example.sa2200.quavazo.viewmodel

import android.util.Log
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.quavazo.model.QuavaZoData
import com.example.sa2200.quavazo.model.QuavaZoRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class QuavaZoViewModel(
    private val repository: QuavaZoRepository,
) : BaseViewModel<QuavaZoUiState>() {

    /**
     * Declared before init, so the flow already exists when startAutoRead runs in the constructor.
     */
    override val uiState = MutableStateFlow(QuavaZoUiState())

    init {
        startAutoRead()
    }

    override val mutableState: MutableStateFlow<QuavaZoUiState> get() = uiState

    override suspend fun onAutoRead() {
        val data = repository.readData()
        uiState.update { it.copy(data = data, isConnected = true) }
    }

    override suspend fun onAutoReadError(e: Exception) {
        Log.e(TAG, "Read data failed", e)
        // The last data is kept; only the connection flag flips.
        uiState.update { it.copy(isConnected = false) }
        delay(500)
    }

    /**
     * Hands each state to [onUiStateUpdate] as (data, connected) until the caller is cancelled. The
     * reading itself is started in init and by the activity's onStart, and stopped in its onStop.
     */
    suspend fun startUiCollection(
        onUiStateUpdate: (QuavaZoData, Boolean) -> Unit,
        onAutoReadStart: () -> Unit,
        onAutoReadStop: () -> Unit
    ) {
        uiState.collect { onUiStateUpdate(it.data, it.isConnected) }
    }

    companion object {
        private const val TAG = "QuavaZoVM"
    }

}
