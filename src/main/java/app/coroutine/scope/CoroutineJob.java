/*
 * Context element for a job that exposes only whether the job is active.
 */
package app.coroutine.scope;

import context.ContextElement;

public interface CoroutineJob extends ContextElement {
    boolean isActive();
}
