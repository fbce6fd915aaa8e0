/*
 * Persists SurgeUiState under the key surge_cache through PersistentDataCache, and SurgeViewModel
 * uses it as its cache.
 */
package com.example.sa2200.surge.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.surge.viewmodel.SurgeUiState

object SurgeDataCache : PersistentDataCache<SurgeUiState>(
    prefsName = "surge_cache",
    valueClass = SurgeUiState::class.java
) {
    /**
     * Returns a copy with isRunning forced to false and every other field kept.
     */
    override fun transformOnSave(data: SurgeUiState): SurgeUiState {
        return data.copy(
            isRunning = false
        )
    }
}
