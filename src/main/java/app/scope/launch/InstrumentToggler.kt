/*
 * Toggles running only when the activity reports the instrument connected; otherwise does nothing.
 */
package app.scope.launch

import com.example.sa2200.scope.view.ScopeActivity

suspend fun toggleIfInstrumentConnected(activity: ScopeActivity) {
    if (activity.checkInstrumentConnection()) {
        activity.viewModel.toggleRunning()
    }
}
