/*
 * Flips the view model's running state only when checkInstrumentConnection returns true; otherwise
 * it returns without changing anything.
 */
package app.unbalance.ui

import com.example.sa2200.unbalance.view.NotbalanceActivity
import kotlinx.coroutines.CoroutineScope

class ToggleRunningCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val connected = activity.checkInstrumentConnection()

        if (connected) {
            activity.viewModel.toggleRunning()
        }
    }
}
