/*
 * Drives the surge screen by restoring cached state, then polling SurgeRepository through
 * BaseViewModel's auto-read and folding each reading into trends and measurementData. All state
 * lives in one MutableStateFlow, exposed to the base class as mutableState. The public methods
 * only flip flags in it, and every change to isRunning is passed on to updateConnection.
 */
package com.example.sa2200.surge.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.surge.model.SurgeDataCache
import com.example.sa2200.surge.model.SurgeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.crash.KeepAliveManager

class SurgeViewModel(
    private val repository: SurgeRepository
) : BaseViewModel<SurgeUiState>() {

    private val _uiState = MutableStateFlow(SurgeUiState())
    override val mutableState: MutableStateFlow<SurgeUiState> get() = _uiState

    override val cache: ModuleDataCache<*> = SurgeDataCache

    override fun isRunning() = _uiState.value.isRunning
    override fun onConnectionChanged(isConnected: Boolean) {
        _uiState.update { it.copy(isConnected = isConnected) }
    }

    private val maxPoints = 100

    init {
        // Restoring comes first so that updateConnection below sees the cached isRunning rather
        // than the default.
        restoreFromCache()
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> _uiState.update { it.copy(elapsedSeconds = t) } } }
        updateConnection(_uiState.value.isRunning)
        startAutoRead()
    }

    override suspend fun onAutoRead() {
        // The mode is read on every poll, so switchMode takes effect on the next reading.
        val isVoltage = _uiState.value.isVoltageMode
        val data = repository.readData(isVoltage)
        // Trends keep at most maxPoints values per line, while measurementData holds only the
        // latest reading.
        val newTrends = _uiState.value.trends.addPoints(data.l12, data.l23, data.l31, maxPoints)
        _uiState.update { it.copy(trends = newTrends) }
        _uiState.update { it.copy(measurementData = data) }
    }


    fun toggleRunning() {
        _uiState.update { it.copy(isRunning = !it.isRunning) }
        updateConnection(_uiState.value.isRunning)
    }

    fun startRunning() {
        // Toggles only when the state differs, so updateConnection runs only on a real change.
        if (!_uiState.value.isRunning) toggleRunning()
    }

    fun stopRunning() {
        if (_uiState.value.isRunning) toggleRunning()
    }

    fun switchMode() {
        _uiState.update { it.copy(isVoltageMode = !it.isVoltageMode) }
    }

    fun toggleCursor() {
        _uiState.update { it.copy(isCursorOn = !it.isCursorOn, isZoomOn = it.isCursorOn) }
    }

    fun setCurrentPage(page: SurgePage) {
        _uiState.update { it.copy(currentPage = page) }
    }
}
