/*
 * Works the controls of the recording screen, opened without auto start, and reads back labels,
 * toasts and the view model's uiState. The @Before step clears PriroTecDataCache and opens a fresh
 * activity. b and state are getters, so each use reads the current binding and state. The tests
 * cover the sample-rate steps, the duration list, start validation with immediate and scheduled
 * confirmations, and keeping timed mode through a configuration change.
 */
package com.example.sa2200.prirotec

import android.content.Intent
import android.view.View
import com.example.sa2200.R
import com.example.sa2200.prirotec.model.PriroTecDataCache
import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Opens the recording screen as the home grid does (no auto start) and works its controls. */
@RunWith(RobolectricTestRunner::class)
class PriroTecActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    private lateinit var activity: PriroTecActivity
    private val b get() = activity.binding
    private val state get() = activity.viewModel.uiState.value

    @Before
    fun open() {
        PriroTecDataCache.clear()
        activity = Robolectric.buildActivity(PriroTecActivity::class.java, Intent()).setup().get()
    }

    @Test
    fun sampleRateStepsBetweenFiveAndTwentyK() {
        // One step right from the start value reads 20 k, the same rate the start toasts use.
        // Three steps left then reach 5 k, and the view model holds the same text.
        b.btnRateRight.performClick()
        assertEquals("20 k", b.tvSamplingRate.text.toString())
        repeat(3) { b.btnRateLeft.performClick() }
        assertEquals("5 k", b.tvSamplingRate.text.toString())
        assertEquals("5 k", state.samplingRate)
    }

    @Test
    fun durationOffersTenSecondsToTenMinutes() {
        val adapter = b.spinDuration.adapter
        // The spinner holds fifteen entries from 10s to 10m. The chosen entry reaches the view
        // model only after the selection is handled, so the test waits for it.
        assertEquals(listOf("10s", "50s", "1m", "10m"), listOf(0, 4, 5, 14).map { adapter.getItem(it) })
        assertEquals(15, adapter.count)
        b.spinDuration.setSelection(14)
        assertTrue(waitUntil { state.duration == "10m" })
    }

    @Test
    fun startNeedsAFileNameThenConfirmsImmediateOrScheduled() {
        // An empty file name is rejected with the invalid-parameter toast.
        b.btnStart.performClick()
        assertEquals(activity.getString(R.string.recorder_toast_invalid_param), ShadowToast.getTextOfLatestToast())
        b.etFilename.setText("w1")
        b.btnStart.performClick()
        // With a name set, the toast carries the rate, duration and name, here the starting values
        // 20 k and 10s.
        assertEquals(activity.getString(R.string.recording_started, "20 k", "10s", "w1"), ShadowToast.getTextOfLatestToast())
        b.rgStartMode.check(R.id.rbTimed)
        assertEquals(View.VISIBLE, b.llTimedSettings.visibility)
        b.btnStart.performClick()
        // The scheduled time is built from the current items of the five spinners as
        // year-month-day hour:minute. Both the toast and the view model must carry exactly that
        // text.
        val time = listOf(b.spinYear, b.spinMonth, b.spinDay, b.spinHour, b.spinMinute).map { it.selectedItem.toString() }
        val at = "${time[0]}-${time[1]}-${time[2]} ${time[3]}:${time[4]}"
        assertEquals(activity.getString(R.string.recording_scheduled, at, "20 k", "10s", "w1"), ShadowToast.getTextOfLatestToast())
        assertEquals(at, state.scheduledTime)
    }

    @Test
    fun scheduledStartSurvivesRotation() {
        b.rgStartMode.check(R.id.rbTimed)
        // Calls onConfigurationChanged directly with the current configuration, after which the
        // timed choice and its settings panel must still show.
        activity.onConfigurationChanged(activity.resources.configuration)
        assertEquals(R.id.rbTimed, b.rgStartMode.checkedRadioButtonId)
        assertEquals(View.VISIBLE, b.llTimedSettings.visibility)
    }
}
