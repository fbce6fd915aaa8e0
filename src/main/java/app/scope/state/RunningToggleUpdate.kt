/*
 * Flips isRunning, sets connection to match, and resumes automatic reading on turning on.
 */
package app.scope.state

import com.example.sa2200.scope.viewmodel.ScopeViewModel

suspend fun toggleRunningUpdate(viewModel: ScopeViewModel) {
    val running = viewModel._uiState.value.isRunning
    val nowRunning = !running
    val uiState = viewModel._uiState
    // The calibration warning shows only when turning on without calibration loaded; turning off
    // clears it.
    uiState.value = uiState.value.copy(
        isRunning = nowRunning,
        showCalibrationWarning = (!running && !viewModel._uiState.value.isCalibrationLoaded),
        isConnected = nowRunning,
    )
    viewModel.updateConnection(nowRunning)
    if (!running) {
        viewModel.resumeAutoReadIfRunning()
    }
}
