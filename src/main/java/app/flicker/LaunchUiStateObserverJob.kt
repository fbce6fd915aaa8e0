/*
 * Collects the view model's uiState into a FlickerStateCollector while the activity is started.
 */
package app.flicker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.sa2200.flicker.view.FlickerActivity

suspend fun launchUiStateObserverJob(activity: FlickerActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.uiState.collect(FlickerStateCollector(activity))
    }
}
