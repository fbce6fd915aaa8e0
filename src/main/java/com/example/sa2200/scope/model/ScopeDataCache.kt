/*
 * Defines the persistent cache for the scope screen's UI state and decides what each kind of save
 * stores. Both save paths clear the calibration-loading and error fields, so stored
 * state carries no in-progress flag or old error.
 */
package com.example.sa2200.scope.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.scope.viewmodel.ScopeUiState

object ScopeDataCache : PersistentDataCache<ScopeUiState>(
    "scope_cache",
    ScopeUiState::class.java
) {
    // A regular save also drops the waveform; a crash save keeps it.
    override fun transformOnSave(data: ScopeUiState) = data.copy(
        isCalibrationLoading = false,
        waveformData = null,
        errorMessage = null
    )

    override fun transformOnCrashSave(data: ScopeUiState) = data.copy(
        isCalibrationLoading = false,
        errorMessage = null
    )
}
