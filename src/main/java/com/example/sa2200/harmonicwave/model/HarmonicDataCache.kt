/*
 * A single shared HarmonicUiState cache built with the name "harmonic_cache", where every state
 * passes through transformOnSave when it is saved.
 */
package com.example.sa2200.harmonicwave.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.harmonicwave.viewmodel.HarmonicUiState

/**
 * 状态缓存类
 * 重写父类的保存函数，保存前重置标志位
 * 注: 此处使用了 object - 单例模式，便于跨组件多页面共享数据.
 */
object HarmonicDataCache: PersistentDataCache<HarmonicUiState>("harmonic_cache", HarmonicUiState::class.java)
{
    // 保存前将 isRunning 置为 false，其余字段保持不变
    override fun transformOnSave(data: HarmonicUiState): HarmonicUiState {
        return data.copy(isRunning = false)
    }
}
