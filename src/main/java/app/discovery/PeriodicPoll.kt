/*
 * Calls MeasurementHub.pollCycle back to back with no delay of its own, so any pacing comes from
 * pollCycle.
 */
package app.discovery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// 协程活跃期间循环执行轮询周期，计数从 1 开始
suspend fun periodicPoll(scope: CoroutineScope) {
    var cycleCount = 0L
    while (scope.isActive) {
        cycleCount++
        MeasurementHub.pollCycle(cycleCount)
    }
}
