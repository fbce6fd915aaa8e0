/*
 * Event loop that returns a fixed thread, chosen at construction, whichever thread later calls
 * getThread.
 */
package app.coroutine.scope;

/**
 * <p>Event loop bound to a given thread.</p>
 */
public final class FixedThreadEventLoop extends kotlinx.coroutines.EventLoopImplBase {

    public final Thread thread;

    public FixedThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
