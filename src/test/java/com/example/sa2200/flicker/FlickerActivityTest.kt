/*
 * Exercises the flicker screen, opened with extra_auto_start and made visible, against the
 * AnalyserRule stub. Values are written to the FLICKER register block, then the tests read the
 * nine value labels, the series stored in the trend chart, the bubble popup and the run, timer and
 * home buttons. The top-level open() and text() helpers are shared by both classes. The second
 * class opens the screen with the analyser not running and checks the dashed placeholders and that
 * RUN stays RUN after a press.
 */
package com.example.sa2200.flicker

import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.flicker.view.FlickerActivity
import com.example.sa2200.flicker.view.FlickerTrendChartView
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

private fun open(): FlickerActivity {
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(
        FlickerActivity::class.java, Intent(app, FlickerActivity::class.java).putExtra("extra_auto_start", true)
    ).setup().visible().get()
}

private fun FlickerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class FlickerActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    /** FLICKER block (3000..3023): Pinst, Pst, Plt, four floats each, L12, L23, L31 first. */
    private fun setFlicker(pinst: Float, pst: Float, plt: Float) {
        // Each phase adds its index to the value, so the three phases of one quantity differ by 1
        // and can be told apart: a Pinst of 0.125 becomes 0.125, 1.125 and 2.125.
        for (phase in 0..2) {
            analyser.stub.setInputFloat(3000 + phase * 2, pinst + phase)
            analyser.stub.setInputFloat(3008 + phase * 2, pst + phase)
            analyser.stub.setInputFloat(3016 + phase * 2, plt + phase)
        }
    }

    @Test
    fun autoStartShowsTheNineValuesOfThePollRound() {
        setFlicker(0.125f, 0.5f, 0.75f)
        val activity = open()
        // L31 of Plt is the last of the nine labels, so waiting for it covers the whole poll
        // round. Labels round to two decimals, so 0.125 shows as 0.13.
        assertTrue(waitUntil { activity.text(R.id.tv_plt_l31) == "2.75" })
        assertEquals("Stop", activity.text(R.id.btn_run))
        assertEquals(
            listOf("0.13", "1.13", "2.13", "0.50", "1.50", "2.50", "0.75", "1.75", "2.75"),
            listOf(R.id.tv_pinst_l12, R.id.tv_pinst_l23, R.id.tv_pinst_l31, R.id.tv_pst_l12, R.id.tv_pst_l23,
                R.id.tv_pst_l31, R.id.tv_plt_l12, R.id.tv_plt_l23, R.id.tv_plt_l31).map { activity.text(it) }
        )
    }

    @Test
    fun trendAdvancesWhileRunningFollowsTheParameterButtonsAndShowsTheBubble() {
        setFlicker(0.25f, 0.5f, 0.75f)
        val activity = open()
        val chart = activity.findViewById<FlickerTrendChartView>(R.id.trendCanvas)
        // Three points in the L12 series show that the trend grows while running. With Pinst
        // selected, the newest point is the L12 Pinst value of 0.25.
        assertTrue(waitUntil { chart.trendsData.l12.size >= 3 })
        assertEquals(0.25f, chart.trendsData.l12.last())
        // Choosing Pst changes what the trend records: its L23 series then ends at 0.5 + 1 = 1.5,
        // and the selected button's text turns white.
        activity.findViewById<TextView>(R.id.btn_pst).performClick()
        assertTrue(waitUntil { chart.trendsData.l23.lastOrNull() == 1.5f })
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.btn_pst).currentTextColor)

        val now = SystemClock.uptimeMillis()
        // A touch at the chart's right edge opens the bubble for the newest point, and the looper
        // is idled so the popup is showing before it is read.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.width - 1f, 10f, 0))
        shadowOf(activity.mainLooper).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val lines = popup.contentView as LinearLayout
        // The popup's first line names the parameter, and its third line gives L23 with two
        // decimals.
        assertEquals("Pst", (lines.getChildAt(0) as TextView).text.toString())
        assertEquals("L23: 1.50", (lines.getChildAt(2) as TextView).text.toString())
    }

    @Test
    fun runStopsAndRestartsWithTheTimerAndHomeFinishes() {
        val activity = open()
        assertTrue(waitUntil { activity.text(R.id.btn_run) == "Stop" })
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2)) // the keep-alive clock reads SystemClock
        assertTrue(waitUntil(3000) { activity.text(R.id.tv_timer) != "⏲ 00:00:00" })
        // The run button toggles: Stop while running, RUN after one press and Stop again after
        // another. Home then finishes the activity.
        activity.findViewById<TextView>(R.id.btn_run).performClick()
        assertTrue(waitUntil { activity.text(R.id.btn_run) == "RUN" })
        activity.findViewById<TextView>(R.id.btn_run).performClick()
        assertTrue(waitUntil { activity.text(R.id.btn_run) == "Stop" })
        activity.findViewById<TextView>(R.id.btn_home).performClick()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class FlickerWithoutAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun valuesShowDashesAndRunNeedsAConnection() {
        val activity = open()
        // A condition that never holds makes waitUntil use its whole 1000 timeout, which gives the
        // screen time to try its reads before the label is checked.
        waitUntil(1000) { false }
        assertEquals("--", activity.text(R.id.tv_pinst_l12))
        // Pressing RUN without a connection is followed by another full wait, after which the
        // label must still read RUN.
        activity.findViewById<TextView>(R.id.btn_run).performClick()
        waitUntil(1000) { false }
        assertEquals("RUN", activity.text(R.id.btn_run))
    }
}
