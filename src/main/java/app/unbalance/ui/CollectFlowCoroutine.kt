/*
 * Collects MeasurementHub.latestFlow into a MultiTargetDelegate built with 13 and the activity,
 * and suspends until the flow ends or the coroutine is cancelled.
 */
package app.unbalance.ui

import com.example.sa2200.unbalance.view.NotbalanceActivity
import app.lifecycle.ext.MultiTargetDelegate
import app.discovery.MeasurementHub
import kotlinx.coroutines.CoroutineScope

class CollectFlowCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val flow = MeasurementHub.latestFlow
        val collector = MultiTargetDelegate(13, activity)
        flow.collect(collector)
    }
}
