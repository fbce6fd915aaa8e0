/*
 * Toggles running on the view model only when checkInstrumentConnection returns true.
 */
package obraria

import com.example.sa2200.surge.view.SurgeActivity

suspend fun toggleRunningIfConnected(activity: SurgeActivity) {
    if (activity.checkInstrumentConnection()) {
        activity.viewModel.toggleRunning()
    }
}
