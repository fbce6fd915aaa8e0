/*
 * Runs the same two-step state machine as CreateCoroutineImpl, but on ContinuationImpl with an
 * explicit context, so this continuation carries that context and can be intercepted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

class CreateCoroutineWithReceiverImpl(
    probeCompletion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Continuation<Any?>
) : ContinuationImpl(probeCompletion, context) {

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // If the block suspends, its return value goes straight back to the caller, and
                // the later resume enters branch 1 to deliver the real result.
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow() // 第一次恢复后才真正返回结果
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
