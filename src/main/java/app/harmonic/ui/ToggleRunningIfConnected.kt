/*
 * Toggles running only when checkInstrumentConnection returns true; otherwise nothing changes.
 */
package app.harmonic.ui

import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity

suspend fun toggleRunningIfConnected(activity: HarmonicWaveActivity) {
    if (activity.checkInstrumentConnection()) {
        activity.viewModel.toggleRunning()
    }
}
