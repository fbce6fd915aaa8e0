/*
 * Acts as a function from the current ScopeUiState to a new one, carrying a captured waveform and
 * optional RMS values that are applied when it is invoked.
 */
package app.scope.state

import app.scope.data.RmsValues
import com.example.sa2200.scope.model.WaveformData
import com.example.sa2200.scope.viewmodel.ScopeUiState
import com.example.sa2200.scope.viewmodel.ScopeViewModel

class WaveformStateUpdate(
    val waveform: WaveformData,
    val viewModel: ScopeViewModel,
    val rms: RmsValues?,
) : (ScopeUiState) -> ScopeUiState {
    override fun invoke(state: ScopeUiState): ScopeUiState {
        // Every channel array is copied, so later writes into the source waveform's arrays cannot
        // alter the state handed out.
        val data = WaveformData(
            waveform.uL1.copyOf(),
            waveform.uL2.copyOf(),
            waveform.uL3.copyOf(),
            waveform.uL4.copyOf(),
            waveform.iL1.copyOf(),
            waveform.iL2.copyOf(),
            waveform.iL3.copyOf(),
            waveform.iL4.copyOf(),
            waveform.freq,
        )
        // The read count is taken at invocation time, not when this object was built.
        val readCount = viewModel.readCount
        // A new waveform marks the state connected and clears any error and calibration warning; a
        // null rms keeps the previous RMS values.
        return state.copy(
            waveformData = data,
            hasWaveform = true,
            showCalibrationWarning = false,
            isConnected = true,
            errorMessage = null,
            readCount = readCount,
            rmsValues = rms ?: state.rmsValues,
        )
    }
}
