/*
 * Toggles the view model's running state only after checkInstrumentConnection returns true.
 */
package app.flicker

import com.example.sa2200.flicker.view.FlickerActivity

suspend fun toggleIfConnectedJob(activity: FlickerActivity) {
    // 启动/停止操作前先检测连接状态
    if (!activity.checkInstrumentConnection()) return
    activity.viewModel.toggleRunning()
}
