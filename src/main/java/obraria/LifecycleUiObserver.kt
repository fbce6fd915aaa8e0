/*
 * Collects the view model's uiState into updateUI, suspending collection whenever the activity
 * falls below started.
 */
package obraria

import androidx.lifecycle.whenStarted
import com.example.sa2200.surge.view.SurgeActivity

suspend fun observeUiState(activity: SurgeActivity) {
    activity.whenStarted {
        activity.viewModel.uiState.collect {
            activity.updateUI(it)
        }
    }
}
