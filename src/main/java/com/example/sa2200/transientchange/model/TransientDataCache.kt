/*
 * Persists TransientUiState under the key transient_cache; TransientViewModel uses it as its cache.
 */
package com.example.sa2200.transientchange.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.transientchange.viewmodel.TransientUiState

object TransientDataCache : PersistentDataCache<TransientUiState>(
    "transient_cache",
    TransientUiState::class.java
)
