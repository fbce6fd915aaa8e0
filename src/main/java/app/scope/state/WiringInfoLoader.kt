/*
 * Loads the nominal voltage and current range (readWiringInfo) into the UI state.
 */
package app.scope.state

import android.util.Log
import com.example.sa2200.scope.viewmodel.ScopeViewModel

suspend fun loadWiringInfo(viewModel: ScopeViewModel) {
    // State is written only after the read succeeds, so any failure is logged and leaves
    // the earlier values in place.
    try {
        val pair = viewModel.repository.readWiringInfo()
        val nominalVoltage = pair.first
        val currentRange = pair.second
        val uiState = viewModel._uiState
        uiState.value = uiState.value.copy(
            nominalVoltage = nominalVoltage,
            currentRange = currentRange,
        )
    } catch (e: Exception) {
        Log.e("ScopeViewModel", "loadWiringInfo failed, using defaults", e)
    }
}
