/*
 * Persists the latest VoltageUiState under a fixed key, setting isLoading to false on the copy
 * being saved so that the stored state is never marked as loading.
 */
package com.example.sa2200.alranix.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.alranix.viewmodel.VoltageUiState

object AlraNixDataCache : PersistentDataCache<VoltageUiState>(
    key = "voltage_current_freq_cache",
    clazz = VoltageUiState::class.java
) {
    override fun transformOnSave(data: VoltageUiState): VoltageUiState {
        return data.copy(isLoading = false)
    }
}
