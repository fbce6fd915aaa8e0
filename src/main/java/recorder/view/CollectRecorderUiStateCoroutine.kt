/*
 * Sends each RecorderActivity uiState value to renderState, suspending for as long as collection
 * continues.
 */
package recorder.view

import com.example.sa2200.recorder.view.RecorderActivity
import kotlinx.coroutines.flow.collect

internal suspend fun collectRecorderUiState(activity: RecorderActivity) {
    activity.viewModel.uiState.collect { activity.renderState(it) }
}
