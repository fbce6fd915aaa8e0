/*
 * Exercises the home screen and its entry points under Robolectric: the splash hand-off, the
 * status card fed by the stub analyser, where each icon leads, the landscape pager, dark-theme
 * contrast, the exit dialog and the crash-recovery dialog. Time-driven behaviour is moved on with
 * idleFor on the main looper, while values read from the stub are awaited with waitUntil. The
 * recovery tests set process-wide App state (abnormalExit, persistentCaches) before the activity
 * is built, because the dialog is offered during setup. The second class runs without an analyser
 * to check the disconnected card and that no recovery dialog appears.
 */
package com.example.sa2200.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.example.sa2200.R
import com.example.sa2200.alranix.view.AlraNixActivity
import com.example.sa2200.base.App
import com.example.sa2200.cache.PersistentDataCache
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.eventlist.view.EventListActivity
import com.example.sa2200.flicker.view.FlickerActivity
import com.example.sa2200.garvonor.view.GarvoNorActivity
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.example.sa2200.lanvatec.view.LanvaTecActivity
import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.recorder.view.RecorderActivity
import com.example.sa2200.scope.view.ScopeActivity
import com.example.sa2200.surge.view.SurgeActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.transientchange.view.TransientChangeActivity
import com.example.sa2200.unbalance.view.NotbalanceActivity
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import androidx.viewpager2.widget.ViewPager2

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val analyser = AnalyserRule()

    /**
     * Returns the controller rather than the activity, so tests can drive lifecycle steps such as
     * destroy and recreate.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun text(a: MainActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun launcherOpensTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher entry is expected to be the splash, not MainActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Moves the looper clock on by one second, which is enough for the splash's delayed start
        // of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun showsTheAnalyserStatusAndWiringModeEveryTwoSeconds() {
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 4)
        val a = home().get()
        // Register value 4 maps to "3P DELTA"; the value 0 set further down maps to the
        // unconfigured label.
        assertTrue(waitUntil { text(a, R.id.tv_WiringValue) == "3P DELTA" })
        assertEquals(AnalyserStubName, text(a, R.id.tv_URI))
        // While the stub is connected the card shows the wiring_connect_status_off string and a
        // full progress bar; the no-analyser test expects the _on string and 0.
        assertEquals(a.getString(R.string.wiring_connect_status_off), text(a, R.id.tv_ConnectionStatus))
        assertEquals(100, a.findViewById<ProgressBar>(R.id.pb_ConnectionStatus).progress)
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 0)
        // Advancing two seconds lets the next status poll pick up the changed register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(waitUntil { text(a, R.id.tv_WiringValue) == "未配置" })
    }

    @Test
    fun eachIconOpensItsScreen() {
        // Sixteen icon-to-screen pairs in click order; the first ten are measurement screens.
        val expected = listOf(
            R.id.ic_power_monitor to ZalbeLiaActivity::class.java, R.id.ic_phase_vector to AlraNixActivity::class.java,
            R.id.ic_3p_unbalance to HarmonicWaveActivity::class.java, R.id.ic_energy_meter to NotbalanceActivity::class.java,
            R.id.ic_harmonics to FlickerActivity::class.java, R.id.ic_fluctuation2 to LanvaTecActivity::class.java,
            R.id.ic_signal_line to GarvoNorActivity::class.java, R.id.ic_oscilloscope to ScopeActivity::class.java,
            R.id.ic_tide to SurgeActivity::class.java, R.id.ic_variable to TransientChangeActivity::class.java,
            R.id.ic_gear to UserActivity::class.java, R.id.ic_recorder to RecorderActivity::class.java,
            R.id.ic_recording to BlankActivity::class.java, R.id.ic_recordings to PriroTecActivity::class.java,
            R.id.ic_recorded to BlankActivity::class.java, R.id.ic_log to EventListActivity::class.java,
        )
        val a = home().get()
        expected.forEachIndexed { i, (id, screen) ->
            assertTrue(a.findViewById<View>(id).performClick())
            // nextStartedActivity removes the intent from the queue, so each pass of the loop sees
            // only the start caused by its own click.
            val started = shadowOf(a).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // The ten measurement screens start measuring at once.
            assertEquals(i < 10, started.getBooleanExtra("extra_auto_start", false))
        }
        a.findViewById<View>(R.id.cv_Configuration).performClick()
        assertEquals(DeviceScanActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeSplitsTheIconsOverTwoPages() {
        val a = home().get()
        val pager = a.findViewById<ViewPager2>(R.id.vp2_MainPage)
        assertEquals(2, pager.adapter!!.itemCount)
        // On the first page the second icon row is shown and the third is hidden; ic_log can still
        // be reached on this page.
        val page = a.supportFragmentManager.fragments.first().requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.items_addr_2).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.items_addr_3).visibility)
        assertTrue(page.findViewById<View>(R.id.ic_log).performClick())
        assertEquals(EventListActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "night")
    fun darkThemeKeepsTheCardAndTheUsernameHintReadable() {
        val card = home().get().findViewById<CardView>(R.id.cv_Configuration)
        val uri = card.findViewById<TextView>(R.id.tv_URI).currentTextColor
        // 4.5:1 is the WCAG AA contrast for normal text; the username hint only needs to exceed
        // 2.5:1 against the screen background.
        assertTrue(ColorUtils.calculateContrast(uri, card.cardBackgroundColor.defaultColor) > 4.5)
        val user = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        // Reads the root content view's background as a ColorDrawable, so the screen background
        // must be a plain colour.
        val screen = (user.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).background as ColorDrawable).color
        assertTrue(ColorUtils.calculateContrast(user.findViewById<EditText>(R.id.et_username).currentHintTextColor, screen) > 2.5)
    }

    @Test
    fun backAsksAndYesExitsTheApp() {
        val controller = home()
        val a = controller.get()
        // Waits for the connection first, so the final check shows that the exit closed a live
        // connection.
        assertTrue(waitUntil { ModbusTcpClient.getInstance().isConnected() })
        a.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
        // Running the rest of the lifecycle is what triggers the exit cleanup checked next.
        controller.pause().stop().destroy()
        // App.onAppExit closed the connection.
        assertFalse(ModbusTcpClient.getInstance().isConnected())
    }

    @Test
    fun recoveryOfferedAfterAnAbnormalExitAndNoDropsTheData() {
        // An anonymous subclass with its own store name; adding it to App.persistentCaches lets
        // the recovery choice act on it.
        val cache = object : PersistentDataCache<String>("ui_test_cache", String::class.java) {}
        cache.save("restored")
        App.persistentCaches.add(cache)
        // Set before the activity exists, because home() builds it and the dialog appears during
        // setup.
        App.abnormalExit = true
        home()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Declining recovery clears the registered caches and resets the flag.
        assertNull(cache.restore())
        assertFalse(App.abnormalExit)
        // App state is process-wide, so the test removes its cache again.
        App.persistentCaches.remove(cache)
    }

    @Test
    fun keepingTheRestoredDataIsNotOfferedAgain() {
        App.abnormalExit = true
        val controller = home()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating goes through setup again; the latest dialog still being the old instance
        // shows that no new recovery prompt appeared.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    private companion object {
        const val AnalyserStubName = com.example.sa2200.stub.AnalyserStub.DEFAULT_NAME
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeScreenNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun withoutAnAnalyserTheStatusShowsDisconnected() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three seconds covers more than one two-second poll round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(a.getString(R.string.wiring_connect_status_on), a.findViewById<TextView>(R.id.tv_ConnectionStatus).text.toString())
        assertEquals("--", a.findViewById<TextView>(R.id.tv_WiringValue).text.toString())
        assertEquals(0, a.findViewById<ProgressBar>(R.id.pb_ConnectionStatus).progress)
        // No recovery dialog after a normal exit.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
