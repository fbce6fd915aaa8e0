package com.example.sa2200.prirotec.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.prirotec.viewmodel.PriroTecUiState

/**
 * 录音波形界面的数据缓存
 */
object PriroTecDataCache :
    PersistentDataCache<PriroTecUiState>("recording_waves_cache", PriroTecUiState::class.java) {
}
