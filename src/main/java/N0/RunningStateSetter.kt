/*
 * Coroutine body that starts or stops the view model's run according to the running flag fixed
 * at construction: true calls startRunning, and false calls stopRunning.
 */
package N0

import com.example.sa2200.transientchange.view.TransientChangeActivity
import kotlinx.coroutines.CoroutineScope

internal class RunningStateSetter internal constructor(
    @JvmField
    internal val running: Boolean,
    @JvmField
    internal val activity: TransientChangeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (running) {
            activity.viewModel.startRunning()
        } else {
            activity.viewModel.stopRunning()
        }
    }
}
