/*
 * The application: holds the process-wide context, installs CrashHandler as the default uncaught
 * exception handler, and keeps the module caches that are written to disk on a flush, a crash or
 * a normal exit. An abnormal-exit marker left by the previous process is read once at start.
 */
package com.example.sa2200.base

import android.app.Application
import android.content.Context
import app.background.CrashLogHandler
import app.crash.CrashHandler
import app.discovery.ModbusClientProvider
import app.io.clearAbnormalExit
import app.io.flushToDisk
import app.io.readAbnormalExit
import com.example.sa2200.cache.PersistentDataCache
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

class App : Application() {

    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CrashLogHandler(CoroutineExceptionHandler))

    override fun onCreate() {
        super.onCreate()
        instance = this
        CrashHandler.appContext = this
        // A second App in the same process (a test host, possibly in another class loader) finds a
        // CrashHandler already installed: chaining to it would loop.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous?.javaClass?.name != CrashHandler.javaClass.name) CrashHandler.defaultHandler = previous
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
        abnormalExit = readAbnormalExit()
        clearAbnormalExit()
        initialized = true
    }

    companion object {
        lateinit var instance: App

        /** Module caches that have been restored or saved; written to disk by [flush]. */
        val persistentCaches: MutableSet<PersistentDataCache<*>> = ConcurrentHashMap.newKeySet()

        @Volatile
        var initialized = false

        /** The previous process ended in a crash. */
        @Volatile
        var abnormalExit = false

        /** A module restored cached data since the start. */
        @Volatile
        var cacheRestored = false

        fun getAppContext(): Context = instance.applicationContext

        fun getContext(): Context = getAppContext()

        fun flush() = flushToDisk()

        /** Normal exit: the caches go to disk and the analyser connection is closed. */
        fun onAppExit() {
            flushToDisk()
            ModbusClientProvider.get().reset()
        }

        /** The user chose not to keep the data restored after an abnormal exit. */
        fun onRecoveryDeclined() {
            persistentCaches.forEach { it.clear() }
            abnormalExit = false
        }
    }
}
