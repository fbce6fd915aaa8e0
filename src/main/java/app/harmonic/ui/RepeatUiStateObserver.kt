/*
 * Feeds every uiState value to a UiStateCollector while the activity is at least STARTED.
 */
package app.harmonic.ui

import androidx.lifecycle.whenStarted
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity

suspend fun repeatUiStateObserver(activity: HarmonicWaveActivity) {
    activity.whenStarted {
        activity.viewModel.uiState.collect(UiStateCollector(activity))
    }
}
