/*
 * Base type for cancellation handlers: a completion handler function with an
 * abstract onCancel that receives the cause.
 */
package app.coroutine.scope;

import kotlin.jvm.functions.Function1;

/**
 * <p>Handler run when a coroutine is cancelled.</p>
 */
public abstract class CancelHandler implements Function1 {

    public abstract void onCancel(Throwable cause);

}
