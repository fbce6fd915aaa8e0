/*
 * Job node that always reports itself as a root and is active from creation. Its constructor works
 * out handlesException once, by walking up through the parents' child-handle nodes.
 */
package app.coroutine.scope;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

/**
 * <p>Root job; it handles exceptions when a job up its parent chain does.</p>
 */
public class RootNode extends JobSupport {

    public final boolean handlesException;

    public RootNode() {
        super(true);
        boolean result = true;
        initParentJob(null);
        ChildHandle handle = getParentHandle$kotlinx_coroutines_core();
        // Without a child-handle node, the walk is skipped and handlesException is false.
        JobNode node = handle instanceof JobNode ? (JobNode) handle : null;
        if (node != null) {
            JobSupport job = node.getJob();
            while (true) {
                // The first job met that handles exceptions makes this node handle them too. A
                // handle along the way that is not a child-handle node ends the walk with false.
                if (job.getHandlesException$kotlinx_coroutines_core()) {
                    this.handlesException = result;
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
        this.handlesException = result;
    }

    @Override
    public final boolean getHandlesException$kotlinx_coroutines_core() {
        return this.handlesException;
    }

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }
}
