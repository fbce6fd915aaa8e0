/*
 * Base type for cancellation handlers, combining CompletionHandler and UnaryFunction with an
 * abstract onCancel that receives the cause.
 */
package app.coroutine.scope;

import functions.UnaryFunction;

/**
 * <p>Handler run when a coroutine is cancelled.</p>
 */
public abstract class CancelHandler implements CompletionHandler, UnaryFunction {

    public abstract void onCancel(Throwable cause);

}
