/*
 * Coroutine body that collects MeasurementHub.latestEventFlow and has the activity render each
 * event.
 */
package N0

import app.discovery.MeasurementHub
import kotlinx.coroutines.CoroutineScope

internal class EventCollector internal constructor(
    @JvmField
    internal val activity: TransientChangeActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        MeasurementHub.latestEventFlow.collect { nextEvent ->
            nextEvent?.let { activity.renderEvent(it) }
        }
    }
}
