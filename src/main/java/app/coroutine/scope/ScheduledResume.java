/*
 * Delayed task that, when run, resumes its continuation undispatched on the stored event loop. Its
 * toString appends the continuation to the base description.
 */
package app.coroutine.scope;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.EventLoopImplBase;

/**
 * <p>A delayed task that resumes its continuation on its event loop.</p>
 */
public final class ScheduledResume extends EventLoopImplBase.DelayedTask {

    public final EventLoopImplBase eventLoop;
    public final CancellableContinuation continuation;

    public ScheduledResume(EventLoopImplBase eventLoop, long nanos, CancellableContinuation continuation) {
        super(nanos);
        this.eventLoop = eventLoop;
        // The time is written straight into the inherited field; DelayedTask.scheduleTask may later
        // raise it to the heap's nextTime.
        this.nanoTime = nanos;
        // Starts at -1, before the task is placed in any heap; dispose passes index to the heap
        // when removing the task.
        setIndex(-1);
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        this.continuation.resumeUndispatched(this.eventLoop, Unit.INSTANCE);
    }

    /** @return A string representation of this instance of Delayed task */
    @Override
    public final String toString() {
        String toStringVal = super.toString();
        return toStringVal + this.continuation;
    }
}
