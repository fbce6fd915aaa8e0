/*
 * Persists the unbalance UI state through PersistentDataCache under the name unbalance_cache,
 * passing the class so stored data can be rebuilt as UnbalanceUiState.
 */
package com.example.sa2200.unbalance.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.unbalance.viewmodel.UnbalanceUiState

/**
 * Unbalance 测量数据的持久化缓存
 */
object UnbalanceDataCache : PersistentDataCache<UnbalanceUiState>(
    "unbalance_cache",
    UnbalanceUiState::class.java
) {
    // 保存前清除加载状态
    override fun transformOnSave(data: UnbalanceUiState): UnbalanceUiState {
        // copy keeps every other field, so the saved state differs only in having isRunning false.
        return data.copy(isRunning = false)
    }
}
