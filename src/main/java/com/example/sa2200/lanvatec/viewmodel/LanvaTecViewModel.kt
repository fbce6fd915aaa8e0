/*
 * Drives the Sag/Swell screen from a single MutableStateFlow of LanvaTecUiState. Each auto-read tick
 * reads a sample in the mode chosen by isVoltageMode and appends it to the rolling trend. User
 * actions flip flags through copy-based updates. Running changes are passed to updateConnection.
 */
package com.example.sa2200.lanvatec.viewmodel

import app.crash.KeepAliveManager
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.lanvatec.model.LanvaTecDataCache
import com.example.sa2200.lanvatec.model.LanvaTecRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class LanvaTecViewModel(
    private val repository: LanvaTecRepository
) : BaseViewModel<LanvaTecUiState>() {

    override val uiState = MutableStateFlow(LanvaTecUiState())
    private val dataCache = LanvaTecDataCache
    private val windowSize = 120

    /**
     * The cache is restored first, so the reading and connection calls that follow start from the
     * restored state instead of the defaults.
     */
    init {
        restoreFromCache()
        startRead { KeepAliveManager.elapsedSeconds.collect { t -> uiState.update { it.copy(elapsedSeconds = t) } } }
        updateConnection(uiState.value.isRunning)
        startAutoRead()
    }

    override val mutableState get() = uiState
    override val cache: ModuleDataCache<*> get() = dataCache
    override fun isRunning() = uiState.value.isRunning

    override suspend fun onAutoRead() {
        val newData = repository.readData(uiState.value.isVoltageMode)
        // windowSize caps the trend at 120 points, the same count the default state pre-fills.
        val newTrends = uiState.value.trends.addPoints(newData.l12, newData.l23, newData.l31, windowSize)
        uiState.update { it.copy(trends = newTrends) }
        uiState.update { it.copy(measurementData = newData) }
    }

    fun setCurrentPage(page: Page) {
        uiState.update { it.copy(currentPage = page) }
    }

    fun startRunning() {
        // This guard keeps repeated calls from flipping the state back.
        if (!uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun stopRunning() {
        if (uiState.value.isRunning) {
            toggleRunning()
        }
    }

    fun switchMode() {
        uiState.update { it.copy(isVoltageMode = !it.isVoltageMode) }
    }

    fun toggleCursor() {
        uiState.update {
            it.copy(isCursorOn = !it.isCursorOn, isZoomOn = it.isCursorOn)
        }
    }

    fun toggleRunning() {
        uiState.update { it.copy(isRunning = !it.isRunning) }
        // Reads the value after the update, so the connection receives the new flag.
        updateConnection(uiState.value.isRunning)
    }
}
