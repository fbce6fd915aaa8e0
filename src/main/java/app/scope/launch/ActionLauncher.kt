/*
 * Feeds MeasurementHub.latestFlow into a ScopeCollector created with mode 1, inside the block
 * given to h.
 */
package app.scope.launch

import androidx.lifecycle.h
import app.discovery.MeasurementHub
import app.lang.values.UnknownFormatException
import com.example.sa2200.scope.view.ScopeActivity

suspend fun launchAction(activity: ScopeActivity) {
    activity.h {
        val flow = MeasurementHub.latestFlow
        val collector = ScopeCollector(activity, 1)
        flow.collect(collector)
        // Runs only if collect returns, so the block ends by throwing.
        throw UnknownFormatException()
    }
}
