/*
 * Shared singleton handle whose dispose does nothing; ChildCompletion compares handles against
 * INSTANCE to detect an attach that did not happen. It has no parent.
 */
package app.coroutine.scope;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * <p>Handle that has nothing to dispose.</p>
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {

    public static final NonDisposableHandle INSTANCE;


    @Override
    public final Job getParent() { return null; }

    @Override
    public final void dispose() {}

    @Override
    public final boolean childCancelled(Throwable operationException) {
        // Always false, so this handle never accepts a child's cancellation.
        return false;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }


    static {
        NonDisposableHandle handle = new NonDisposableHandle();
        INSTANCE = handle;
    }
}
