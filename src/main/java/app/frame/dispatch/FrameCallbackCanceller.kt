/*
 * Invoked with an optional cause, removes the callback from the context's handler.
 */
package app.frame.dispatch

import android.os.Handler as HandlerContext
import java.lang.Runnable as FrameCallback

class FrameCallbackCanceller(
    val handlerContext: HandlerContext,
    val callback: FrameCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handlerContext.removeCallbacks(callback)
    }
}
