/*
 * Hands P_2.h the activity as owner and a block that runs PriroTecStateCollector; run must
 * be called from a coroutine.
 */
package app.lifecycle.ext

import androidx.lifecycle.P_2

import com.example.sa2200.prirotec.view.PriroTecActivity

class PriroTecLaunchCoroutine (
    val activity: PriroTecActivity
) {
    suspend fun run() {
        P_2.h(
            /*owner =*/ activity,
            { PriroTecStateCollector(activity).collect() }
        )
    }
}
