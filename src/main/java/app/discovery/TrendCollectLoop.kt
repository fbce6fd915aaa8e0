/*
 * Picks the sampling interval per kind: kinds 0 and 1 run every 1000 ms, while kind 2 and any
 * other value run every 500 ms, the latter with SampleFunction(3).
 */
package app.discovery

internal class TrendCollectLoop(private val kind: Int) {
    suspend fun run() {
        when (kind) {
            0 -> TrendCollector.runSampling(1000L, SampleFunction(0))
            1 -> TrendCollector.runSampling(1000L, SampleFunction(1))
            2 -> TrendCollector.runSampling(500L, SampleFunction(2))
            else -> TrendCollector.runSampling(500L, SampleFunction(3))
        }
    }
}
