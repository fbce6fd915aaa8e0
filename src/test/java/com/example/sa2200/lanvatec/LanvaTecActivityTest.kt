/*
 * Drives the LanvaTec screen with auto start against the AnalyserRule stub. The tests check its
 * value labels, the trend series held in the view model's uiState, the run button and timer, the
 * event page, and the cursor and zoom buttons. They also check that the wiring mode still disables
 * views after rotation, and how the trend curve is drawn. Controllers go through track() so
 * close() destroys them after each test, and the data cache is cleared first. A second class opens
 * the screen with no analyser running: the trend starts with 120 prefilled points, and a run press
 * ends in a toast with the run still off.
 */
package com.example.sa2200.lanvatec

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.lanvatec.model.LanvaTecDataCache
import com.example.sa2200.lanvatec.view.LanvaTecActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.l1PixelsHalfwayAlong
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper.idleMainLooper as idleFor
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LanvaTecActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Sets the controller up and records it; opened.last() is used later to rotate the latest
     * screen.
     */
    private fun <T : ActivityController<*>> track(c: T): T = c.also { opened += it.setup() }

    // Destroying the screen ends its view model's loops, which would otherwise reach the next test.
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun clearCache() = LanvaTecDataCache.clear()

    private fun open(): LanvaTecActivity = track(Robolectric.buildActivity(
        LanvaTecActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LanvaTecActivity::class.java).putExtra("extra_auto_start", true)
    )).get()

    private fun LanvaTecActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun autoStartReadsRegister112ThenParamSwitchesToAmps() {
        // Floats at 112, 114 and 116 give the L12, L23 and L31 values of the first parameter.
        analyser.stub.setInputFloat(112, 230.456f)
        analyser.stub.setInputFloat(114, 1.5f)
        analyser.stub.setInputFloat(116, -2.25f)
        val a = open()
        // That parameter shows two decimals, so 230.456 appears as 230.46.
        assertTrue(waitUntil { a.text(R.id.tvL12Val) == "L12: 230.46" })
        assertEquals("L31: -2.25", a.text(R.id.tvL31Val))
        a.findViewById<View>(R.id.btnParamSwitch).performClick()
        // After one press, the same register 112 is shown as L1 with three decimals.
        assertTrue(waitUntil { a.text(R.id.tvL12Val) == "L1: 230.456" })
        // The trend keeps 120 points with the newest last, and l23 ends with the value from
        // register 114.
        assertEquals(120, a.viewModel.uiState.value.trends.l23.size)
        assertEquals(1.5f, a.viewModel.uiState.value.trends.l23.last())
    }

    @Test
    fun runLabelAndTimerFollowTheRun() {
        val a = open()
        // While running, the button reads Stop, and a press turns it to Run.
        assertTrue(waitUntil { a.text(R.id.btnPause) == "Stop" })
        // Each poll advances the main looper by 300 ms. Any later time sorts after 00:00:00
        // because the prefix is the same.
        assertTrue(waitUntil { idleFor(300, TimeUnit.MILLISECONDS); a.text(R.id.tvMainTimer) > "⏲ 00:00:00" })
        a.findViewById<View>(R.id.btnPause).performClick()
        assertTrue(waitUntil { a.text(R.id.btnPause) == "Run" })
    }

    @Test
    fun eventPageAndBackAndCursor() {
        val a = open()
        // The event button switches to the event layout, and its back button returns to the main
        // layout.
        a.findViewById<View>(R.id.btnEventList).performClick()
        assertTrue(waitUntil { a.findViewById<View>(R.id.layoutEvent).visibility == View.VISIBLE })
        a.findViewById<View>(R.id.btnBackFromEvent).performClick()
        assertTrue(waitUntil { a.findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE })
        // Turning the cursor on leaves zoom off.
        a.findViewById<View>(R.id.btnCursor).performClick()
        assertTrue(waitUntil { a.text(R.id.btnCursor) == "Cursor: On" })
        assertEquals("Zoom: Off", a.text(R.id.btnZoom))
    }

    @Test
    fun rotationKeepsTheWiringModeOnTheNewViews() {
        // A wiring value of 5 disables the L31 value and the L3 channel label while L23 stays
        // enabled, as the checks below show.
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 5)
        val a = open()
        assertTrue(waitUntil { !a.findViewById<View>(R.id.tvL31Val).isEnabled })
        // After the switch to landscape the same activity is queried, so the screen must apply the
        // wiring mode to the views it now shows.
        RuntimeEnvironment.setQualifiers("+land")
        opened.last().configurationChange()
        assertTrue(waitUntil { !a.findViewById<View>(R.id.tvL31Val).isEnabled })
        assertFalse(a.findViewById<View>(R.id.tvChL3).isEnabled)
        assertTrue(a.findViewById<View>(R.id.tvL23Val).isEnabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trendCurveIsDrawnAsALineNotAFilledArea() {
        analyser.stub.setInputFloat(112, 10f)    // from the prefilled 0.04 up to the top of the L12 track
        val a = open()
        // Waits until the newest L12 point is 10, then draws the chart directly before sampling
        // it.
        assertTrue(waitUntil { a.viewModel.uiState.value.trends.l12.last() == 10f })
        a.drawTrendChart()
        val l1Pixels = l1PixelsHalfwayAlong(a.findViewById(R.id.trendCanvasMain))
        // A stroked line crosses the middle column in only a few pixels, while a filled area under
        // the curve would give many more, so only 1 to 6 pixels pass.
        assertTrue("$l1Pixels", l1Pixels in 1..6)
    }
}

@RunWith(RobolectricTestRunner::class)
class LanvaTecNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun trendStartsPrefilledWithTheDefaultReading() {
        LanvaTecDataCache.clear()
        val a = Robolectric.buildActivity(LanvaTecActivity::class.java).setup().also { opened += it }.get()
        val trends = a.viewModel.uiState.value.trends
        // With a cleared cache and no reads, the trend holds 120 prefilled points with L23
        // starting at 0.05, and the L12 label shows the prefilled 0.04.
        assertEquals(120, trends.l12.size)
        assertEquals(0.05f, trends.l23.first())
        assertEquals("L12: 0.04", a.findViewById<TextView>(R.id.tvL12Val).text.toString())
    }

    @Test
    fun runWithoutAConnectionShowsTheToastAndStaysStopped() {
        val a = Robolectric.buildActivity(LanvaTecActivity::class.java).setup().also { opened += it }.get()
        // Without an analyser, pressing Run starts a connection check that ends in the setup
        // toast.
        a.findViewById<View>(R.id.btnPause).performClick()
        // The connection check ends with its toast; only then is the run state final.
        assertTrue(waitUntil(10000) { idleFor(100, TimeUnit.MILLISECONDS); ShadowToast.getLatestToast() != null })
        assertEquals(a.getString(R.string.report_toast_connect_setup), ShadowToast.getTextOfLatestToast())
        assertEquals("Run", a.findViewById<TextView>(R.id.btnPause).text.toString())
        // The view model agrees with the label: isRunning stays false.
        assertFalse(a.viewModel.uiState.value.isRunning)
    }
}
