/*
 * Collector for the scope screen's two flows, chosen by mode: 0 takes the view model's states and
 * draws each one, then reports its error; any other mode takes the hub's poll rounds and keeps the
 * activity's PT and CT ratios from the WIRING block (a round without it keeps the old ratios).
 */
package app.scope.launch

import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import com.example.sa2200.scope.view.ScopeActivity
import com.example.sa2200.scope.viewmodel.ScopeUiState
import kotlinx.coroutines.flow.FlowCollector

class ScopeCollector(private val activity: ScopeActivity, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val state = value as ScopeUiState
            activity.updateUI(state)
            activity.showErrorIfNeeded(state)
        } else {
            val block = (value as MeasurementHub.PollState?)?.blocks?.get(RegisterBlock.WIRING) ?: return
            activity.voltageRatio = activity.viewModel.ratioAt(block, 30)
            activity.currentRatio = activity.viewModel.ratioAt(block, 28)
        }
    }
}
