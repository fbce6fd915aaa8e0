/*
 * Wrapper that passes a cancellation cause to a JobNode at most once, however many times it is
 * invoked and from whatever threads.
 */
package app.coroutine.scope;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlinx.coroutines.JobNode;

public final class OnceInvoker extends CancelHandler {
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceInvoker.class, "_invoked");
    private volatile int _invoked;

    public OnceInvoker(JobNode jobNode) {
        this.handler = jobNode;
        this._invoked = 0;
    }

    @Override
    public final Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancel(Throwable cause) {
        // The atomic switch from 0 to 1 lets only the first caller through; later or concurrent
        // callers see 1 and return.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }


    public final JobNode handler;
}
