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
import com.example.sa2200.alranix.model.AlraNixDataCache
import com.example.sa2200.eventlist.model.EventListDataCache
import com.example.sa2200.flicker.model.FlickerDataCache
import com.example.sa2200.garvonor.model.GarvoNorDataCache
import com.example.sa2200.harmonicwave.model.HarmonicDataCache
import com.example.sa2200.lanvatec.model.LanvaTecDataCache
import com.example.sa2200.prirotec.model.PriroTecDataCache
import com.example.sa2200.recorder.model.RecorderDataCache
import com.example.sa2200.scope.model.ScopeDataCache
import com.example.sa2200.surge.model.SurgeDataCache
import com.example.sa2200.transientchange.model.TransientDataCache
import com.example.sa2200.unbalance.model.UnbalanceDataCache
import com.example.sa2200.zalbelia.model.ZalbeLiaDataCache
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
        // After a crash, the modules' data saved by flushToDisk is restored for the recovery dialog.
        if (abnormalExit) moduleCaches().forEach { if (it.restore() != null) persistentCaches.add(it) }
        initialized = true
    }

    private fun moduleCaches(): List<PersistentDataCache<*>> = listOf(
        ZalbeLiaDataCache, AlraNixDataCache, HarmonicDataCache, UnbalanceDataCache, FlickerDataCache,
        LanvaTecDataCache, GarvoNorDataCache, ScopeDataCache, SurgeDataCache, TransientDataCache,
        RecorderDataCache, PriroTecDataCache, EventListDataCache
    )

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
