/*
 * Collects uiState only while the activity is STARTED, cancelling on stop and starting afresh on
 * each restart.
 */
package garvonor.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.sa2200.garvonor.view.GarvoNorActivity

internal suspend fun launchUiCollect(activity: GarvoNorActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiState(activity)
    }
}
