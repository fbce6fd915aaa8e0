/*
 * Collects the UI states of several measurement screens. The constructor records a kind number
 * and a target, and emit casts target to the activity that kind serves. Emitting to a delegate
 * whose cast does not match the target throws ClassCastException.
 */
package app.lifecycle.ext

import app.discovery.RegisterBlock as DataBlock
import app.discovery.MeasurementHub.PollState as DeviceData

import android.view.View

import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.prirotec.viewmodel.PriroTecUiState
import com.example.sa2200.lanvatec.view.LanvaTecActivity
import com.example.sa2200.lanvatec.viewmodel.LanvaTecUiState
import com.example.sa2200.surge.view.SurgeActivity
import com.example.sa2200.surge.viewmodel.SurgeUiState
import com.example.sa2200.unbalance.view.NotbalanceActivity
import com.example.sa2200.alranix.view.AlraNixActivity
import com.example.sa2200.quavazo.view.QuavaZoActivity
import com.example.sa2200.quavazo.viewmodel.QuavaZoUiState

import kotlinx.coroutines.flow.FlowCollector

// Shared state collector; kind selects the behaviour and target holds its object.
class MultiTargetDelegate :
    FlowCollector<Any?> {
    /**
     * Fixed at construction, such as 0, 1, 8, 13 or 15 for emit.
     */
    val kind: Int
    /**
     * Declared as Any? and cast at each use, so the kind and target passed to the primary
     * constructor must agree or the first cast fails.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override suspend fun emit(value: Any?) {
       // Any kind without its own branch reaches the last one, so it must carry a
       // QuavaZoUiState and a QuavaZoActivity.
       when(kind) {
           0 -> {
               val state = value as PriroTecUiState
               val activity = target as PriroTecActivity
               // Timed settings are hidden when recording starts immediately and shown otherwise.
               activity.binding.llTimedSettings.visibility =
                   if (state.isImmediateStart) View.GONE else View.VISIBLE
           }
           1 -> {
               val state = value as LanvaTecUiState
               val activity = target as LanvaTecActivity
               // The full set of updates runs on every emission, even when only one field of the
               // state changed.
               activity.updateTimer(state.elapsedSeconds)
               activity.updateDataUI(state)
               activity.updateCursorZoomUI(state)
               activity.updateEventCount(state)
               activity.updatePageVisibility(state)
               activity.updateRunButton(state.isRunning)
               activity.drawTrendChart(state)
           }
           8 -> {
               val state = value as SurgeUiState
               val activity = target as SurgeActivity
               // The same sequence as kind 1, applied to SurgeActivity and SurgeUiState.
               activity.updateTimer(state.elapsedSeconds)
               activity.updateDataUI(state)
               activity.updateCursorZoomUI(state)
               activity.updateEventCount(state)
               activity.updatePageVisibility(state)
               activity.updateRunButton(state.isRunning)
               activity.drawTrendChart(state)
           }
           13 -> {
               val state = value as DeviceData?
               val activity = target as NotbalanceActivity

               // A null DeviceData or a missing WIRING block skips the update, so both ratios keep
               // their previous values.
               state?.let {
                   val wiringBytes = it.blocks[DataBlock.WIRING] as ByteArray?
                   wiringBytes?.let {

                       // Ratios are read by A.d_2.h0 here, while kind 15 uses the activity's own
                       // readRatio at the same offsets.
                       activity.voltageRatio = A.d_2.h0(it, 0x1E)  // 전압비 (offset 30)
                       activity.currentRatio = A.d_2.h0(it, 0x1C)  // 전류비 (offset 28)
                   }
               }
           }
           15 -> {
               val state = value as DeviceData?
               val activity = target as AlraNixActivity

               // Has the same null handling as kind 13.
               state?.let {
                   val wiringBytes = it.blocks[DataBlock.WIRING] as ByteArray?
                   wiringBytes?.let {

                       activity.voltageRatio = activity.readRatio(it, 0x1E)  // 전압비 (offset 30)
                       activity.currentRatio = activity.readRatio(it, 0x1C)  // 전류비 (offset 28)
                   }
               }
           }
           else -> {
               val state = value as QuavaZoUiState
               val activity = target as QuavaZoActivity

               // Sends the activity's own deviceConnected value along with the state's data.
               activity.updateUI(state.data, activity.deviceConnected)
           }
       }
    }
}
