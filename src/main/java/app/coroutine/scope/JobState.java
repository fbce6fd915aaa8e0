/*
 * Common view of a job state: an activity flag plus a node list, which EmptyState reports as null.
 */
package app.coroutine.scope;

/**
 * <p>State of a job: whether it is active and its node list.</p>
 */
public interface JobState {

    public boolean isActive();

    /**
     * <p>Returns the node list, or null if there is none.</p>
     */
    public NodeList getList();
}
