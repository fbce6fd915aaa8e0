/*
 * Base for tasks ordered by their nanos time inside a DelayHeap. heapRef links a task to its heap
 * and is set to the REMOVED symbol on dispose, after which schedule returns 2 and setHeap throws.
 * schedule returns 0 when the task is added and 1, without changes, when
 * ThreadRef.isAvailable(localEventLoop) is true. All time comparisons use the sign of differences.
 */
package app.coroutine.scope;

import symbols.Symbol;

/**
 * <p>Task scheduled at {@link #nanos}, kept in a {@link DelayHeap}.</p>
 */
public abstract class DelayedTask implements Runnable, Comparable<Object>, DisposableHandle {
    /**
     * Holds null, the owning DelayHeap, or CoroutineLauncher.REMOVED. It is volatile because
     * setHeap writes it without holding this object's lock.
     */
    private volatile Object heapRef;
    public long nanos;
    public int index;

    @Override
    public final synchronized void dispose() {
        Object heap = this.heapRef;
        Symbol symbol = CoroutineLauncher.REMOVED;
        // A second dispose does nothing once heapRef holds REMOVED.
        if (heap == symbol) {
            return;
        }

        kotlinx.coroutines.internal.s_2 delayHeap = heap instanceof DelayHeap ? (DelayHeap) heap : null;
        if (delayHeap != null) {
            synchronized (delayHeap) {
                // heapRef is read again while the heap is locked, and the task is removed at its
                // index only if it is still linked.
                if ((this.heapRef instanceof kotlinx.coroutines.internal.s_2 ? (kotlinx.coroutines.internal.s_2) this.heapRef : null) != null) {
                    delayHeap.c(this.index);
                }
                DelayHeap heap1 = (DelayHeap) delayHeap;
            }
        }

        // Set last, so later schedule calls return 2 and setHeap throws.
        this.heapRef = symbol;
    }

    @Override // Comparable
    public final int compareTo(Object obj) {
        DelayedTask other = (DelayedTask) obj;
        // Compares the sign of the difference rather than the raw values, so the order stays
        // correct when nanos wraps. Example: Long.MAX_VALUE minus Long.MIN_VALUE overflows to -1,
        // so the wrapped, later time sorts after.
        long nanos = this.nanos - other.nanos;
        if (nanos > 0) {
            return 1;
        }
        if (nanos >= 0) {
            return 0;
        }
        return -1;
    }

    public final synchronized int schedule(long timeNanos, DelayHeap delayedTask, ThreadRef localEventLoop) {
        // A disposed task cannot be scheduled again; 2 reports this.
        if (CoroutineLauncher.REMOVED == this.heapRef) {
            return 2;
        }
        synchronized (delayedTask) {
            DelayedTask heap = delayedTask.a != null ? (DelayedTask) delayedTask.a[0] : null;
            // Returns 1 before the heap or the task is touched.
            if (ThreadRef.isAvailable(localEventLoop)) {
                return 1;
            }
            // With no head task, nextTime becomes the requested time. Otherwise nextTime only
            // moves forward, to the earlier of the head's time and the requested time. Example:
            // nextTime 100, head 150 and request 200 give 150.
            if (heap == null) {
                delayedTask.nextTime = timeNanos;
            } else {
                long nextTime = heap.nanos;
                if (nextTime - timeNanos < 0) {
                    timeNanos = nextTime;
                }
                if (timeNanos - delayedTask.nextTime > 0) {
                    delayedTask.nextTime = timeNanos;
                }
            }
            long j2 = this.nanos;
            long nextTime2 = delayedTask.nextTime;
            // A task never keeps a time earlier than nextTime. Example: nanos 90 with nextTime 150
            // is raised to 150.
            if (j2 - nextTime2 < 0) {
                this.nanos = nextTime2;
            }
            delayedTask.a(this);
            return 0;
        }
    }

    public final void setHeap(DelayHeap delayHeap) {

        Symbol symbol = CoroutineLauncher.REMOVED;
        // A disposed task may not be attached to a heap again.
        if (this.heapRef != symbol) {
            this.heapRef = delayHeap;
        } else { throw new IllegalArgumentException("Failed requirement."); }
    }

    /**
     * @return A string representation of this task
     */
    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
