/*
 * Invoked with an optional cause, removes the callback from the handler.
 */
package app.frame.dispatch

import android.os.Handler

class FrameCallbackCanceller(
    val handler: Handler,
    val callback: Runnable,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.removeCallbacks(callback)
    }
}
