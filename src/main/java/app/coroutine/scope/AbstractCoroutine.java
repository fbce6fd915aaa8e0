/*
 * Job that is also a Continuation. The constructor links it to the job found in the parent context
 * and builds its own context with itself added. resumeWith turns a Result into a final job state
 * before completing.
 */
package app.coroutine.scope;

import context.ContextHolder;

import kotlin.coroutines.Continuation;

import app.lang.values.Result;
import app.lang.values.UnknownFormatException;

/**
 * <p>Base class for coroutines that are both a job and a {@link Continuation}.</p>
 */
public abstract class AbstractCoroutine extends NodeBase implements Continuation, CoroutineScope {
    public final ContextHolder context;

    public AbstractCoroutine(ContextHolder parentContext, boolean active) {
        super(active);
        // The parent job is taken from the parent context under JobKey.KEY and linked before this
        // coroutine joins its own context.
        initParent((CoroutineJob) parentContext.get(JobKey.KEY));
        // getContext and getCallerContext both return this combined context.
        this.context = parentContext.plus(this);
    }

    @Override
    public final ContextHolder getCallerContext() {
        return this.context;
    }

    @Override
    public final ContextHolder getContext() {
        return this.context;
    }

    @Override
    public final String nameString() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void handleCompletion(Object state) {
        if (state instanceof CompletedExceptionally) {
            Throwable cause = ((CompletedExceptionally) state).cause;
        }
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exceptionOrNull = Result.exceptionOrNull(obj);
        // A failed Result becomes CompletedExceptionally with false as its second argument; a
        // success value is passed as it is. Example: a Result holding an IOException gives
        // CompletedExceptionally(that exception, false).
        Object finalState = finalizeState(exceptionOrNull != null ? new CompletedExceptionally(exceptionOrNull, false) : obj);
        // When finalizeState returns COMPLETING_WAIT, afterCompletion is not called from here.
        if (finalState == CoroutineLauncher.COMPLETING_WAIT) {
            return;
        }
        afterCompletion(finalState);
    }

    @Override
    public final void handleJobException(UnknownFormatException e) {
        // Job exceptions are handed to CoroutineLauncher.handleCoroutineException together with
        // this coroutine's context.
        CoroutineLauncher.handleCoroutineException(this.context, e);
    }
}
