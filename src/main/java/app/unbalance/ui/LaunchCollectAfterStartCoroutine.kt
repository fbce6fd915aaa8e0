/*
 * Defers measurement collection until the activity reaches STARTED by running CollectFlowCoroutine
 * under whenStarted, which pauses it while the lifecycle is below that state.
 */
package app.unbalance.ui

import androidx.lifecycle.whenStarted
import com.example.sa2200.unbalance.view.NotbalanceActivity
import kotlinx.coroutines.CoroutineScope

class LaunchCollectAfterStartCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val block = CollectFlowCoroutine(activity)
        activity.whenStarted(block)
    }
}
