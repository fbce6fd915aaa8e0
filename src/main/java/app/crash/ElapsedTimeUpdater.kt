/*
 * Waits a second before each pass, so the first value comes after one second. Each pass stores
 * whole seconds since KeepAliveManager.lastActiveTime in _elapsedSeconds, or 0 when no time is
 * recorded.
 */
package app.crash

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 每秒发布一次距上次记录时间经过的秒数
suspend fun CoroutineScope.updateElapsedTime() {
    while (isActive) {
        delay(1000L)
        // The read happens under the KeepAliveManager lock. Integer division floors, so 17500 −
        // 5000 ms gives 12.
        val elapsed = synchronized(KeepAliveManager) {
            KeepAliveManager.lastActiveTime.takeIf { it != 0L }?.let {
                (SystemClock.elapsedRealtime() - it) / 1000
            } ?: 0L
        }
        KeepAliveManager._elapsedSeconds.value = elapsed
    }
}
