/*
 * Passes each uiState value to renderState in order, suspending while the flow keeps emitting.
 */
package garvonor.activity

import com.example.sa2200.garvonor.view.GarvoNorActivity
import kotlinx.coroutines.flow.collect

internal suspend fun collectUiState(activity: GarvoNorActivity) {
    activity.viewModel.uiState.collect { activity.renderState(it) }
}
