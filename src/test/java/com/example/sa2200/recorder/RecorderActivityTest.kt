/*
 * Robolectric tests that work the recorder screen's controls through its view binding. They check
 * both the visible text and the view model's uiState. The b and state getters read the current
 * activity on every access. Before each test the shared RecorderDataCache is cleared and a fresh
 * activity is set up from a bare Intent, with no auto start. One test also opens PriroTecActivity
 * to compare spinner text contrast on both recording screens.
 */
package com.example.sa2200.recorder

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.example.sa2200.R
import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.recorder.model.RecorderDataCache
import com.example.sa2200.recorder.view.RecorderActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Opens the recorder as the home grid does (no auto start) and works its controls. */
@RunWith(RobolectricTestRunner::class)
class RecorderActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    /**
     * Replaced in open before each test, so b and state always point at this test's activity.
     */
    private lateinit var activity: RecorderActivity
    private val b get() = activity.binding
    private val state get() = activity.viewModel.uiState.value

    @Before
    fun open() {
        // Cleared before the activity is built, so each test starts with the shared cache empty.
        RecorderDataCache.clear()
        activity = Robolectric.buildActivity(RecorderActivity::class.java, Intent()).setup().get()
    }

    @Test
    fun intervalStepsFromOneToSixtyMinutes() {
        // One step right from the opening value shows "60m". Seven steps left then reach "1m", and
        // one step right from there gives "2m", which is checked in state.interval rather than the
        // label.
        b.btnIntervalRight.performClick()
        assertEquals("60m", b.tvInterval.text.toString())
        repeat(7) { b.btnIntervalLeft.performClick() }
        assertEquals("1m", b.tvInterval.text.toString())
        b.btnIntervalRight.performClick()
        assertEquals("2m", state.interval)
    }

    @Test
    fun durationOffersHoursThenDays() {
        val adapter = b.spinDurationRecorder.adapter
        // 107 entries: indices 0 to 6 are hours from "1h" to "12h", and indices 7 to 106 are days
        // from "1d" to "100d", so 7 + 100 = 107.
        assertEquals(107, adapter.count)
        assertEquals(listOf("1h", "12h", "1d", "100d"), listOf(0, 6, 7, 106).map { adapter.getItem(it) })
        b.spinDurationRecorder.setSelection(7)
        // Polled with waitUntil rather than asserted at once, because the selection reaches the
        // state only after main looper work runs.
        assertTrue(waitUntil { state.duration == "1d" })
    }

    @Test
    fun scheduledStartShowsTheDateSpinners() {
        b.rgStartModeRecorder.check(R.id.rb_timed_recorder)
        assertEquals(View.VISIBLE, b.llTimedSettingsRecorder.visibility)
        assertEquals(false, state.isImmediateStart)
        b.etFilenameRecorder.setText("log1")
        // A file name is set first because start is refused without one, as startNeedsAFileName
        // shows.
        b.btnStartRecorder.performClick()
        // Reads whatever the five spinners currently show, so the test does not depend on today's
        // date; state.scheduledTime must join them as "year-month-day hour:minute".
        val time = listOf(b.spinYearRecorder, b.spinMonthRecorder, b.spinDayRecorder, b.spinHourRecorder, b.spinMinuteRecorder).map { it.selectedItem.toString() }
        assertEquals("${time[0]}-${time[1]}-${time[2]} ${time[3]}:${time[4]}", state.scheduledTime)
        b.rgStartModeRecorder.check(R.id.rb_immediate_recorder)
        assertEquals(View.GONE, b.llTimedSettingsRecorder.visibility)
    }

    @Test
    fun dateSpinnersOfBothRecordingScreensAreLightOnTheirBlackBackground() {
        // Sets up a second screen only to reach its binding; the loop then checks both spinners
        // the same way.
        val p = Robolectric.buildActivity(PriroTecActivity::class.java, Intent()).setup().get().binding
        for ((root, spinner) in listOf(b.root to b.spinYearRecorder, p.root to p.spinYear)) {
            // Asks the adapter for a fresh view of the selected item and reads android.R.id.text1,
            // the text the spinner draws.
            val text = spinner.adapter.getView(spinner.selectedItemPosition, null, spinner).findViewById<TextView>(android.R.id.text1)
            // The root background must be a ColorDrawable, or the cast throws; the contrast ratio
            // of text colour to that colour must exceed 4.5.
            assertTrue(ColorUtils.calculateContrast(text.currentTextColor, (root.background as ColorDrawable).color) > 4.5)
        }
    }

    @Test
    fun parameterPageSelectsAndClearsAllSixteen() {
        // Opening the parameter page swaps the layouts: layoutParam becomes visible and layoutMain
        // is hidden.
        b.btnParam.performClick()
        waitUntil { b.layoutParam.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.layoutMain.visibility)
        b.btnSelectAll.performClick()
        // Select all stores 16 parameters; after clearing, ticking one checkbox stores its id
        // string "cb_flicker" alone.
        assertEquals(16, state.selectedParams.size)
        b.btnDeselectAll.performClick()
        assertEquals(emptyList<String>(), state.selectedParams)
        b.cbFlicker.performClick()
        assertEquals(listOf("cb_flicker"), state.selectedParams)
        b.btnConfirm.performClick()
        assertTrue(waitUntil { b.layoutMain.visibility == View.VISIBLE && b.layoutParam.visibility == View.GONE })
    }

    @Test
    fun chosenParametersAndStartModeSurviveRotation() {
        b.cbFlicker.performClick()
        b.rgStartModeRecorder.check(R.id.rb_timed_recorder)
        // Calls onConfigurationChanged directly instead of recreating the activity. The flicker
        // tick, the timed radio choice and the visible date row must all still show afterwards.
        activity.onConfigurationChanged(activity.resources.configuration)
        assertTrue(b.cbFlicker.isChecked)
        assertEquals(R.id.rb_timed_recorder, b.rgStartModeRecorder.checkedRadioButtonId)
        assertEquals(View.VISIBLE, b.llTimedSettingsRecorder.visibility)
    }

    @Test
    fun startNeedsAFileName() {
        // With an empty file name the latest toast is the invalid-parameter text; after "log1" is
        // entered it becomes the start message formatted with that name.
        b.btnStartRecorder.performClick()
        assertEquals(activity.getString(R.string.recorder_toast_invalid_param), ShadowToast.getTextOfLatestToast())
        b.etFilenameRecorder.setText("log1")
        b.btnStartRecorder.performClick()
        assertEquals(activity.getString(R.string.recorder_toast_start_recording, "log1"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clockMovesEverySecond() {
        val first = b.tvParamTime.text.toString()
        assertTrue(first.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        // Sleeps just over a second of real time and then moves the looper clock by one second, so
        // both clocks have passed the next whole second before the label is compared.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(first, b.tvParamTime.text.toString())
    }
}
