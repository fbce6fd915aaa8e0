/*
 * Job node that always reports itself as a root and is active from creation. It works out sealed
 * once, in its constructor, by walking up through the parents' child-handle nodes.
 */
package app.coroutine.scope;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

/**
 * <p>Root job; it handles exceptions when a job up its parent chain does.</p>
 */
public class RootNode extends JobSupport {

    public final boolean sealed;

    public RootNode() {
        super(true);
        boolean result = true;
        initParentJob(null);
        ChildHandle handle = getParentHandle$kotlinx_coroutines_core();
        // Without a child-handle node, the walk is skipped and sealed is false.
        JobNode node = handle instanceof JobNode ? (JobNode) handle : null;
        if (node != null) {
            JobSupport job = node.getJob();
            while (true) {
                // The first sealed job met makes this node sealed. A handle along the way that is
                // not a child-handle node ends the walk with sealed false.
                if (job.getHandlesException$kotlinx_coroutines_core()) {
                    this.sealed = result;
                    return;
                }
                ChildHandle parentHandle = job.getParentHandle$kotlinx_coroutines_core();
                JobNode parentNode = parentHandle instanceof JobNode ? (JobNode) parentHandle : null;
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
    public final boolean getHandlesException$kotlinx_coroutines_core() {
        return this.sealed;
    }

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }
}
