/*
 * Node list that also serves as a job state; it is always active and returns itself as its list.
 */
package app.coroutine.scope;

/**
 * <p>Active job state that is its own node list.</p>
 */
public final class NodeList extends kotlinx.coroutines.internal.LockFreeLinkedListHead implements JobState {

    @Override
    public final boolean isActive() { return true; }

    @Override
    public final NodeList getList() { return this; }
}
