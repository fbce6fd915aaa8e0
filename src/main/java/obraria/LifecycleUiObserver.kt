/*
 * Collects the view model's uiState into the kind-8 MultiTargetDelegate update, suspending
 * collection whenever the activity falls below started.
 */
package obraria

import androidx.lifecycle.whenStarted
import app.lifecycle.ext.MultiTargetDelegate
import com.example.sa2200.surge.view.SurgeActivity

suspend fun observeUiState(activity: SurgeActivity) {
    activity.whenStarted {
        activity.viewModel.uiState.collect {
            MultiTargetDelegate(8, activity).emit(it)
        }
    }
}
