/*
 * Maps a running flag onto the view model: true starts running, false stops it.
 */
package app.harmonic.ui

import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity

fun applyRunningState(isRunning: Boolean, activity: HarmonicWaveActivity) {
    if (isRunning) activity.viewModel.startRunning()
    else activity.viewModel.stopRunning()
}
