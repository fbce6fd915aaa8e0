/*
 * Job node that always reports itself as a root and is active from creation. It works out sealed
 * once, in its constructor, by walking up through ChildHandleNode handles.
 */
package app.coroutine.scope;

/**
 * <p>Root job; {@link #isSealed()} is true when a job up its parent chain is sealed.</p>
 */
public class RootNode extends NodeBase {

    public final boolean sealed;

    public RootNode() {
        super(true);
        boolean result = true;
        initParent(null);
        ChildHandle handle = getNextNode();
        // Without a ChildHandleNode handle, the walk is skipped and sealed is false.
        JobNode node = handle instanceof ChildHandleNode ? (ChildHandleNode) handle : null;
        if (node != null) {
            NodeBase job = node.getJob();
            while (true) {
                // The first sealed job met makes this node sealed. A handle along the way that is
                // not a ChildHandleNode ends the walk with sealed false.
                if (job.isSealed()) {
                    this.sealed = result;
                    return;
                }
                ChildHandle parentHandle = job.getNextNode();
                JobNode parentNode = parentHandle instanceof ChildHandleNode ? (ChildHandleNode) parentHandle : null;
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        result = false;
        this.sealed = result;
    }

    @Override
    public final boolean isSealed() {
        return this.sealed;
    }

    @Override
    public final boolean isRootNode() {
        return true;
    }
}
