/*
 * Holds static references to two shared scheduling dispatcher instances. Both are resolved once,
 * when the class is initialized, and every caller uses the same objects.
 */
package app.coroutine.scope;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * <p>Maintains references to the default and io dispatchers.</p>
 */
public abstract class CoroutineDispatchers {

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    public static final CoroutineDispatcher ioDispatcher;

    static {
        ioDispatcher = Dispatchers.getIO();
    }
}
