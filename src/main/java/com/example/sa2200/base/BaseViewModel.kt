/*
 * Provides the shared coroutine handling for module view models: a one-shot init coroutine that
 * restores state from the subclass cache, a single cancellable read job, and a separately
 * controlled auto-read polling loop. This class holds no state of its own. Subclasses expose their
 * state through getMutableState, and the restore and save methods move that value into and out of
 * the cache returned by getCache. onCleared saves the state first and then cancels every job, so a
 * subclass that overrides it must call super to keep both steps. Connection changes and the
 * teardown are reported to KeepAliveManager with this instance as the key.
 */
package com.example.sa2200.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.quavazo.viewmodel.QuavaZoViewModel
import app.crash.KeepAliveManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.background.coilPollingLoop
import app.background.connectionMonitorLoop
import app.discovery.MeasurementHub.PollState
import recovery.markCacheRestored

/**
 * 所有模块 ViewModel 的抽象基类。持有缓存框架、读取任务与自动读取任务。
 */
abstract class BaseViewModel<S> : ViewModel() {

    // ---- Init Job ----

    @Volatile
    var initJob: Job? = null

    /** 上次记录 trace 的时间（毫秒），用于节流。 */
    @Volatile
    private var lastTraceTimeMs = 0L

    // ---- 生命周期 ----

    /**
     * 初始化块：在 ViewModel 创建时启动初始化任务。
     */
    init {
        initJob?.cancel()
        initJob = viewModelScope.launch {
            // 让子类先完成构造，再读取其缓存与状态
            yield()
            // If getCache returns null, or the cache returns nothing, the state keeps the initial
            // value the subclass gave it.
            restoreFromCache()
        }
    }

    /** 节流：距上次记录不足 5 秒时直接返回。 */
    internal fun traceSnapshot(message: String) {
        val now = System.currentTimeMillis()
        // Only the timestamp is updated. For example, with calls at 0, 3000 and 6000 ms, the call
        // at 3000 returns early because 3000 - 0 < 5000, and the call at 6000 passes.
        if (now - lastTraceTimeMs < 5000L) return
        lastTraceTimeMs = now
    }

    /** 保存缓存并释放本层创建的协程。
     *  子类覆写 onCleared() 时需调用 super.onCleared()，
     *  否则 initJob 不会被取消。
     */
    override fun onCleared() {
        // The state is saved before any job is cancelled. Each job reference is then set to null,
        // so later checks such as resumeAutoReadIfRunning see that no job is running.
        saveDataToCache()
        readJob?.cancel()
        readJob = null
        // Both flags are false here, so the module is reported inactive whatever shouldLoadOnStart
        // returns.
        KeepAliveManager.setModuleActive(this, false, false)
        stopAutoRead()
        initJob?.cancel()
        initJob = null
    }

    // ---- 读取 Job 引用 ----

    /** 读取 Job 引用 */
    @Volatile
    var readJob: Job? = null

    // ---- 生命周期回调 ----

    /**
     * 连接状态变化回调，供子类覆写。默认不做任何处理。
     */
    open fun onConnectionChanged(connected: Boolean) {}

     /**
     * Recovery decision (true = keep data). Does nothing by default.
     */
    open fun onRecoveryDecision(keepData: Boolean) {}

    /**
     * 设置连接状态。
     *
     * - 委托给 [KeepAliveManager.setModuleActive] 管理模块的注册/注销
     */
    fun updateConnection(connected: Boolean) {
        // shouldLoadOnStart is read on every call and passed along with the connection flag, keyed
        // by this instance.
        KeepAliveManager.setModuleActive(this, connected, shouldLoadOnStart())
    }

    // ---- 读取任务（后台执行） ----

    /**
     * 启动一条读取任务。
     *
     * 会取消正在执行的读取任务。
     */
    fun startRead(block: suspend () -> Unit) {
        // Only one read runs at a time. A new request cancels the previous job, which stops at its
        // next suspension point, so a block that never suspends is not interrupted.
        readJob?.cancel()
        readJob = viewModelScope.launch {
            block()
        }
    }

    /**
     * 先执行 [command]，再执行 [block]。
     * 会取消正在执行的读取任务。
     */
    fun sendCommand(command: () -> Unit, block: suspend () -> Unit) {
        readJob?.cancel()
        readJob = viewModelScope.launch {
            // command is a plain function, so it finishes before block starts. If this job is
            // cancelled before it begins, neither of them runs.
            command()
            block()
        }
    }

    /**
     * 是否支持自动读取。默认返回 false。
     */
    open val supportsAutoRead: Boolean
        get() = false

    /**
     * 在 IO 线程上对当前状态执行 [transform]，并将结果写入 [getMutableState]。
     */
    suspend fun runInBackground(
        transform: (S) -> S,
    ) {
        // transform gets the state value read on the IO thread. Its result then replaces the whole
        // state on the caller's dispatcher, overwriting any change made to the state in between.
        val newState = withContext(Dispatchers.IO) {
            transform(mutableState.value)
        }
        mutableState.value = newState
    }

    // ---- 缓存框架 ----

    /**
     * 缓存实例——通过子类覆写返回 [ModuleDataCache] 实例。
     * 返回 null 时不执行缓存操作。
     */
    open val cache: ModuleDataCache<*>? get() = null

    /**
     * 从缓存恢复数据，覆盖当前状态。
     */
    fun restoreFromCache() {
        val cache = cache ?: return
        // 注册到 App 以便进程终止前保存
        if (cache is PersistentDataCache<*>) {
            App.persistentCaches.add(cache)
        }
        @Suppress("UNCHECKED_CAST")
        val cached = cache.restore() as? S ?: return
        // The cached value replaces the current state completely, and markCacheRestored runs only
        // after a non-null restore.
        mutableState.update { cached }
        markCacheRestored()
    }

    /**
     * 将当前状态保存到缓存。默认在 onCleared 时调用。
     */
    open fun saveDataToCache() {
        val cache = cache ?: return
        if (cache is PersistentDataCache<*>) {
            App.persistentCaches.add(cache)
        }
        @Suppress("UNCHECKED_CAST")
        val stateValue = mutableState.value
        (cache as ModuleDataCache<S>).save(stateValue)
    }

    /**
     * 子类状态容器——由子类实现返回模块自己的 MutableStateFlow。
     * BaseViewModel 本身不定义状态结构，避免强制数据结构统一。
     */
    abstract val mutableState: MutableStateFlow<S>

    /**
     * 便捷 getter：获取公开的只读状态流。
     */
    open val uiState: StateFlow<S> get() = mutableState.asStateFlow()
    

    // ---- 自动读取 Job 引用 ----

    /** 自动读取 Job 独立于 readJob */
    @Volatile
    var autoReadJob: Job? = null

    // ---- 自动读取生命周期 ----

    /**
     * 是否在模块打开时自动开始读取和刷新。默认返回 false。
     */
    open fun shouldLoadOnStart(): Boolean = false

    /** 是否正在运行；默认仅当前实例为 QuavaZoViewModel（接线模式）时为真。 */
    open fun isRunning(): Boolean = this is QuavaZoViewModel

    /**
     * 启动自动读取。
     *
     * 与 [startRead] 的区别：自动读取使用独立 Job（[autoReadJob]）控制，
     * 重复调用会取消前一个自动读取 Job。
     */
    fun startAutoRead() {
        autoReadJob?.cancel()
        // The loops run on Dispatchers.IO, so onFrame, onAutoRead, onAutoReadError and
        // onConnectionChanged run off the main thread.
        autoReadJob = viewModelScope.launch(Dispatchers.IO) {
            launch { connectionMonitorLoop(this@BaseViewModel) }
            coilPollingLoop(this@BaseViewModel)
        }
    }

    /**
     * 停止自动读取。
     */
    fun stopAutoRead() {
        autoReadJob?.cancel()
        autoReadJob = null
    }

    /**
     * 运行中且当前没有自动读取任务时启动自动读取。
     */
    fun resumeAutoReadIfRunning() {
        // With the default isRunning, only QuavaZoViewModel instances restart polling here.
        // A loop that is already running is left as it is.
        if (isRunning() && autoReadJob == null) startAutoRead()
    }

    /**
     * 获取当前自动读取间隔（毫秒）。
     */
    open fun getAutoReadIntervalMs(): Long = 500L

    /** The polling loops' interval (milliseconds). */
    open val readIntervalMs: Long
        get() = getAutoReadIntervalMs()

    /** The state a module shows when it holds no data. */
    open fun emptyUiState(): S? = null

    /** Override for per-tick polling. Called once per auto-read tick. */
    open suspend fun onAutoRead() {}

    /** Override to handle a received frame. */
    open suspend fun onFrame(frame: PollState) {}

    /**
     * Called when an auto-read tick throws an exception.
     * Default: log and delay before retrying.
     */
    open suspend fun onAutoReadError(e: Exception) {
        Log.e("BaseViewModel", "自动读取异常", e)
        // This delay is a suspension point, so cancelling during the error wait also ends the
        // loop.
        delay(ERROR_DELAY_MS)
    }

    // ---- 内部常量 ----

    companion object {
        /** 异常降级延迟：自动读取抛出异常后的延迟等待，避免紧密异常循环。 */
        const val ERROR_DELAY_MS = 1000L
        /** 波形刷新间隔（毫秒）。 */
        const val WAVEFORM_REFRESH_INTERVAL_MS = 500L
        /** 连接状态检查间隔（毫秒）。 */
        const val CONNECTION_CHECK_INTERVAL_MS = 500L
    }
}
