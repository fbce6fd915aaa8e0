/*
 * Persists the sag/swell UI state under its own cache file name.
 */
package com.example.sa2200.lanvatec.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.lanvatec.viewmodel.LanvaTecUiState

/**
 * [Cache] LanvaTec Data Cache
 * Cache cho module lanvatec
 */

object LanvaTecDataCache : PersistentDataCache<LanvaTecUiState>(
    prefsName = "sag_sag_cache",
    valueClass = LanvaTecUiState::class.java
) {
    /**
     * The saved copy always has isLoading false, whatever the live state holds.
     */
    override fun transformOnSave(data: LanvaTecUiState): LanvaTecUiState {
        return data.copy(isLoading = false)
    }
}
