/*
 * Feeds MeasurementHub.latestFlow into a ScopeCollector created with mode 1, inside the block
 * given to whenStarted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scope.launch

import androidx.lifecycle.whenStarted
import app.discovery.MeasurementHub
import kotlin.KotlinNothingValueException
import com.example.sa2200.scope.view.ScopeActivity

suspend fun launchAction(activity: ScopeActivity) {
    activity.whenStarted {
        val flow = MeasurementHub.latestFlow
        val collector = ScopeCollector(activity, 1)
        flow.collect(collector)
        // Runs only if collect returns, so the block ends by throwing.
        throw KotlinNothingValueException()
    }
}
