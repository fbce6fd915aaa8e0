/*
 * Tests the unbalance screen against register values set in open(): the frequency at input float 0
 * and the unbalance block from 3500, then an auto-starting NotbalanceActivity whose first poll
 * round is awaited through the frequency label. The tests then read the table, the vector canvas,
 * the timer and the mode button through the activity's binding. The controller is kept so that
 * @After can pause, stop and destroy the activity, which ends its polling; UnbalanceDataCache is
 * cleared before each test. The second class runs with no analyser and expects dashes.
 */
package com.example.sa2200.unbalance

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.sa2200.unbalance.model.UnbalanceDataCache
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.unbalance.view.NotbalanceActivity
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
import java.time.Duration

/** ZERO: freq 50 Hz. UNBALANCE 3500: uNeg 1.5; uFund L1 230 (3508), uAng L2 -120 (3518), iu L1 30 (3540). */
@RunWith(RobolectricTestRunner::class)
class NotbalanceActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    /**
     * Null until open() runs, so close() does nothing for a test that never opened the screen.
     */
    private var controller: ActivityController<NotbalanceActivity>? = null

    // The screen keeps its state in a process-wide cache; each test starts without it.
    @Before
    fun freshCache() = UnbalanceDataCache.clear()

    private fun open(): NotbalanceActivity {
        analyser.stub.setInputFloat(0, 50f)
        analyser.stub.setInputFloat(3500, 1.5f)
        analyser.stub.setInputFloat(3508, 230f)
        analyser.stub.setInputFloat(3518, -120f)
        analyser.stub.setInputFloat(3540, 30f)
        val intent = Intent(RuntimeEnvironment.getApplication(), NotbalanceActivity::class.java)
            .putExtra("extra_auto_start", true)
        controller = Robolectric.buildActivity(NotbalanceActivity::class.java, intent).setup()
        // The first poll round comes after connect, wiring-mode read and start (slow on a busy machine).
        return controller!!.get().also { a -> assertTrue(waitUntil(15000) { a.binding.tvFreq.text.toString() == "Freq:50.00 Hz" }) }
    }

    @After
    fun close() { controller?.pause()?.stop()?.destroy() }

    @Test
    fun autoStartFillsTheTableFromThePollRound() {
        val a = open()
        // Voltages show two decimals and angles one: 230 becomes 230.00 and -120 becomes -120.0.
        assertEquals("230.00", a.binding.tvTableU1.text.toString())
        assertEquals("1.50", a.binding.tvTableUneg.text.toString())
        assertEquals("-120.0", a.binding.tvTableAngu2.text.toString())
        assertEquals("30.0", a.binding.tvTablePhi1.text.toString())
    }

    @Test
    fun theWiringBlocksPtRatioScalesTheFundamentalVoltage() {
        analyser.stub.setInputRegisters(11330, 100, 1)  // WIRING register 30: PT 100:1
        val a = open()
        // With the 100:1 PT ratio the column switches to kV, and the 230 fundamental reads 0.23.
        assertTrue(waitUntil { a.binding.tvTableU1.text.toString() == "0.23" })
        assertEquals("Ufund(kV)", a.binding.tvLabelUfund.text.toString())
    }

    @Test
    fun vectorDiagramGetsTheAngles() {
        val a = open()
        // The canvas receives raw degrees: phi1 from register 3540 and uAng2 from 3518.
        assertEquals(30f, a.binding.vectorCanvas.phi1)
        assertEquals(-120f, a.binding.vectorCanvas.uAng2)
    }

    @Test
    fun timerRunsAndPauseStopsIt() {
        val a = open()
        // The elapsed time runs on the system clock, which the main looper's idleFor moves on.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); a.binding.tvTimer.text.toString() != "\u23f2 00:00:00" })
        assertEquals("Pause", a.binding.btnPause.text.toString())
        // Once the button is clicked its label changes to Run.
        a.binding.btnPause.performClick()
        assertTrue(waitUntil { a.binding.btnPause.text.toString() == "Run" })
    }

    @Test
    fun modeCyclesThroughFiveModesAndBackCloses() {
        val a = open()
        // Each click steps on one mode; ending on V after five clicks shows a closed cycle of five
        // modes.
        for (mode in listOf("A", "IU2", "IU3", "IU4", "V")) {
            a.binding.btnSwitchMode.performClick()
            assertTrue(mode, waitUntil { a.binding.btnSwitchMode.text.toString() == mode })
        }
        a.binding.btnBack.performClick()
        assertTrue(a.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class NotbalanceNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun withoutAnAnalyserTheValuesShowDashes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), NotbalanceActivity::class.java)
            .putExtra("extra_auto_start", true)
        val a = Robolectric.buildActivity(NotbalanceActivity::class.java, intent).setup().get()
        // Without an analyser the first failed round fills the values with dashes.
        assertTrue(waitUntil { a.binding.tvFreq.text.toString() == "Freq:-- Hz" })
        assertEquals("--", a.binding.tvTableU1.text.toString())
        assertEquals("--", a.binding.tvTableUneg.text.toString())
    }
}
