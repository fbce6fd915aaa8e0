/*
 * Turns a requested running flag into a start or stop call on the view model.
 */
package app.scope.launch

import com.example.sa2200.scope.view.ScopeActivity

suspend fun setRunning(running: Boolean, activity: ScopeActivity) {
    val model = activity.viewModel
    if (running) {
        model.startRunning()
    } else {
        model.stopRunning()
    }
}
