/*
 * Passes each elapsed-seconds value emitted by the keep-alive state to the given callback.
 */
package app.background

import app.crash.KeepAliveManager
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.flowCollectLoop(onElapsed: (Long) -> Unit) {
            KeepAliveManager.elapsedSeconds.collect { secs ->
                onElapsed(secs)
            }
        }
