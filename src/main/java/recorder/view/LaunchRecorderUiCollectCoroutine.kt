/*
 * Ties recorder uiState collection to the STARTED state: it is cancelled when the activity stops
 * and relaunched when it starts.
 */
package recorder.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.sa2200.recorder.view.RecorderActivity

internal suspend fun launchRecorderUiCollect(activity: RecorderActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectRecorderUiState(activity)
    }
}
