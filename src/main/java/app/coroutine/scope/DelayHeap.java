/*
 * Delay heap that adds nextTime, the time floor that DelayedTask.schedule moves forward and
 * applies to the tasks it adds.
 */
package app.coroutine.scope;

/**
 * <p>Heap of {@link DelayedTask}s.</p>
 */
public final class DelayHeap extends kotlinx.coroutines.internal.ThreadSafeHeap {

    public long nextTime;
}
