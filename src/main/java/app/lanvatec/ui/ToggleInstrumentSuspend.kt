/*
 * Toggles the view model's running state only when the activity reports an instrument connection,
 * and otherwise does nothing.
 */
package app.lanvatec.ui

import com.example.sa2200.lanvatec.view.LanvaTecActivity

suspend fun toggleInstrumentSuspend(activity: LanvaTecActivity) {
    if (activity.checkInstrumentConnection()) {
        activity.viewModel.toggleRunning()
    }
}
