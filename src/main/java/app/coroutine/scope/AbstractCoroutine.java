/*
 * Job that is also a Continuation. The constructor links it to the job found in the parent context
 * and builds its own context with itself added. resumeWith turns a Result into a final job state
 * before completing.
 */
package app.coroutine.scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.JobSupportKt;

import kotlin.coroutines.Continuation;

import app.lang.values.Result;

/**
 * <p>Base class for coroutines that are both a job and a {@link Continuation}.</p>
 */
public abstract class AbstractCoroutine extends JobSupport implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent job is taken from the parent context under Job.Key and linked before this
        // coroutine joins its own context.
        initParentJob((Job) parentContext.get(Job.Key));
        // getContext and getCoroutineContext both return this combined context.
        this.context = parentContext.plus(this);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final String cancellationExceptionMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void onCompletionInternal(Object state) {
        if (state instanceof CompletedExceptionally) {
            Throwable cause = ((CompletedExceptionally) state).cause;
        }
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exceptionOrNull = Result.exceptionOrNull(result);
        // A failed Result becomes CompletedExceptionally with false as its second argument; a
        // success value is passed as it is. Example: a Result holding an IOException gives
        // CompletedExceptionally(that exception, false).
        Object finalState = makeCompletingOnce$kotlinx_coroutines_core(exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false) : result);
        // When makeCompletingOnce returns COMPLETING_WAITING_CHILDREN, afterCompletion is not
        // called from here.
        if (finalState == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterCompletion(finalState);
    }

    @Override
    public final void handleOnCompletionException$kotlinx_coroutines_core(Throwable e) {
        // Job exceptions are handed to handleCoroutineException together with
        // this coroutine's context.
        CoroutineExceptionHandlerKt.handleCoroutineException(this.context, e);
    }
}
