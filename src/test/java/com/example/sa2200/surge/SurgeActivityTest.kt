/*
 * Robolectric tests for the surge screen, opened with extra_auto_start. They seed float input
 * registers of the stub and check the line labels, the trend buffer, pause and timer, the event
 * page, the cursor and wiring-mode greying. A pixel count also checks that the trend curve is
 * stroked. Every controller that is opened is tracked and destroyed after the test, and
 * SurgeDataCache is cleared before it. SurgeNoAnalyserTest runs with the stub never started and
 * expects "L12: --".
 */
package com.example.sa2200.surge

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.surge.model.SurgeDataCache
import com.example.sa2200.surge.view.SurgeActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper.idleMainLooper as idleFor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SurgeActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * setup runs inside also, so a controller is recorded only once it is created, started and
     * resumed; if setup throws, nothing is added.
     */
    private fun <T : ActivityController<*>> track(c: T): T = c.also { opened += it.setup() }

    // Destroying the screen ends its view model's loops, which would otherwise reach the next test.
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun clearCache() = SurgeDataCache.clear()

    private fun open(): SurgeActivity = track(Robolectric.buildActivity(
        SurgeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SurgeActivity::class.java).putExtra("extra_auto_start", true)
    )).get()

    private fun SurgeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun autoStartShowsLineVoltsThenAmpsAfterParam() {
        // 1.234, 2.5 and -3.75 are expected as "1.23V", "2.50V" and "-3.75V" under L12, L23 and
        // L31. After the switch they are expected as "1.234A" and "-3.750A", with three decimals.
        analyser.stub.setInputFloat(112, 1.234f)
        analyser.stub.setInputFloat(114, 2.5f)
        analyser.stub.setInputFloat(116, -3.75f)
        val a = open()
        assertTrue(waitUntil { a.text(R.id.tvL12Val) == "L12: 1.23V" })
        assertEquals("L23: 2.50V", a.text(R.id.tvL23Val))
        assertEquals("L31: -3.75V", a.text(R.id.tvL31Val))
        a.findViewById<View>(R.id.btnParamSwitch).performClick()
        assertTrue(waitUntil { a.text(R.id.tvL12Val) == "L1: 1.234A" })
        assertEquals("L3: -3.750A", a.text(R.id.tvL31Val))
    }

    @Test
    fun trendKeepsTheLast100Readings() {
        analyser.stub.setInputFloat(112, 25f)
        val a = open()
        assertTrue(waitUntil { a.viewModel.uiState.value.trends.l12.last() == 25f })
        // Once the newest reading, 25, is last, the list holds exactly 100 entries.
        assertEquals(100, a.viewModel.uiState.value.trends.l12.size)
    }

    @Test
    fun pauseLabelAndTimerFollowTheRun() {
        val a = open()
        assertTrue(waitUntil { a.text(R.id.btnPause) == "Pause" })
        // The keep-alive clock reads SystemClock, which Robolectric moves with the main looper.
        assertTrue(waitUntil { idleFor(300, TimeUnit.MILLISECONDS); a.text(R.id.tvMainTimer) > "⏲ 00:00:00" })
        a.findViewById<View>(R.id.btnPause).performClick()
        assertTrue(waitUntil { a.text(R.id.btnPause) == "Start" })
    }

    @Test
    fun eventPageAndBackAndCursor() {
        val a = open()
        // The event list swaps layoutMain for layoutEvent, and back swaps them again before the
        // cursor is tested.
        a.findViewById<View>(R.id.btnEventList).performClick()
        assertTrue(waitUntil { a.findViewById<View>(R.id.layoutEvent).visibility == View.VISIBLE })
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutMain).visibility)
        a.findViewById<View>(R.id.btnBackFromEvent).performClick()
        assertTrue(waitUntil { a.findViewById<View>(R.id.layoutMain).visibility == View.VISIBLE })
        a.findViewById<View>(R.id.btnCursor).performClick()
        // Turning the cursor on leaves zoom off.
        assertTrue(waitUntil { a.text(R.id.btnCursor) == "Cursor: On" })
        assertEquals("Zoom: Off", a.text(R.id.btnZoom))
    }

    @Test
    fun wiringModeGreysOutTheLinesItLacks() {
        // Mode 5 is expected to disable the L31 value and its L3 label while keeping L23, with
        // greyed text in 0xFF666666.
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 5)
        val a = open()
        assertTrue(waitUntil { !a.findViewById<View>(R.id.tvL31Val).isEnabled })
        assertFalse(a.findViewById<View>(R.id.tvChL3).isEnabled)
        assertTrue(a.findViewById<View>(R.id.tvL23Val).isEnabled)
        // toInt is needed because the 0xFF666666 literal is a Long.
        assertEquals(0xFF666666.toInt(), a.findViewById<TextView>(R.id.tvL31Val).currentTextColor)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeWithoutLegendLabelsAppliesTheWiringMode() {
        // In landscape, mode 3 is expected to disable L23, even though this layout has no legend
        // labels.
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 3)
        val a = open()
        assertTrue(waitUntil { !a.findViewById<View>(R.id.tvL23Val).isEnabled })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trendCurveIsDrawnAsALineNotAFilledArea() {
        analyser.stub.setInputFloat(112, 10f)    // from the prefilled 0.04 up to the top of the L12 track
        val a = open()
        assertTrue(waitUntil { a.viewModel.uiState.value.trends.l12.last() == 10f })
        // Draws the chart directly once the trend ends at 10, so the pixel count reads a finished
        // bitmap.
        a.drawTrendChart()
        val l1Pixels = l1PixelsHalfwayAlong(a.findViewById(R.id.trendCanvasMain))
        // A stroked curve crosses the middle column in 1 to 6 L1 pixels; a filled area would
        // colour the whole wedge beneath it.
        assertTrue("$l1Pixels", l1Pixels in 1..6)
    }
}

@RunWith(RobolectricTestRunner::class)
class SurgeNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun valuesShowDashes() {
        // Built without extra_auto_start; the controller is recorded so that close destroys it.
        val a = Robolectric.buildActivity(SurgeActivity::class.java).setup().also { opened += it }.get()
        assertTrue(waitUntil { a.findViewById<TextView>(R.id.tvL12Val).text == "L12: --" })
    }
}
