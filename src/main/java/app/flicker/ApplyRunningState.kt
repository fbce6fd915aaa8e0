/*
 * Starts the view model's run when running is true, otherwise stops it.
 */
package app.flicker

import com.example.sa2200.flicker.view.FlickerActivity

fun applyRunningState(running: Boolean, activity: FlickerActivity) {
    if (running) activity.viewModel.startRunning() else activity.viewModel.stopRunning()
}
