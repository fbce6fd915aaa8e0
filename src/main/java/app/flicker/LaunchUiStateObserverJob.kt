/*
 * Collects the view model's uiState into a FlickerStateCollector inside the block passed to P_2.h.
 */
package app.flicker

import androidx.lifecycle.P_2
import com.example.sa2200.flicker.view.FlickerActivity

suspend fun launchUiStateObserverJob(activity: FlickerActivity) {
    P_2.h(activity) {
        activity.viewModel.uiState.collect(FlickerStateCollector(activity))
    }
}
