/*
 * Cancellation handler with two behaviours, chosen by kind at construction. With 0 it disposes
 * the ScheduledResume held in target; with any other kind it passes the cancellation cause to the
 * Function1 held in target. invoke routes to onCancel, and toString names whichever behaviour
 * is in use.
 */
package app.coroutine.scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DebugStringsKt;

/**
 * <p>Cancellation handler that either disposes a {@link ScheduledResume} or invokes a function.</p>
 */
public final class CancelAction extends CancelHandler {
    /**
     * Selects the behaviour. target must hold a ScheduledResume when this is 0 and a Function1
     * otherwise, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CancelAction(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // Function1
    public final Object invoke(Object cause) {
        Throwable th = (Throwable) cause;
        // Both branches behave the same: the cause is forwarded unchanged, and a null cause passes
        // the cast.
        switch (this.kind) {
            case 0:
                onCancel(th);
                return Unit.INSTANCE;
            default:
                onCancel(th);
                return Unit.INSTANCE;
        }
    }

    @Override // CancelHandler
    public final void onCancel(Throwable cause) {
        switch (this.kind) {
            case 0:
                ScheduledResume task = (ScheduledResume) this.target;
                task.dispose();
                return;
            default:
                Function1 handler = (Function1) this.target;
                // The handler receives the cause as given, including null.
                handler.invoke(cause);
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "DisposeOnCancel[" + (ScheduledResume) this.target + "]";
            default:
                String str = ((Function1) this.target).getClass().getSimpleName();
                // Combines the handler's simple class name with this object's hex hash, so
                // separate handlers of the same class can be told apart.
                return "InvokeOnCancel[" + str + "@" + DebugStringsKt.getHexAddress(this) + "]";
        }
    }
}
