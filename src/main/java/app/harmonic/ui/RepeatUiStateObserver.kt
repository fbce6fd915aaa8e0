/*
 * Feeds every uiState value to a UiStateCollector inside the block passed to P_2.h.
 */
package app.harmonic.ui

import androidx.lifecycle.P_2
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity

suspend fun repeatUiStateObserver(activity: HarmonicWaveActivity) {
    P_2.h(activity) {
        activity.viewModel.uiState.collect(UiStateCollector(activity))
    }
}
