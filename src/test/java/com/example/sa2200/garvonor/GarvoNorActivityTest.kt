/*
 * Tests the GarvoNor screen, which has a list page and a trend page, against the AnalyserRule
 * stub. Every controller passed to track() or added to opened is paused, stopped and destroyed in
 * close(), and the data cache is cleared before each test, so no loop or cached value carries into
 * the next test. The tests write floats at registers 124, 126, 128 and 130, switch pages and
 * parameters, and check the run buttons and the timer. With native graphics, one test samples a
 * pixel of the trend bitmap. A second class checks that run does not start when the analyser is
 * not running.
 */
package com.example.sa2200.garvonor

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.garvonor.model.GarvoNorDataCache
import com.example.sa2200.garvonor.view.GarvoNorActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper.idleMainLooper as idleFor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GarvoNorActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Sets the controller up and records it for close(). It returns the same controller, so
     * callers can chain get().
     */
    private fun <T : ActivityController<*>> track(c: T): T = c.also { opened += it.setup() }

    // Destroying the screen ends its view model's loops, which would otherwise reach the next test.
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Before
    fun clearCache() = GarvoNorDataCache.clear()

    /**
     * autoStart becomes the extra_auto_start value; every test here keeps the default of true.
     */
    private fun open(autoStart: Boolean = true): GarvoNorActivity = track(Robolectric.buildActivity(
        GarvoNorActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GarvoNorActivity::class.java).putExtra("extra_auto_start", autoStart)
    )).get()

    private fun GarvoNorActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun GarvoNorActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun trendShowsThePowerLineBlockAndParamCyclesToFrequency() {
        analyser.stub.setInputFloat(124, 1.5f)
        analyser.stub.setInputFloat(126, -2.5f)
        analyser.stub.setInputFloat(128, 3.25f)
        analyser.stub.setInputFloat(130, 50.5f)
        val a = open()
        a.click(R.id.btnToTrend)
        // The L12 and L23 values show on the trend page with one decimal, as written: 1.5 and
        // -2.5.
        assertTrue(waitUntil { a.text(R.id.tvTrendL12) == "L12: 1.5" })
        assertEquals("L23: -2.5", a.text(R.id.tvTrendL23))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.trendLayout).visibility)
        // Six presses of the parameter button land on frequency. Its value comes from register 130
        // and shows with two decimals and no phase prefix, as 50.50. One more press moves on to
        // Sig 1(%).
        repeat(6) { a.click(R.id.btnParamSwitch) }
        assertTrue(waitUntil { a.text(R.id.tvTrendL12) == "50.50" })
        assertEquals("Freq(Hz)", a.text(R.id.tvTrendParam))
        a.click(R.id.btnParamSwitch)
        assertTrue(waitUntil { a.text(R.id.tvTrendParam) == "Sig 1(%)" })
        a.click(R.id.btnBackTrend)
        assertTrue(waitUntil { a.findViewById<View>(R.id.listLayout).visibility == View.VISIBLE })
    }

    @Test
    fun runButtonsOnBothPagesAndTimer() {
        val a = open()
        assertTrue(waitUntil { a.text(R.id.btnRunList) == "PAUSE" })
        // Each poll advances the main looper by 300 ms so the timer can tick. The string
        // comparison works because any later time has the same prefix and sorts after 00:00:00.
        assertTrue(waitUntil { idleFor(300, TimeUnit.MILLISECONDS); a.text(R.id.tvTimerBox) > "⏲ 00:00:00" })
        // Each page has its own run button: pausing from the list page shows RUN, and pressing run
        // on the trend page shows PAUSE again.
        a.click(R.id.btnRunList)
        assertTrue(waitUntil { a.text(R.id.btnRunList) == "RUN" })
        a.click(R.id.btnToTrend)
        a.click(R.id.btnRunTrend)
        assertTrue(waitUntil { a.text(R.id.btnRunTrend) == "PAUSE" })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun frequencyIsPlottedOnItsAxisLabel() {
        analyser.stub.setInputFloat(130, 50f)
        val a = open()
        a.click(R.id.btnToTrend)
        repeat(6) { a.click(R.id.btnParamSwitch) }
        val canvas = a.findViewById<View>(R.id.trendCanvas)
        // The background bitmap exists only after a draw, so the wait covers both the value and
        // the bitmap.
        assertTrue(waitUntil { a.text(R.id.tvTrendL12) == "50.00" && canvas.background is BitmapDrawable })
        val bmp = (canvas.background as BitmapDrawable).bitmap
        // "50" labels the line at 0.3 of the height: the 50 Hz trace must lie on it.
        assertEquals(0xFFFFFFFF.toInt(), bmp.getPixel(bmp.width / 2, (bmp.height * 0.3f).toInt()))
    }
}

@RunWith(RobolectricTestRunner::class)
class GarvoNorNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun runDoesNotStartWithoutAConnection() {
        GarvoNorDataCache.clear()
        // The controller is added to opened after setup so close() destroys it. No auto start is
        // requested, so only the click below tries to run.
        val a = Robolectric.buildActivity(GarvoNorActivity::class.java).setup().also { opened += it }.get()
        a.findViewById<View>(R.id.btnRunList).performClick()
        // The connection check ends with its toast; only then is the run state final.
        assertTrue(waitUntil(10000) { idleFor(100, TimeUnit.MILLISECONDS); ShadowToast.getLatestToast() != null })
        assertEquals("RUN", a.findViewById<TextView>(R.id.btnRunList).text.toString())
    }
}
