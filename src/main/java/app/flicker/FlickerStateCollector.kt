/*
 * Pushes each emitted FlickerUiState into the FlickerActivity's views: timer text, run/stop label,
 * data panel, parameter button highlight, trend canvas and value bubble. Every emission redraws
 * all of these from that one state, and the collector keeps no state of its own.
 */
package app.flicker

import com.example.sa2200.R
import com.example.sa2200.flicker.view.FlickerActivity
import com.example.sa2200.flicker.viewmodel.FlickerUiState
import kotlinx.coroutines.flow.FlowCollector

class FlickerStateCollector(private val activity: FlickerActivity) :
    FlowCollector<FlickerUiState> {
    override suspend fun emit(value: FlickerUiState) {
        val state = value
        // 更新时间
        activity.binding.tvTimer.text = activity.formatTime(state.elapsedSeconds)
        // 更新按钮
        activity.binding.btnRun.text = activity.getString(
            if (state.isRunning) R.string.btn_stop else R.string.btn_run
        )
        // 更新数据显示
        activity.updateDataUI(state)
        // 更新参数按钮高亮
        activity.updateParamButtonHighlight(state.currentParamIndex)
        // 更新图表
        activity.binding.trendCanvas.apply {
            trendsData = state.trends
            invalidate()
            setSelectedIndex(state.selectedChartIndex)
        }
        // 更新气泡
        if (state.selectedChartIndex >= 0) {
            activity.showValueBubble(state)
        } else {
            activity.dismissBubble()
        }
    }
}
