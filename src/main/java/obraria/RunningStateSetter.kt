/*
 * Calls startRunning when running is true and stopRunning otherwise on the activity's view model.
 */
package obraria

import com.example.sa2200.surge.view.SurgeActivity

suspend fun setRunningState(running: Boolean, activity: SurgeActivity) {
    if (running) {
        activity.viewModel.startRunning()
    } else {
        activity.viewModel.stopRunning()
    }
}
