/*
 * Runs a two-argument block as a restricted continuation: the first resume starts the block with
 * receiver and this, the second resume returns the block's result, and any later resume throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.functions.Function2

class CreateCoroutineImpl(
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    probeCompletion: Continuation<Any?>,
    private val receiver: Continuation<Any?>
) : RestrictedContinuationImpl(probeCompletion) {

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failed starting result is rethrown here, so the block never runs.
                result.getOrThrow()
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
