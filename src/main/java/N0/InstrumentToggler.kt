/*
 * Coroutine body that flips the view model's running state, but only when the activity's
 * instrument connection check returns true; otherwise it does nothing.
 */
package N0

import com.example.sa2200.transientchange.view.TransientChangeActivity
import kotlinx.coroutines.CoroutineScope

internal class InstrumentToggler internal constructor(
    @JvmField
    internal val activity: TransientChangeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (activity.checkInstrumentConnection()) {
            activity.viewModel.toggleRunning()
        }
    }
}
