/*
 * Delayed task that, when run, asks its EventLoop to run on the stored ThreadRef. Its toString
 * appends the loop to the base description.
 */
package app.coroutine.scope;

/**
 * <p>A {@link DelayedTask delayed task} that runs {@link EventLoop#runOn} with its thread reference.</p>
 */
public final class ScheduledResume extends DelayedTask {

    public final ThreadRef thread;
    public final EventLoop loop;

    public ScheduledResume(ThreadRef threadRef, long nanos, EventLoop eventLoop) {
        super();
        this.thread = threadRef;
        // The time is written straight into the inherited field; DelayedTask.schedule may later
        // raise it to the heap's nextTime.
        this.nanos = nanos;
        // Starts at -1, before the task is placed in any heap; dispose passes index to the heap
        // when removing the task.
        index = -1;
        this.loop = eventLoop;
    }

    @Override
    public final void run() {
        this.loop.runOn(this.thread);
    }

    /** @return A string representation of this instance of Delayed task */
    @Override
    public final String toString() {
        String toStringVal = super.toString();
        return toStringVal + this.loop;
    }
}
