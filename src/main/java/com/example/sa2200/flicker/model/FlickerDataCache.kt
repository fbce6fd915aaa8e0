/*
 * Persists the flicker page state under the "flicker_cache" key, with isConnected stored as false.
 */
package com.example.sa2200.flicker.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.flicker.viewmodel.FlickerUiState

/** 闪变页面状态缓存 */
object FlickerDataCache: PersistentDataCache<FlickerUiState>("flicker_cache", FlickerUiState::class.java) {
    /** 缓存转换：不保存 isConnected 状态 */
    override fun transformOnSave(data: FlickerUiState): FlickerUiState {
        // copy returns a new instance, so the live state keeps its isConnected value.
        return data.copy(isConnected = false)
    }
}
