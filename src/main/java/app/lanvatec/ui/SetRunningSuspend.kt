/*
 * Starts the activity's view model when running is true and stops it otherwise, so exactly one of
 * the two calls is made.
 */
package app.lanvatec.ui

import com.example.sa2200.lanvatec.view.LanvaTecActivity

suspend fun setRunningSuspend(running: Boolean, activity: LanvaTecActivity) {
    if (running) {
        activity.viewModel.startRunning()
    } else {
        activity.viewModel.stopRunning()
    }
}
