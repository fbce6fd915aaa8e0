/*
 * Suspends until the activity is at least started, then collects the view model's uiState inside
 * that lifecycle-bound block.
 */
package app.lanvatec.ui

import androidx.lifecycle.whenStarted
import com.example.sa2200.lanvatec.view.LanvaTecActivity

suspend fun lifecycleCollectSuspend(activity: LanvaTecActivity) {
    activity.whenStarted {
        activity.viewModel.uiState.collect { state ->

        }
    }
}
