/*
 * Job state that is never active yet still holds a node list, which getList returns unchanged.
 */
package app.coroutine.scope;

/**
 * <p>Inactive job state that holds a node list.</p>
 */
public final class ListState implements JobState {
    /**
     * May be shared with other states; this class never changes it.
     */
    public final NodeList list;

    public ListState(NodeList nodeList) {
        this.list = nodeList;
    }

    @Override // JobState
    public final NodeList getList() {
        return this.list;
    }

    @Override // JobState
    public final boolean isActive() {
        return false;
    }
}
