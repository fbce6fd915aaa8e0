/*
 * Flips the running state only when checkInstrumentConnection returns true; otherwise nothing
 * happens.
 */
package garvonor.activity

import com.example.sa2200.garvonor.view.GarvoNorActivity

internal suspend fun toggleRunning(activity: GarvoNorActivity) {
    if (activity.checkInstrumentConnection()) activity.viewModel.toggleRunning()
}
