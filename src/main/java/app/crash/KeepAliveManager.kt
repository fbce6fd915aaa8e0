/*
 * Tracks which view-model modules currently want the app kept alive, and which of those also ask
 * to suppress the screen timeout, and publishes both facts as StateFlows. The first activation
 * records a start time and launches a ticker that publishes the whole seconds elapsed since then,
 * once per second. reset cancels the ticker and either restarts the count for the modules still
 * registered or empties both sets.
 */
package app.crash

import android.os.SystemClock
import com.example.sa2200.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object KeepAliveManager {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // 当前处于活跃状态的模块
    private val moduleKeys = mutableSetOf<BaseViewModel<*>>()
    /**
     * Subset of moduleKeys; setModuleActive with active false removes a module from both sets
     * together.
     */
    private val suppressedKeys = mutableSetOf<BaseViewModel<*>>()

    private var active = false
    /**
     * Baseline from elapsedRealtime, so the count is unaffected by wall-clock changes and keeps
     * running through deep sleep.
     */
    internal var lastActiveTime: Long = 0L
    private var keepAliveJob: Job? = null

    internal val _elapsedSeconds = MutableStateFlow(0L)
    val elapsedSeconds: StateFlow<Long> = _elapsedSeconds.asStateFlow()
    private val _hasModules = MutableStateFlow(false)
    val hasModules: StateFlow<Boolean> = _hasModules.asStateFlow()
    private val _hasSuppressed = MutableStateFlow(false)
    val hasSuppressed: StateFlow<Boolean> = _hasSuppressed.asStateFlow()

    /**
     * Sets ignore duplicates, so activating a module twice is harmless, and both flows are
     * recomputed from the sets on every call.
     */
    fun setModuleActive(moduleKey: BaseViewModel<*>, active: Boolean, suppressScreenTimeout: Boolean) {
        synchronized(this) {
            if (active) {
                moduleKeys.add(moduleKey)
                if (suppressScreenTimeout) suppressedKeys.add(moduleKey)
                // Only the switch from inactive starts the clock, so later activations never
                // restart the count.
                if (!this.active) {
                    this.active = true
                    lastActiveTime = SystemClock.elapsedRealtime()
                    startKeepAlive()
                }
            } else {
                moduleKeys.remove(moduleKey)
                suppressedKeys.remove(moduleKey)
            }
            _hasModules.value = moduleKeys.isNotEmpty()
            _hasSuppressed.value = suppressedKeys.isNotEmpty()
        }
    }

    @Synchronized
    fun reset(keep: Boolean) {
        keepAliveJob?.cancel()
        keepAliveJob = null
        active = false
        lastActiveTime = 0L
        _elapsedSeconds.value = 0L

        // With keep true and modules still registered, the count restarts from zero at the current
        // time; otherwise both sets are emptied and both flows become false.
        if (keep && moduleKeys.isNotEmpty()) {
            active = true
            lastActiveTime = SystemClock.elapsedRealtime()
            startKeepAlive()
        } else {
            moduleKeys.clear()
            suppressedKeys.clear()
        }

        _hasModules.value = moduleKeys.isNotEmpty()
        _hasSuppressed.value = suppressedKeys.isNotEmpty()
    }

    private fun startKeepAlive() {
        // Prevents a second ticker from being launched while one is still running.
        if (keepAliveJob?.isActive == true) return
        keepAliveJob = scope.launch {
            while (active) {
                delay(1000L)
                val now = SystemClock.elapsedRealtime()
                // Integer division floors, so 2,999 ms after the baseline publishes 2, and
                // coerceAtLeast keeps the published value from going negative.
                _elapsedSeconds.value = ((now - lastActiveTime) / 1000L).coerceAtLeast(0L)
            }
        }
    }
}
