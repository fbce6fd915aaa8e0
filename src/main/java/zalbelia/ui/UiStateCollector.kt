/*
 * Applies each ZalbeLiaUiState emitted by a flow to ZalbeLiaActivity's views: the timer, the
 * run button, the measurement and energy panels, then the chart and its selection marker.
 */
package zalbelia.ui

import android.view.View
import com.example.sa2200.R
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaUiState
import kotlinx.coroutines.flow.FlowCollector

// 该类负责接收 ViewModel 发射的 ZalbeLiaUiState 并更新 UI 组件。
class UiStateCollector(
    private val activity: ZalbeLiaActivity
) : FlowCollector<ZalbeLiaUiState> {
    /**
     * Runs in full on every emission and redraws the whole screen from the state.
     */
    override suspend fun emit(state: ZalbeLiaUiState) {
        // 更新计时器
        activity.binding.tvTimer.text = activity.formatTime(state.elapsedSeconds)

        // 更新按钮文本
        activity.binding.btnRun.text = activity.getString(if (state.isRunning) R.string.run else R.string.stop)

        // 更新测量与能量显示
        activity.updateMeasurementUI(state.measurementData, activity.deviceConnected)
        activity.updateEnergyUI(state.measurementData, activity.deviceConnected)

        // 更新图表相关
        activity.binding.chartParamTitle.text = activity.paramTitle(state.currentParamIndex)
        // Only the first element of the parameter's scale pair sets the chart unit.
        activity.binding.chart.setUnitScale(activity.currentParamScale(state.currentParamIndex).first)
        activity.updateChartChannels()
        val chart = activity.binding.chart
        chart.trendsData = state.trends
        chart.rangeMode = state.currentParamIndex
        chart.invalidate()
        activity.binding.chart.setSelectedIndex(state.selectedChartIndex)

        // A negative selected index means nothing is picked, so -1 hides the marker and closes the
        // value dialog. INVISIBLE keeps the marker measured: showMarker places it by its width.
        if (state.selectedChartIndex >= 0) {
            activity.showMarker(state.selectedChartIndex, state.trends, state.currentParamIndex)
            activity.showValueBubble(state) // 显示自定义数值窗口
        } else {
            activity.binding.markerLayout.visibility = View.INVISIBLE
            activity.dismissValueBubble()
        }
    }
}
