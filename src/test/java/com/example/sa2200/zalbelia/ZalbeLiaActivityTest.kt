/*
 * These tests check the screen against a stub analyser from AnalyserRule. Each test fills the
 * stub's input registers, opens the activity with the auto-start extra, then polls the binding's
 * views until the expected text or chart state appears. ZalbeLiaDataCache is cleared before each
 * test, and the controller made by open is shut down after it. waitWithClock idles the main looper
 * for 100 ms before each check. The second class runs with the analyser not running and expects
 * dashes.
 */
package com.example.sa2200.zalbelia

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.MotionEvent
import android.view.View
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import com.example.sa2200.zalbelia.model.ZalbeLiaDataCache
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ZalbeLiaActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    /**
     * Only open sets this; the safe calls in close skip teardown while it is still null.
     */
    private var controller: ActivityController<ZalbeLiaActivity>? = null

    @Before
    fun clearCache() = ZalbeLiaDataCache.clear()

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Opens the screen as the home icon does, with P L1 1500 W, U L1 23000 V (PT 100:1), I L1 400 A (CT 20:1). */
    private fun open(mode: Int = 1): ZalbeLiaActivity {
        // With mode 3 the second test expects p1 and pt enabled but p2 and u3 greyed out.
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, mode)
        // Raw values in SI units, which the screen shows scaled, so 1500 W reads "1.50" under
        // P(kW) and 2 500 000 reads "2.500" under E(MWh); 1800 at register 116 is what the chart
        // plots after the parameter switch.
        analyser.stub.setInputFloat(100, 1500f)
        analyser.stub.setInputFloat(116, 1800f)
        analyser.stub.setInputFloat(2, 23000f)
        analyser.stub.setInputFloat(26, 400f)
        analyser.stub.setInputFloat(148, 2_500_000f)
        analyser.stub.setInputRegisters(11328, 20, 1, 100, 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), ZalbeLiaActivity::class.java)
            .putExtra("extra_auto_start", true)
        controller = Robolectric.buildActivity(ZalbeLiaActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Returning only after the first voltage value shows means every test starts from a filled
        // screen.
        assertTrue(waitWithClock { activity.binding.u1.text == "23.00" })
        return activity
    }

    @Test
    fun autoStartShowsTheAnalyserValuesScaledByTheRatios() {
        val b = open().binding
        assertEquals("1.50", b.p1.text)
        assertEquals("P(kW)", b.tvParamP.text)
        assertEquals("Urms(kV)", b.tvParamUrms.text)
        assertEquals("0.400", b.i1.text)
        assertEquals("2.500", b.eh1.text)
        assertEquals("E(MWh)", b.tvParamEh.text)
    }

    @Test
    fun theWiringModeGreysOutTheMissingPhasesAndBackCloses() {
        val activity = open(mode = 3)
        val b = activity.binding
        // waitUntil is needed because the greying may land after the first values do.
        assertTrue(waitUntil { !b.p2.isEnabled })
        assertTrue(b.p1.isEnabled && !b.u3.isEnabled && b.pt.isEnabled)
        b.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun runStopsTakingFramesAndTheTimerCounts() {
        val activity = open()
        val b = activity.binding
        // The timer must have moved past zero while still inside the first minute, which proves it
        // counts.
        assertTrue(waitWithClock { b.tvTimer.text.startsWith("\u23f2 00:00:") && b.tvTimer.text != "\u23f2 00:00:00" })
        assertEquals(activity.getString(com.example.sa2200.R.string.run), b.btnRun.text)
        b.btnRun.performClick()
        assertTrue(waitUntil { b.btnRun.text.toString() == "Stop" })
        // After Stop, a new power value is served and 1.5 s pass with a condition that never
        // holds, a plain delay. p1 still reading "1.50" shows no frame was taken.
        analyser.stub.setInputFloat(100, 1200f)
        waitUntil(1500) { false }
        assertEquals("1.50", b.p1.text)
    }

    @Test
    fun paramSwitchesTheChartToTheNextParameterWithItsTrend() {
        val b = open().binding
        assertTrue(waitUntil { b.chart.trendsData.l1.isNotEmpty() })
        assertEquals("P(kW)", b.chartParamTitle.text)
        // The trend keeps the raw value, 1500, not the shown 1.50.
        assertEquals(1500f, b.chart.trendsData.l1.last())
        b.btnParamSwitch.performClick()
        assertTrue(waitUntil { b.chartParamTitle.text == "S(kVA)" })
        assertEquals(1800f, b.chart.trendsData.l1.last())
    }

    @Test
    fun resetClearsTheTrendsAndTheTimer() {
        val b = open().binding
        // At least three samples and a running timer make sure the reset has something to clear.
        assertTrue(waitWithClock { b.chart.trendsData.l1.size >= 3 && b.tvTimer.text != "\u23f2 00:00:00" })
        b.btnReset.performClick()
        // "Fewer than 2" allows for one fresh sample arriving within the 500 ms.
        assertTrue(waitUntil(500) { b.tvTimer.text == "\u23f2 00:00:00" && b.chart.trendsData.l1.size < 2 })
    }

    @Test
    fun touchingTheChartShowsTheMarkerWithThePhaseValues() {
        val b = open().binding
        assertTrue(waitUntil { b.chart.trendsData.l1.size >= 2 && b.chart.width > 0 })
        // Touching at the chart's full width lands on the right edge. The marker must then show L1
        // as 1.50, and ACTION_UP must hide it again.
        val x = b.chart.width.toFloat()
        b.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        assertTrue(waitUntil { b.markerLayout.visibility == View.VISIBLE })
        assertTrue(b.tvMarker.text.toString(), b.tvMarker.text.startsWith("L1: 1.50"))
        b.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0))
        assertTrue(waitUntil { b.markerLayout.visibility != View.VISIBLE })
    }

    @Test
    fun touchingLeftOfTheFewSamplesShowsTheMarkerWithTheFirstSample() {
        val b = open().binding
        assertTrue(waitUntil { b.chart.trendsData.l1.size >= 2 && b.chart.width > 0 })
        // Touching at x 0, left of all samples, still shows the first sample rather than no
        // marker.
        b.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        assertTrue(waitUntil { b.markerLayout.visibility == View.VISIBLE })
        assertTrue(b.tvMarker.text.toString(), b.tvMarker.text.startsWith("L1: 1.50"))
    }
}

/** Waits as [waitUntil] does, letting the main looper's clock run (auto-start polls with delays; the timer counts it). */
fun waitWithClock(condition: () -> Boolean) =
    waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

@RunWith(RobolectricTestRunner::class)
class ZalbeLiaNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun valuesShowDashesWithoutAnAnalyser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ZalbeLiaActivity::class.java)
            .putExtra("extra_auto_start", true)
        val controller = Robolectric.buildActivity(ZalbeLiaActivity::class.java, intent).setup()
        val b = controller.get().binding
        // With no analyser answering, every value field shows "--" instead of a number.
        assertTrue(waitUntil { b.p1.text == "--" })
        assertEquals("--", b.u1.text)
        assertEquals("--", b.eh1.text)
        controller.pause().stop().destroy()
    }
}
