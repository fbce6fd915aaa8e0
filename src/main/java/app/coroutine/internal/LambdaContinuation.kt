/*
 * Base for suspending lambdas that adds FunctionBase's arity to InterceptingContinuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coroutine.internal

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

@PublishedApi
internal abstract class LambdaContinuation(completion: Continuation<Any?>?) :
        InterceptingContinuation(completion), FunctionBase<Any?> {
    override val arity: Int = 2

    /**
     * Without a completion it renders as a lambda through Reflection; otherwise it uses the
     * parent's text.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
