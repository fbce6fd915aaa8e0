/*
 * Routes lifecycle events from an observed owner to the target, either disposing a
 * DisposableHandle or keeping a LifecycleHost's started flag current.
 */
package app.scope.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.host.LifecycleHost
import kotlinx.coroutines.DisposableHandle

// kind 0 disposes the target on destroy; any other kind tracks the started state of the target.
class LifecycleDispatcher(val kind: Int, val target: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The target is cast before the event is checked, so a target of the wrong type throws
        // ClassCastException even on events this kind ignores.
        when (kind) {
            0 -> {
                val handle = target as DisposableHandle
                if (event == Lifecycle.Event.ON_DESTROY) {
                    handle.dispose()
                } else {
                    handle.javaClass
                    return
                }
            }
            else -> {
                val host = target as LifecycleHost
                if (event == Lifecycle.Event.ON_START) {
                    host.started = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    host.started = false
                }
            }
        }
    }
}
