/*
 * Collects the view model's UI state only while the activity is at least started. Each return to
 * started begins collection again with a fresh collector.
 */
package alranix.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.sa2200.alranix.view.AlraNixActivity

/**
 * UI state observer (repeatOnLifecycle)
 */
suspend fun AlraNixActivity.uiStateObserverCoroutine() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect(VoltageStateCollector(this@uiStateObserverCoroutine))
    }
}
