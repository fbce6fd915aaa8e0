/*
 * Keeps the event list page state in a StateFlow and fills it from the repository when created and
 * again on each loadEvents call. Both paths read through onAutoRead, which replaces the list and
 * clears the error. Any exception goes to onAutoReadError, which marks the error but keeps the
 * last list. A manual load also calls onReadSuccess, but only after the read returns without
 * throwing.
 */
package com.example.sa2200.eventlist.viewmodel

import androidx.lifecycle.viewModelScope
import app.eventlist.data.EventItem
import com.example.sa2200.base.App
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.eventlist.model.EventListDataCache
import com.example.sa2200.eventlist.model.EventListRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.example.sa2200.base.App.Companion.flush

/**
 * 历史事件模块ViewModel。
 *
 * **字段约定说明**：
 * - [uiState] - 页面状态StateFlow
 * - [cache] - EventListDataCache（单例，无需实例化）
 * - [repository] - Repository实例
 * - [setRunning] - 是否正在运行（由外部赋值）
 *
 * **自动读取说明**：
 * - 使用 [autoReadJob] 管理
 */
class EventListViewModel(
    private val repository: EventListRepository
) : BaseViewModel<EventListViewModel.EventListUiState>() {

    /** 页面状态 */
    private val _uiState = MutableStateFlow(EventListUiState())
    /**
     * Exposes the same MutableStateFlow as _uiState, so writes through either name reach the same
     * observers.
     */
    override val mutableState: MutableStateFlow<EventListUiState> get() = _uiState

    /** 数据缓存 */
    override val cache: ModuleDataCache<*> = EventListDataCache

    /** 运行标志 */
    override fun isRunning() = _running

    /** 是否正在运行 */
    private var _running: Boolean = false

    /** 初始化：恢复缓存 + 启动自动读取 */
    init {
        // Runs in init before the auto-read coroutine is launched.
        restoreFromCache()

        // 启动自动读取
        autoReadJob = viewModelScope.launch {
            try {
                onAutoRead()
            } catch (e: Exception) {
                onAutoReadError(e)
            }
        }
    }

    /** 空页面状态 */
    override fun emptyUiState() = EventListUiState()

    /** 取消时 */
    override fun onCleared() {
        // Cleared before super.onCleared so isRunning already reads false during base cleanup.
        _running = false
        super.onCleared()
    }

    /** 设置是否正在运行 */
    fun setRunning(enabled: Boolean) {
        _running = enabled
    }

    // ==================== 自动读取 ====================

    /** 更新到查询数据到 uiState */
    override suspend fun onAutoRead() {
        // A failing read throws out of this method and leaves uiState unchanged, so the caller's
        // handler can mark the error.
        val events = repository.readAllEvents()

        _uiState.update {
            it.copy(
                isLoading = false,
                events = events,
                hasError = false,
                errorMessage = ""
            )
        }
    }

    /** 读取成功 */
    private suspend fun onReadSuccess() {
        App.instance
        flush()
    }

    // ==================== 加载 ====================
    fun loadEvents() {
        // Each call starts its own coroutine, so overlapping calls can finish in any order and the
        // last update wins.
        viewModelScope.launch {
            // 开始加载数据
            _uiState.update { it.copy(isLoading = true, hasError = false) }

            try {
                onAutoRead()
                onReadSuccess()
            } catch (e: Exception) {
                onAutoReadError(e)
            }
        }
    }

    // ==================== 事件 ====================

    /** 事件错误 */
    override suspend fun onAutoReadError(e: Exception) {
        // Keeps the events from the last successful read; a null message becomes the fixed
        // fallback text.
        _uiState.update {
            it.copy(
                isLoading = false,
                hasError = true,
                errorMessage = e.message ?: "未知错误"
            )
        }
        super.onAutoReadError(e)
    }

    // ==================== UiState 数据类 ====================

    data class EventListUiState(
        /** 连接是否正常 */
        val isConnected: Boolean = false,
        /** 是否正在加载 */
        val isLoading: Boolean = false,
        /** 历史事件列表 */
        val events: List<EventItem> = emptyList(),
        /** 是否有错误 */
        val hasError: Boolean = false,
        /** 错误消息 */
        val errorMessage: String = ""
    )
}
