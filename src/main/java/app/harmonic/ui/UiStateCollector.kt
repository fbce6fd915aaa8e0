/*
 * Applies each emitted UI state to the activity. The timer and button captions come from the
 * state's fields, and then the activity's table, chart and detail updaters receive the state. Any
 * error is shown as a toast. Everything here reads the activity's binding and view model.
 */
package app.harmonic.ui

import android.util.Log
import android.widget.Toast
import com.example.sa2200.R
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.example.sa2200.harmonicwave.viewmodel.HarmonicUiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: HarmonicWaveActivity
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = value as HarmonicUiState
        try {
            activity.binding.tvTimer.text = activity.formatTime(state.elapsedSeconds)

            activity.binding.btnUiSwitch.text = if (state.isVoltageMode) {
                activity.getString(R.string.harmonic_wave_btn_v)
            } else {
                activity.getString(R.string.harmonic_wave_btn_hz)
            }

            // An out-of-range currentPhaseIndex throws, which skips the remaining updates for this
            // state.
            activity.binding.btnPhaseSwitch.text = activity.phaseList[state.currentPhaseIndex]

            activity.binding.btnIharmSwitch.text = if (state.isIharmOn) {
                activity.getString(R.string.iharm_on)
            } else {
                activity.getString(R.string.iharm_off)
            }

            activity.binding.btnModeTable.text = if (state.isPercentF) {
                activity.getString(R.string.percentf)
            } else {
                activity.getString(R.string.valuef)
            }

            activity.binding.btnRunChart.text = if (state.isRunning) {
                activity.getString(R.string.instrument_resume)
            } else {
                activity.getString(R.string.instrument_stop)
            }

            activity.syncTableData(state)
            activity.updateChartData(state)
            activity.updateHarmonicDetail(state)

            if (state.hasError) {
                Toast.makeText(activity, state.errorMessage, Toast.LENGTH_SHORT).show()
                // Every state with hasError set shows a toast, so the error is cleared at once
                // through the view model.
                activity.viewModel.clearError()
            }
        } catch (e: Exception) {
            Log.e("HarmonicWave", "更新UI异常", e)
        }
    }
}
