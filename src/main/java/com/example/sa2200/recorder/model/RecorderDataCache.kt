/*
 * Persists RecorderUiState under the "recorder_cache" key so recorder settings can be restored
 * later.
 */
package com.example.sa2200.recorder.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.recorder.viewmodel.RecorderUiState

object RecorderDataCache : PersistentDataCache<RecorderUiState>("recorder_cache", RecorderUiState::class.java)
