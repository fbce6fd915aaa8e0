/*
 * Collects the view model's uiState into an UnbalanceStateCollector, and returns only when the
 * flow completes or the coroutine is cancelled.
 */
package app.unbalance.ui

import com.example.sa2200.unbalance.view.NotbalanceActivity
import kotlinx.coroutines.CoroutineScope

class ObserveUiStateCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val flow = activity.viewModel.uiState
        flow.collect(UnbalanceStateCollector(activity))
    }
}
