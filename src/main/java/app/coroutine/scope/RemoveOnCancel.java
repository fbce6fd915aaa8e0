/*
 * Cancellation handler that removes the held node when cancelled, whether entered through
 * invoke or onCancel. toString shows the node.
 */
package app.coroutine.scope;

import kotlin.Unit;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemoveOnCancel extends CancelHandler {
    public final LockFreeLinkedListNode node;

    public RemoveOnCancel(LockFreeLinkedListNode node) {
        this.node = node;
    }

    @Override // Function1
    public final Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override // CancelHandler
    public final void onCancel(Throwable cause) {
        // The cause is ignored; every cancellation makes the same call.
        this.node.remove();
    }

    @Override
    public final String toString() {
        return "RemoveOnCancel[" + this.node + "]";
    }
}
