/*
 * Singleton cache of ZalbeLiaUiState built on PersistentDataCache, given the name
 * power_energy_cache and the state class.
 */
package com.example.sa2200.zalbelia.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaUiState

object ZalbeLiaDataCache : PersistentDataCache<ZalbeLiaUiState>(
    "power_energy_cache",
    ZalbeLiaUiState::class.java
) {
    // Only the second state flag is reset before the state is persisted
    override fun transformOnSave(data: ZalbeLiaUiState): ZalbeLiaUiState {
        // copy builds a new state, so the caller's instance stays unchanged.
        return data.copy(isRunning = false)
    }
}
