/*
 * Runs PriroTecStateCollector while the activity is at least started (whenStarted); run must
 * be called from a coroutine.
 */
package app.lifecycle.ext

import androidx.lifecycle.whenStarted

import com.example.sa2200.prirotec.view.PriroTecActivity

class PriroTecLaunchCoroutine (
    val activity: PriroTecActivity
) {
    suspend fun run() {
        activity.whenStarted(
            { PriroTecStateCollector(activity).collect() }
        )
    }
}
