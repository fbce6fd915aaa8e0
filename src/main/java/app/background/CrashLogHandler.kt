/*
 * Logs any uncaught coroutine exception at error level, then tries to write a crash report for the
 * current thread.
 */
package app.background

import android.util.Log
import app.crash.CrashHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** 协程未捕获异常处理器 */
class CrashLogHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("App", "applicationScope 协程未捕获异常", exception)
        // An Exception thrown while saving is only logged, so it cannot escape the handler.
        try { CrashHandler.writeCrashLog(Thread.currentThread(), exception) }
        catch (e: Exception) { Log.e("CrashHandler", "写入协程崩溃日志失败", e) }
    }
}
