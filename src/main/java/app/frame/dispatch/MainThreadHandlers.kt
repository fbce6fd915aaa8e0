/*
 * Builds main-thread Handlers whose messages are asynchronous, choosing the construction path by
 * API level.
 */
package app.frame.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates an asynchronous [Handler] for [looper], looked up by reflection; falls back to a
     * plain [Handler] when the async constructor is not available.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return when {
            // API 28 and later expose the static createAsync factory, which is fetched and invoked
            // reflectively with a null receiver.
            Build.VERSION.SDK_INT >= 28 ->
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            else -> try {
                // Older releases use the constructor taking a looper, a callback and an async
                // flag, called with no callback and true.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Without that constructor, a plain handler on the same looper is returned.
                Handler(looper)
            }
        }
    }

    init {
        val dispatcher = runCatching {
            createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }.getOrNull()
    }
}
