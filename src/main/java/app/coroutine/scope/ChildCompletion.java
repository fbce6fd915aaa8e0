/*
 * Completion handler that, when fired, finds the next child after child and tries to attach a
 * fresh ChildCompletion to it. Only when no remaining child takes one does it complete parent with
 * the state derived from state and proposed.
 */
package app.coroutine.scope;

import app.lang.values.Unit;

public final class ChildCompletion extends JobNode {
    public final NodeBase parent;
    public final ChildState state;
    public final ChildHandleNode child;
    public final Object proposed;


    public ChildCompletion(NodeBase nodeBase, ChildState childState, ChildHandleNode childHandleNode, Object obj) {

        this.parent = nodeBase;
        this.state = childState;
        this.child = childHandleNode;
        this.proposed = obj;
    }

    @Override // UnaryFunction
    public final Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override // HandlerBase
    public final void onCancel(Throwable cause) {

        ChildHandleNode nextOrNull = NodeBase.nextOrNull(this.child);
        NodeBase nodeBase = this.parent;
        ChildState childState = this.state;
        Object obj = this.proposed;
        if (nextOrNull != null) {
            do {
                // Any handle other than NonDisposableHandle.INSTANCE means the handler was
                // attached. The walk then continues from that child's completion, so this one
                // stops.
                if (CoroutineLauncher.tryLockNode(nextOrNull.node, new ChildCompletion(nodeBase, childState, nextOrNull, obj), 1) != NonDisposableHandle.INSTANCE) {
                    return;
                }
                nextOrNull = NodeBase.nextOrNull(nextOrNull);
            } while (nextOrNull != null);
        }
        // Reached when there were no further children or every one returned INSTANCE.
        nodeBase.completeWith(nodeBase.stateFor(childState, obj));
    }
}
