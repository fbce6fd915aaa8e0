/*
 * Job state that holds no node list; active decides whether the job counts as active.
 */
package app.coroutine.scope;

/**
 * <p>Job state without a node list.</p>
 */
public final class EmptyState implements JobState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override // JobState
    public final NodeList getList() {
        return null;
    }

    @Override // JobState
    public final boolean isActive() {
        return this.active;
    }

    @Override // Object
    public final String toString() {
        // Renders as Empty{Active} or Empty{New}; appending the empty string turns the builder
        // into a String.
        return new StringBuilder("Empty{").append(this.active ? "Active" : "New").append('}') + "";
    }
}
