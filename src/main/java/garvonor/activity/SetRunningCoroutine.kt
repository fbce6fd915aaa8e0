/*
 * Maps a running flag onto the view model: true starts running, false stops it.
 */
package garvonor.activity

import com.example.sa2200.garvonor.view.GarvoNorActivity

internal suspend fun setRunning(running: Boolean, activity: GarvoNorActivity) {
    if (running) activity.viewModel.startRunning()
    else         activity.viewModel.stopRunning()
}
