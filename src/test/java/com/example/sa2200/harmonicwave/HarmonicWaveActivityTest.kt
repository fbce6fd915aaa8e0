/*
 * Opens the harmonic wave screen with auto start after filling the stub's voltage, current and
 * Urms registers with equal values on all three phases. The tests then check, through the
 * activity's binding, the detail labels, the spectrum table, a tap on the bar chart and the mode
 * buttons. Each test starts from a cleared HarmonicDataCache, and close() pauses, stops and
 * destroys the one controller it keeps, so the screen does not outlive the test. open() waits
 * until the detail shows the 230 V fundamental, so every test begins after a successful read.
 * Further tests cover the error toast after the stub is closed and, in a second class, the connect
 * toast when no analyser runs.
 */
package com.example.sa2200.harmonicwave

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.example.sa2200.harmonicwave.model.HarmonicDataCache
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.PI

/** Voltage H1 230 V and H3 11.5 V (regs 1004, 1008 + 104 per phase), current H1 5 A (2004...), Urms 250 V. */
@RunWith(RobolectricTestRunner::class)
class HarmonicWaveActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    private var controller: ActivityController<HarmonicWaveActivity>? = null

    // The screen keeps its state in a process-wide cache; each test starts without it.
    @Before
    fun freshCache() = HarmonicDataCache.clear()

    private fun open(): HarmonicWaveActivity {
        for (phase in 0..2) {  // L1, L2, L3 alike, so the three-phase mean is the same value
            // The harmonic registers step by 104 per phase, so L2 uses 1108, 1112 and 2108. Urms
            // steps by 2, so L2's Urms is at register 4.
            analyser.stub.setInputFloat(1004 + 104 * phase, 230f)
            analyser.stub.setInputFloat(1008 + 104 * phase, 11.5f)
            analyser.stub.setInputFloat(2004 + 104 * phase, 5f)
            analyser.stub.setInputFloat(2 + 2 * phase, 250f)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), HarmonicWaveActivity::class.java)
            .putExtra("extra_auto_start", true)
        controller = Robolectric.buildActivity(HarmonicWaveActivity::class.java, intent).setup()
        // The first read may fail while the client reconnects; the retry waits 1 s, then 2 s.
        return controller!!.get().also { a -> assertTrue(waitUntil(15000) { a.detail() == "H1 230.000 V" }) }
    }

    @After
    fun close() { controller?.pause()?.stop()?.destroy() }

    /**
     * Joins the first two detail labels with a space, for example H1 230.000 V: the harmonic
     * order, then the amplitude with three decimals and its unit.
     */
    private fun HarmonicWaveActivity.detail() = binding.tvHarmonicDetail1.text.toString() + " " + binding.tvHarmonicDetail2.text
    /** Table row 6 is U H3; column 1 is L1. */
    private fun HarmonicWaveActivity.uH3L1() =
        ((binding.tableContent.getChildAt(6) as LinearLayout?)?.getChildAt(1) as TextView?)?.text.toString()

    @Test
    fun autoStartReadsTheSpectraIntoDetailAndTable() {
        val a = open()
        assertEquals("Run", a.binding.btnRunChart.text.toString())
        // The first cell of row 6 is its label, which confirms that the value checks read the
        // intended row.
        assertEquals("U H3", ((a.binding.tableContent.getChildAt(6) as LinearLayout).getChildAt(0) as TextView).text)
        assertEquals("5.00", a.uH3L1())  // 11.5 V of the 230 V fundamental
    }

    @Test
    fun tappingTheL1BarOfH3ShowsH3() {
        val a = open()
        // Three-phase view: 52 orders, bars of width 0.15 at i-0.15, i, i+0.15; L1 of H3 is at 3.85.
        val chart = a.binding.barChartHarmonic
        // The chart may not be measured under Robolectric, so a 1000 by 400 layout gives it a
        // width for mapping the tap.
        if (chart.width == 0) chart.layout(0, 0, 1000, 400)
        // Maps the axis position 3.85 + 0.225 = 4.075, over a span of 51.45, onto the chart's
        // inner width. With zero padding and 1000 px, that is about 79 px.
        val px = chart.paddingLeft + (3.85f + 0.225f) / 51.45f * (chart.width - chart.paddingLeft - chart.paddingRight)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point form a tap, after which the detail shows H3 with its
        // 11.500 V amplitude.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, 100f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px, 100f, 0))
        assertTrue(waitUntil { a.detail() == "H3 11.500 V" })
    }

    @Test
    fun currentModeShowsTheCurrentHarmonicInAmperes() {
        val a = open()
        // One press switches the screen to current: the detail then reads the current H1 of 5 A,
        // and the button shows I.
        a.binding.btnUiSwitch.performClick()
        assertTrue(waitUntil { a.detail() == "H1 5.000 A" })
        assertEquals("I", a.binding.btnUiSwitch.text.toString())
    }

    @Test
    fun h1ShowsThePhaseAngleReadAfterTheAmplitudes() {
        // Phase angles of H1..H50 follow the 3 x 52 amplitudes: bytes 624, 824, 1024 per phase.
        for (phase in 0..2) analyser.stub.setInputFloat(1312 + 100 * phase, (PI / 6).toFloat())
        // Register 1312 is 312 registers, or 624 bytes, after 1000, and each phase adds 100
        // registers. π/6 radians shows as 30.0°.
        val a = open()
        assertTrue(waitUntil { a.binding.tvHarmonicDetail4.text.toString() == "50 Hz 30.0°" })
    }

    @Test
    fun buttonsSwitchPhaseInterharmonicsAndPercentBase() {
        val a = open()
        a.binding.btnPhaseSwitch.performClick()  // the three phases -> L1
        a.binding.btnIharmSwitch.performClick()
        a.binding.btnModeTable.performClick()    // % of Urms: 11.5 / 250
        // Multiplied by 100, 11.5 / 250 gives 4.60: the H3 voltage against Urms for L1, with
        // interharmonics on.
        assertTrue(waitUntil { a.uH3L1() == "4.60" })
        assertEquals("L1", a.binding.btnPhaseSwitch.text.toString())
        assertEquals("Iharm ON", a.binding.btnIharmSwitch.text.toString())
        assertEquals("%r", a.binding.btnModeTable.text.toString())
    }

    @Test
    fun runStopsAndHomeCloses() {
        val a = open()
        assertTrue(waitUntil { a.binding.btnRunChart.text.toString() == "Run" })
        // Once the first read has succeeded the button reads Run, and one press turns it to Stop.
        a.binding.btnRunChart.performClick()
        assertTrue(waitUntil { a.binding.btnRunChart.text.toString() == "Stop" })
        a.binding.btnHome.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun theThirdFailedReadInARowShowsOneErrorToast() {
        val a = open()
        val before = ShadowToast.shownToastCount()
        // Closing the stub makes the following reads fail. The screen must then show exactly one
        // new toast for the run of failures, not one per failed read.
        analyser.stub.close()
        // The long 15000 wait leaves room for the failed reads and their retries before the toast
        // appears.
        assertTrue(waitUntil(15000) { ShadowToast.shownToastCount() > before })
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occurred"))
    }
}

@RunWith(RobolectricTestRunner::class)
class HarmonicWaveNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun runWithoutAnAnalyserShowsTheConnectToastAndStaysStopped() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HarmonicWaveActivity::class.java)
            .putExtra("extra_auto_start", true)
        // Auto start is requested but no analyser runs, and the run button is then pressed by
        // hand.
        val a = Robolectric.buildActivity(HarmonicWaveActivity::class.java, intent).setup().get()
        a.binding.btnRunChart.performClick()
        // The connection check waits 200 ms on the main looper's clock.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ShadowToast.shownToastCount() > 0 })
        assertEquals("Cannot reach the analyser: check the connection settings", ShadowToast.getTextOfLatestToast())
        assertEquals("Stop", a.binding.btnRunChart.text.toString())
    }
}
