/*
 * Persists the latest VoltageUiState under a fixed key, setting isRunning to false on the copy
 * being saved so that the stored state is never marked as running.
 */
package com.example.sa2200.alranix.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.alranix.viewmodel.VoltageUiState

object AlraNixDataCache : PersistentDataCache<VoltageUiState>(
    prefsName = "voltage_current_freq_cache",
    valueClass = VoltageUiState::class.java
) {
    override fun transformOnSave(data: VoltageUiState): VoltageUiState {
        return data.copy(isRunning = false)
    }
}
