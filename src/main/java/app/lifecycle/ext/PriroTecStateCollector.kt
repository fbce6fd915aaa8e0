/*
 * Feeds each PriroTec UI state to a kind 0 MultiTargetDelegate bound to the activity.
 */
package app.lifecycle.ext

import com.example.sa2200.prirotec.view.PriroTecActivity

class PriroTecStateCollector (
    val activity: PriroTecActivity
) {
    suspend fun collect() {
        activity.viewModel.uiState.collect(
            MultiTargetDelegate(0, activity)
        )
    }
}
