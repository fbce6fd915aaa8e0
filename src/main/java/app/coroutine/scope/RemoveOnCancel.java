/*
 * Cancellation handler that calls k() on the held segment when cancelled, whether entered through
 * invoke or onCancel. toString shows the segment.
 */
package app.coroutine.scope;

import app.lang.values.Unit;

public final class RemoveOnCancel extends CancelHandler {
    public final kotlinx.coroutines.sync.d_2 segment;

    public RemoveOnCancel(kotlinx.coroutines.sync.d_2 segment) {
        this.segment = segment;
    }

    @Override // UnaryFunction
    public final Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override // CancelHandler
    public final void onCancel(Throwable cause) {
        // The cause is ignored; every cancellation makes the same call.
        this.segment.k();
    }

    @Override
    public final String toString() {
        return "RemoveOnCancel[" + this.segment + "]";
    }
}
