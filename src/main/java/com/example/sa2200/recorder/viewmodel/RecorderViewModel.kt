/*
 * Keeps the recorder form in one MutableStateFlow that the UI edits through setters, each
 * replacing the state with a modified copy. On creation, cached values are restored first.
 * listenToStateFlow then gets an identity mapper and a callback that writes received states into
 * uiState. startRecording reads the current state and reports success only by whether a file name
 * is present.
 */
package com.example.sa2200.recorder.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.recorder.model.RecorderConfig
import com.example.sa2200.recorder.model.RecorderDataCache
import com.example.sa2200.recorder.model.RecorderRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import recorder.RecorderPage as Page

class RecorderViewModel(
    private val repository: RecorderRepository
) : BaseViewModel<RecorderUiState>() {
    
    /**
     * A getter, so every access returns the RecorderDataCache object rather than a stored field.
     */
    override val cache: ModuleDataCache<*> get() = RecorderDataCache
    
    /**
     * Builds fresh defaults, including a new timestamp on every call.
     */
    override fun emptyUiState(): RecorderUiState = RecorderUiState()

    /**
     * This is declared above the init block, so it already exists when init runs, because Kotlin
     * runs initializers in source order.
     */
    override val uiState = MutableStateFlow(RecorderUiState())
    override val mutableState get() = uiState

    
    init {
        // 从缓存中加载数据
        restoreFromCache()
        
        // 开始监听状态变化
        listenToStateFlow(
            { state: RecorderUiState -> state },
            { state: RecorderUiState -> uiState.value = state }
        )
    }
    
    /** Collects uiState through [mapper] into [sink] while the view model lives. */
    private fun listenToStateFlow(mapper: (RecorderUiState) -> RecorderUiState, sink: (RecorderUiState) -> Unit) {
        viewModelScope.launch { uiState.map(mapper).collect { sink(it) } }
    }

    /**
     * 设置查询间隔
     */
    fun setInterval(interval: String) {
        // update retries the copy if the value changed meanwhile, so concurrent setter calls do
        // not drop each other's fields.
        uiState.update { currentState ->
            currentState.copy(interval = interval)
        }
    }
    
    /**
     * 设置查询时长
     */
    fun setDuration(duration: String) {
        uiState.update { currentState ->
            currentState.copy(duration = duration)
        }
    }
    
    /**
     * 设置文件名
     */
    fun setFileName(fileName: String) {
        uiState.update { currentState ->
            currentState.copy(fileName = fileName)
        }
    }
    
    /**
     * 设置启动方式
     */
    fun setIsImmediateStart(isImmediate: Boolean) {
        uiState.update { currentState ->
            currentState.copy(isImmediateStart = isImmediate)
        }
    }
    
    /**
     * 设置预约时间
     */
    fun setScheduledTime(time: String) {
        uiState.update { currentState ->
            currentState.copy(scheduledTime = time)
        }
    }
    
    /**
     * 设置选中的参数
     */
    fun setSelectedParams(params: List<String>) {
        uiState.update { currentState ->
            currentState.copy(selectedParams = params)
        }
    }
    
    /**
     * 切换参数选择状态
     */
    fun toggleParam(param: String) {
        uiState.update { currentState ->
            val updatedParams = if (currentState.selectedParams.contains(param)) {
                // minus removes only the first match, so a list holding the param twice still
                // contains it once after one toggle.
                currentState.selectedParams - param
            } else {
                // Appends at the end: toggling C on [A, B] gives [A, B, C].
                currentState.selectedParams + param
            }
            currentState.copy(selectedParams = updatedParams)
        }
    }
    
    /**
     * 全选参数
     */
    fun selectAllParams(params: List<String>) {
        // Replaces the selection with the given list as is, keeping its order and any duplicates.
        uiState.update { currentState ->
            currentState.copy(selectedParams = params)
        }
    }
    
    /**
     * 清空所有已选参数
     */
    fun clearAllParams() {
        uiState.update { currentState ->
            currentState.copy(selectedParams = emptyList())
        }
    }
    
    /**
     * 设置当前页面
     */
    fun setCurrentPage(page: Page) {
        uiState.update { currentState ->
            currentState.copy(currentPage = page)
        }
    }
    
    /**
     * 开始记录
     */
    fun startRecording(): Boolean {
    val config = RecorderConfig(
        interval = uiState.value.interval,
        duration = uiState.value.duration,
        fileName = uiState.value.fileName,
        isImmediateStart = uiState.value.isImmediateStart,
        scheduledTime = uiState.value.scheduledTime,
        selectedParams = uiState.value.selectedParams
    )
    
    // Only the file name decides the result: the default empty name gives false, while any
    // non-empty name, even spaces, gives true.
    if (config.fileName.isNotEmpty()) startRead { repository.startRecording(config) }
    return config.fileName.isNotEmpty()
}
    
}
