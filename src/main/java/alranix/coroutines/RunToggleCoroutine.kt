/*
 * Toggles the view model's run state only when checkInstrumentConnection returns true; otherwise
 * nothing changes.
 */
package alranix.coroutines

import com.example.sa2200.alranix.view.AlraNixActivity

/**
 * Run toggle coroutine: toggles running only when the instrument is connected
 */
suspend fun AlraNixActivity.runToggleCoroutine() {
    if (checkInstrumentConnection()) viewModel.toggleRunning()
}
