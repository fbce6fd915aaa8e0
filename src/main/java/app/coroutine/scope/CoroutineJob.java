/*
 * Context element for a job that exposes only whether the job is active.
 */
package app.coroutine.scope;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineJob extends CoroutineContext.Element {
    boolean isActive();
}
