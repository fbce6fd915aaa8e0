/*
 * Feeds the view model's uiState into a ScopeCollector created with mode 0, inside the block given
 * to whenStarted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scope.launch

import androidx.lifecycle.whenStarted
import kotlin.KotlinNothingValueException
import com.example.sa2200.scope.view.ScopeActivity

suspend fun launchUiState(activity: ScopeActivity) {
    activity.whenStarted {
        val flow = activity.viewModel.uiState
        val collector = ScopeCollector(activity, 0)
        flow.collect(collector)
        // Runs only if collect returns.
        throw KotlinNothingValueException()
    }
}
