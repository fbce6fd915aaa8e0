/*
 * Starts or stops the view model's run to match the given flag, with no connection check.
 */
package alranix.coroutines

import com.example.sa2200.alranix.view.AlraNixActivity

/**
 * Running state setter coroutine (delegates to VM)
 */
suspend fun AlraNixActivity.runningStateSetterCoroutine(running: Boolean) {
    if (running) viewModel.startRunning() else viewModel.stopRunning()
}
