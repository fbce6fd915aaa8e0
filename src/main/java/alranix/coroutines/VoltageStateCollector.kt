/*
 * Writes each voltage UI state onto the activity's views: timer and run button, measurement
 * readouts, chart, then the value dialog. Every emission rewrites all of them, so the screen
 * always shows the latest state.
 */
package alranix.coroutines

import com.example.sa2200.R
import com.example.sa2200.alranix.view.AlraNixActivity
import com.example.sa2200.alranix.viewmodel.VoltageUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Voltage UI state collector: forwards each state to the activity's views.
 */
class VoltageStateCollector(
    private val activity: AlraNixActivity
) : FlowCollector<VoltageUiState> {

    /**
     * Measurement readouts also depend on the activity's deviceConnected, the client's connection
     * state, not on this state.
     */
    override suspend fun emit(state: VoltageUiState) {
        // Timer + run/stop button text
        activity.binding.tvTimer.text = activity.formatTime(state.elapsedSeconds)
        activity.binding.btnRun.text =
            activity.getString(if (state.isRunning) R.string.action_stop else R.string.action_run)

        // Measurement values
        activity.updateMeasurementUI(state.measurementData, activity.deviceConnected)

        // Chart
        activity.binding.chartParamTitle.text = activity.chartTitle(state.currentParamIndex)
        activity.updateChartChannels()
        activity.binding.chart?.apply {
            trends = state.trends
            paramIndex = state.currentParamIndex
            invalidate()
            setUnitScale(activity.paramDivisor(state.currentParamIndex))
            setSelectedIndex(state.selectedChartIndex)
        }

        // Value dialog
        if (state.selectedChartIndex >= 0) activity.showValueBubble(state)
        else activity.dismissValueBubble()
    }
}
