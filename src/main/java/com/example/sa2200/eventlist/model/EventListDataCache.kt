package com.example.sa2200.eventlist.model

import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.eventlist.viewmodel.EventListViewModel

/**
 * EventListViewModel 页面状态（UiState）的持久化数据缓存。
 *
 * 单例持有，跨 Activity 生命周期复用。
 */
object EventListDataCache
    : PersistentDataCache<EventListViewModel.EventListUiState>(
    "eventlist_cache",
    EventListViewModel.EventListUiState::class.java
)
