/*
 * Collects MeasurementHub.latestFlow and, from each round's WIRING block, sets the activity's
 * voltage and current ratios (registers 30 and 28: numerator, denominator); suspends until the
 * flow ends or the coroutine is cancelled. This is the body of MultiTargetDelegate kind 13.
 */
package app.unbalance.ui

import com.example.sa2200.unbalance.view.NotbalanceActivity
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import kotlinx.coroutines.CoroutineScope

class CollectFlowCoroutine(
    private val activity: NotbalanceActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val flow = MeasurementHub.latestFlow
        flow.collect { state ->
            // A null round or a missing WIRING block keeps the previous ratios.
            state?.blocks?.get(RegisterBlock.WIRING)?.let {
                activity.voltageRatio = readRatio(it, 0x1E)  // 전압비 (offset 30)
                activity.currentRatio = readRatio(it, 0x1C)  // 전류비 (offset 28)
            }
        }
    }
}

/** Two big-endian registers at regOffset (numerator, denominator); 1 when short or either is 0. */
private fun readRatio(block: ByteArray, regOffset: Int): Float {
    val i = regOffset * 2
    if (i + 3 >= block.size) return 1f
    val num = ((block[i].toInt() and 0xFF) shl 8) or (block[i + 1].toInt() and 0xFF)
    val den = ((block[i + 2].toInt() and 0xFF) shl 8) or (block[i + 3].toInt() and 0xFF)
    return if (num > 0 && den > 0) num.toFloat() / den else 1f
}
