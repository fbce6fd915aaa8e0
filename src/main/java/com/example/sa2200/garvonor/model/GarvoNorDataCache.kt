/*
 * Persists GarvoNorUiState through PersistentDataCache, clearing the connection flag in each
 * saved copy.
 */
package com.example.sa2200.garvonor.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.garvonor.viewmodel.GarvoNorUiState

/**
 * Never saves isConnected=true.
 */
object GarvoNorDataCache : PersistentDataCache<GarvoNorUiState>(
    "power_line_tx_cache", GarvoNorUiState::class.java
) {
    /**
     * copy builds a new state, so the live state keeps its own isConnected value.
     */
    override fun transformOnSave(data: GarvoNorUiState): GarvoNorUiState =
        data.copy(isConnected = false)
}
