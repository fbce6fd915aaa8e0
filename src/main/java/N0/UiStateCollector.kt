/*
 * Coroutine body that follows the view model's UI state and rewrites the recording status text and
 * the run button label on every emitted state.
 */
package N0

import com.example.sa2200.R
import kotlinx.coroutines.CoroutineScope

internal class UiStateCollector internal constructor(
    @JvmField
    internal val activity: TransientChangeActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiState.collect { state ->
            activity.binding.textViewRecordingStatus.text = if (state.currentEventRecord != null) {
                activity.getString(R.string.transient_change_recording_running)
            } else {
                activity.getString(R.string.transient_change_recording_waiting)
            }
            activity.binding.buttonToggleRun.text = if (state.currentEventRecord != null) {
                activity.getString(R.string.transient_change_run_button_running)
            } else {
                activity.getString(R.string.transient_change_run_button_idle)
            }
        }
    }
}
