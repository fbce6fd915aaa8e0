package com.example.sa2200.testing

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.crash.KeepAliveManager
import app.discovery.DiscoveredDevice
import app.discovery.TrendCollector
import com.example.sa2200.communication.DeviceDiscovery
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.stub.AnalyserStub
import com.example.sa2200.util.DevicePreferences
import com.example.sa2200.util.GlobalColors
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the stand-in analyser on 127.0.0.1 (unless [running] is false, for the no-analyser
 * cases), saves it as the chosen device, points the client and discovery at loopback, and stops
 * the process-wide polling between tests. The stub's wiring mode (input register 11303) is 1.
 * The coroutines of screens that a test leaves open are cancelled after it: their polling loops
 * run on threads of their own and would go on reading from the next test's stand-in.
 */
class AnalyserRule(private val running: Boolean = true) : ExternalResource() {
    val stub = AnalyserStub()
    private val opened = mutableListOf<Activity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { opened += activity }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun before() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        if (running) {
            stub.setInputRegister(WIRING_MODE_REGISTER, 1)
            stub.start()
        }
        DevicePreferences.saveDevice(
            RuntimeEnvironment.getApplication(),
            DiscoveredDevice(LOOPBACK, AnalyserStub.DEFAULT_NAME, 1, AnalyserStub.DEFAULT_PORT)
        )
        ModbusTcpClient.getInstance().reset()
        ModbusTcpClient.getInstance().ip = LOOPBACK
        DeviceDiscovery.targetAddress = LOOPBACK
    }

    override fun after() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker)
        for (activity in opened.filterNot { it.isDestroyed }) {
            (activity as LifecycleOwner).lifecycleScope.cancel()
            val store = (activity as ViewModelStoreOwner).viewModelStore
            store.keys().forEach { store[it]?.viewModelScope?.cancel() }
        }
        ModbusTcpClient.getInstance().reset()
        // A request that was under way when its loop stopped ends before the next test connects.
        runBlocking { ModbusTcpClient.getInstance().mutex.withLock {} }
        KeepAliveManager.reset(false)
        TrendCollector.reset()
        stub.close()
    }

    companion object {
        const val LOOPBACK = "127.0.0.1"
        const val WIRING_MODE_REGISTER = 11303
    }
}

/**
 * Runs the main looper, its clock moving with real time, until [condition] holds, for at most
 * [timeoutMs]; returns the last result.
 */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        if (System.currentTimeMillis() > deadline) return false
        Thread.sleep(20)
    }
}

/**
 * The L1-coloured pixels in the middle column of the trend chart drawn as [view]'s background: a
 * stroked curve crosses it in a few, a filled one colours the wedge under its closing line.
 */
fun l1PixelsHalfwayAlong(view: View): Int {
    val bmp = (view.background as BitmapDrawable).bitmap
    return (0 until bmp.height).count { bmp.getPixel(bmp.width / 2, it) == GlobalColors.l1 }
}
