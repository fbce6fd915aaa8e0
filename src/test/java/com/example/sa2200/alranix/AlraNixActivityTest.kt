/*
 * Robolectric tests of AlraNixActivity against the AnalyserRule stub, whose registers each test
 * fills before the screen opens. open sets the wiring mode, the ZERO-block floats and the ratio
 * registers. It then starts the screen with extra_auto_start and returns only once the first frame
 * is shown. The tests check the scaled table, the wiring-mode visibility, Run/Stop, the parameter
 * chart, its reset and its touch bubble. A second class opens the screen with no analyser running
 * and expects dashes.
 */
package com.example.sa2200.alranix

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.alranix.model.AlraNixDataCache
import com.example.sa2200.alranix.view.AlraNixActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.zalbelia.waitWithClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AlraNixActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    private var controller: ActivityController<AlraNixActivity>? = null

    /**
     * Empties AlraNixDataCache before each test, so a test starts without data left by the one
     * before.
     */
    @Before
    fun clearCache() = AlraNixDataCache.clear()

    @After
    fun close() {
        // The ?. calls skip teardown when no screen was built.
        controller?.pause()?.stop()?.destroy()
    }

    /** Opens the screen as the home icon does: 50 Hz, U L1 23000 V rms / 32500 V pk (PT 100:1), I L1 400 A rms / 560 A pk (CT 20:1). */
    private fun open(mode: Int = 1): AlraNixActivity {
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, mode)
        analyser.stub.setInputFloat(0, 50f)
        analyser.stub.setInputFloat(2, 23000f)
        analyser.stub.setInputFloat(10, 32500f)
        analyser.stub.setInputFloat(18, 1.5f)
        analyser.stub.setInputFloat(26, 400f)
        analyser.stub.setInputFloat(34, 560f)
        // The four registers from 11328 get 20, 1, 100, 1: the CT 20:1 and PT 100:1 named above.
        analyser.stub.setInputRegisters(11328, 20, 1, 100, 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlraNixActivity::class.java)
            .putExtra("extra_auto_start", true)
        controller = Robolectric.buildActivity(AlraNixActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Through PT 100 the voltage is shown in kV, 23000 / 1000 = 23.00, so this wait means a
        // decoded frame has reached the table.
        assertTrue(waitWithClock { activity.binding.urms1.text == "23.00" })
        return activity
    }

    @Test
    fun autoStartShowsTheAnalyserValuesScaledByTheRatios() {
        val b = open().binding
        assertEquals("U rms(kV)", b.tvLabelUrms.text)
        assertEquals("32.50", b.upk1.text)
        // Crest factor is peak over rms, 32500 / 23000 = 1.413, shown with two decimals.
        assertEquals("1.41", b.ucf1.text)
        // The DC value is expected unscaled: 1.5 shows as 1.50.
        assertEquals("1.50", b.udc1.text)
        assertEquals("I rms(kA)", b.tvLabelIrms.text)
        // Ratio 20 puts current in kA with three decimals, 400 / 1000 = 0.400; its crest factor is
        // 560 / 400 = 1.40.
        assertEquals("0.400", b.irms1.text)
        assertEquals("0.560", b.ipk1.text)
        assertEquals("1.40", b.icf1.text)
        assertEquals("50.00", b.freq.text)
    }

    @Test
    fun theWiringModeHidesTheMissingPhasesAndBackCloses() {
        // Mode 3 has only channels 0 and 3 in channelsForMode, so L2 and L3 are hidden while L1
        // and the total stay.
        val activity = open(mode = 3)
        val b = activity.binding
        assertTrue(waitUntil { b.urms2.visibility == View.GONE })
        assertTrue(b.urms1.visibility == View.VISIBLE && b.urmst.visibility == View.VISIBLE && b.phaseL3.visibility == View.GONE)
        // The DC row's total is hidden in every mode, yet its cells stay in the table's columns.
        assertTrue(waitUntil { b.udc1.width > 0 && b.udc1.left == b.urms1.left && b.udc1.width == b.urms1.width })
        b.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun runStopsTakingFramesAndTheTimerCounts() {
        val activity = open()
        val b = activity.binding
        // A text that has left 00:00:00 but still starts with 00:00: shows the timer has started
        // counting.
        assertTrue(waitWithClock { b.tvTimer.text.startsWith("\u23f2 00:00:") && b.tvTimer.text != "\u23f2 00:00:00" })
        assertEquals(activity.getString(R.string.action_stop), b.btnRun.text)
        b.btnRun.performClick()
        assertTrue(waitUntil { b.btnRun.text == activity.getString(R.string.action_run) })
        // A new U rms after Stop. The following wait never meets its condition, so it runs its
        // full 1500 ms, giving a still-polling screen time to show it.
        analyser.stub.setInputFloat(2, 22000f)
        waitUntil(1500) { false }
        assertEquals("23.00", b.urms1.text)
    }

    @Test
    fun paramSwitchesTheChartToTheNextParameterWithItsTrend() {
        val b = open().binding
        assertTrue(waitUntil { b.chart.trends.l1.isNotEmpty() })
        assertEquals("U RMS(kV)", b.chartParamTitle.text)
        b.btnParamSwitch.performClick()
        assertTrue(waitUntil { b.chartParamTitle.text == "U PK(kV)" && b.chart.trends.l1.isNotEmpty() })
        // The trend keeps the raw value, 32500, while the title carries the kV unit.
        assertEquals(32500f, b.chart.trends.l1.last())
    }

    @Test
    fun resetChartClearsTheTrendsAndTheTimer() {
        val b = open().binding
        assertTrue(waitWithClock { b.chart.trends.l1.size >= 3 && b.tvTimer.text != "\u23f2 00:00:00" })
        b.btnResetChart.performClick()
        // The test expects fewer than two points, not none, since a frame can arrive between the
        // reset and the check.
        assertTrue(waitUntil(500) { b.tvTimer.text == "\u23f2 00:00:00" && b.chart.trends.l1.size < 2 })
    }

    @Test
    fun touchingTheChartShowsTheValueBubble() {
        val activity = open()
        val b = activity.binding
        assertTrue(waitUntil { b.chart.trends.l1.size >= 2 && b.chart.width > 0 })
        // The test touches the chart's right edge, 10 px from the top; DOWN shows the bubble and
        // UP hides it.
        val x = b.chart.width.toFloat()
        b.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        assertTrue(waitUntil { bubbleOf(activity) != null })
        val lines = bubbleOf(activity)!!
        assertEquals("U RMS(kV)", (lines.getChildAt(0) as TextView).text)
        // The bubble scales the L1 value like the table does: 23000 V shows as 23.00.
        assertEquals("L1: 23.00", (lines.getChildAt(1) as TextView).text)
        b.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10f, 0))
        assertTrue(waitUntil { bubbleOf(activity) == null })
    }

    /** The content of the popup that [activity] shows, whatever popups other screens show. */
    private fun bubbleOf(activity: AlraNixActivity): LinearLayout? {
        // The bubble is the root view whose context is this activity but which is not its decor
        // view, so windows of other screens are skipped.
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.map { windows.getRootView(it) }
            .firstOrNull { it.context === activity && it !== activity.window.decorView }
            ?.let { (it as ViewGroup).getChildAt(0) as LinearLayout }
    }
}

@RunWith(RobolectricTestRunner::class)
class AlraNixNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun valuesShowDashesWithoutAnAnalyser() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlraNixActivity::class.java)
            .putExtra("extra_auto_start", true)
        val controller = Robolectric.buildActivity(AlraNixActivity::class.java, intent).setup()
        val b = controller.get().binding
        // With the analyser not running, the reads fail and each value shows two dashes.
        assertTrue(waitUntil { b.urms1.text == "--" })
        assertEquals("--", b.irms1.text)
        assertEquals("--", b.freq.text)
        controller.pause().stop().destroy()
    }
}
