/*
 * Applies each emitted UnbalanceUiState to the activity's views, refreshing the timer, the
 * start/pause label, the table, the vector canvas and the mode button on every emission. Vector
 * values come from the view model only while the device is connected.
 */
package app.unbalance.ui

import com.example.sa2200.R
import com.example.sa2200.unbalance.view.NotbalanceActivity
import com.example.sa2200.unbalance.viewmodel.UnbalanceUiState
import zalbelia.data.Quadruple
import kotlinx.coroutines.flow.FlowCollector

class UnbalanceStateCollector(
    private val activity: NotbalanceActivity
) : FlowCollector<UnbalanceUiState> {

    override suspend fun emit(value: UnbalanceUiState) {
        val state = value

        // --- 计时器 ---
        activity.binding.tvTimer.text = activity.formatTime(state.elapsedSeconds)

        // --- 按钮状态 ---
        activity.binding.btnPause.text =
            activity.getString(if (state.isRunning) R.string.pause else R.string.start)

        // --- 表格刷新 ---
        activity.updateTableUI(state)

        // --- 矢量图 ---
        val vectorData =
            if (activity.deviceConnected) {
                activity.viewModel.vectorPhiData to
                        activity.viewModel.vectorAngles
            } else {
                // When disconnected, both triples are zero, which overwrites any values the canvas
                // held before.
                Quadruple(0f, 0f, 0f, 0f) to
                        Quadruple(0f, 0f, 0f, 0f)
            }

        with(activity.binding.vectorCanvas) {
            // first holds the phi values and second the uAng values; each Quadruple's fourth
            // component is never read.
            phi1 = vectorData.first.first
            phi2 = vectorData.first.second
            phi3 = vectorData.first.third
            uAng1 = vectorData.second.first
            uAng2 = vectorData.second.second
            uAng3 = vectorData.second.third
            // All six fields are set before the redraw is queued, so a single redraw uses the
            // whole new set.
            postInvalidate()
        }

        // --- 显示模式按钮 ---
        activity.binding.btnSwitchMode.text = state.displayMode.name
    }
}
