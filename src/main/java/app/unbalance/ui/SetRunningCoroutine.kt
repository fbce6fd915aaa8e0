/*
 * Starts or stops the view model's run according to the flag captured at construction, and unlike
 * ToggleRunningCoroutine it never checks the instrument connection first.
 */
package app.unbalance.ui

import com.example.sa2200.unbalance.view.NotbalanceActivity
import kotlinx.coroutines.CoroutineScope

class SetRunningCoroutine(
    private val running: Boolean,
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // 根据参数启动或停止运行
        if (running) {
            activity.viewModel.startRunning()
        } else {
            activity.viewModel.stopRunning()
        }
    }
}
