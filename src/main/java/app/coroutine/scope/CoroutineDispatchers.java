/*
 * Holds static references to two shared scheduling dispatcher instances. Both are resolved once,
 * when the class is initialized, and every caller uses the same objects.
 */
package app.coroutine.scope;

/**
 * <p>Maintains references to the default and io dispatchers.</p>
 */
public abstract class CoroutineDispatchers {

    public static final kotlinx.coroutines.scheduling.d_2 defaultDispatcher = kotlinx.coroutines.scheduling.d_2.d;

    public static final kotlinx.coroutines.scheduling.c_2 ioDispatcher;

    static {
        int mode = DispatcherSettings.mode;
        ioDispatcher = kotlinx.coroutines.scheduling.c_2.c;
    }
}
