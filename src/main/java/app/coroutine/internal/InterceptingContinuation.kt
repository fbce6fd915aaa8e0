/*
 * Base continuation that wraps itself for dispatch only when first asked. The first intercepted()
 * call looks up the ContinuationInterceptor in the context and caches either a
 * DispatchedContinuation around this or this itself. releaseIntercepted frees that wrapper and
 * leaves a completed marker in the cache. The context comes from the constructor or from the
 * completion, and it must be non-null whenever it is read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coroutine.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlinx.coroutines.internal.DispatchedContinuation

@PublishedApi
internal abstract class InterceptingContinuation(
    private val _context: CoroutineContext?,
    completion: Continuation<Any?>?
) : BaseContinuationImpl(completion) {
    public constructor(completion: Continuation<Any?>?): this(completion?.context, completion)

    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext get() = _context!!

    /**
     * The interceptor must be a CoroutineDispatcher, or the cast throws. With no interceptor, the
     * result is this. After a release, the cached CompletedContinuation is returned instead of a
     * new wrapper.
     */
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: ((context[ContinuationInterceptor] as CoroutineDispatcher?)
                ?.let { DispatchedContinuation(it, this) } ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a real wrapper is released. When the cache holds this or nothing, only the marker
        // is stored.
        if (intercepted != null && intercepted !== this) {
            checkNotNull(context[ContinuationInterceptor])
            (intercepted as DispatchedContinuation<*>).release()
        }
        this.intercepted = CompletedContinuation
    }
}
