/*
 * Runs the uiState observer through whenStarted, so collection runs only while the activity is at
 * least STARTED and is suspended below that state.
 */
package app.unbalance.ui

import androidx.lifecycle.whenStarted
import com.example.sa2200.unbalance.view.NotbalanceActivity
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val block = ObserveUiStateCoroutine(activity)
        activity.whenStarted(block)
    }
}
