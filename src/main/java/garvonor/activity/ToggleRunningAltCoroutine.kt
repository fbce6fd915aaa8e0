/*
 * Toggles running through the view model only after checkInstrumentConnection reports true.
 */
package garvonor.activity

import com.example.sa2200.garvonor.view.GarvoNorActivity

internal suspend fun toggleRunningAlt(activity: GarvoNorActivity) {
    if (activity.checkInstrumentConnection()) activity.viewModel.toggleRunning()
}
