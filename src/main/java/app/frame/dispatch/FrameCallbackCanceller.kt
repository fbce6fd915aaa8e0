/*
 * Invoked with an optional cause, removes the callback from the context's handler.
 */
package app.frame.dispatch

class FrameCallbackCanceller(
    val handlerContext: HandlerContext,
    val callback: FrameCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handlerContext.handler.removeCallbacks(callback)
    }
}
