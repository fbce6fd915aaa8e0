/*
 * Robolectric tests for the waveform screen, opened with extra_auto_start so that reading starts
 * at once. The tests seed the stub's input registers, then check RMS values, frequency, calibrated
 * samples, channel cycling, the scale picker, the touch bubble and the run/stop controls. Checks
 * read both the TextViews and the view model's uiState, while waitUntil drives the main looper as
 * the screen's loops read the stub. ScopeWithoutAnalyserTest opens the same screen with the rule's
 * stub never started, and expects dashes and "Run".
 */
package com.example.sa2200.scope

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.scope.view.ScopeActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScopeActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    /**
     * visible() attaches the window so the views are laid out; the touch test needs the waveform
     * view's real width.
     */
    private fun open(): ScopeActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(
            ScopeActivity::class.java, Intent(app, ScopeActivity::class.java).putExtra("extra_auto_start", true)
        ).setup().visible().get()
    }

    private fun ScopeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun autoStartShowsRmsGridFrequencyAndCalibratedWaveform() {
        analyser.stub.setInputFloat(2, 230.5f)       // ZERO: U L1 rms
        analyser.stub.setInputFloat(28, 5.25f)       // ZERO: I L2 rms
        analyser.stub.setInputFloat(12000, 2f)       // calibration kUL1
        analyser.stub.setInputFloat(0, 49.87f)       // ZERO: frequency
        // Read as a signed 16-bit value, 0xFF38 is -200; with kUL1 = 2 from register 12000, the
        // calibrated sample is expected to be -400.
        analyser.stub.setInputRegister(12016 + 300, 0xFF38) // uL1 sample 300: -200
        analyser.stub.setInputFloat(12002, 0.5f)     // calibration kUL2
        // Channels follow each other in blocks of 409 samples from 12016; this uL2 sample of 100
        // times kUL2 0.5 is expected to be 50.
        analyser.stub.setInputRegister(12016 + 409 + 200, 100) // uL2 sample 200 (chunk 4): 100
        val activity = open()
        // The value is shown with two decimals and its unit, "230.50V"; the run button already
        // reads "Stop" because auto start began the run.
        assertTrue(waitUntil { activity.text(R.id.tvVal1) == "230.50V" })
        assertEquals("Stop", activity.text(R.id.btnRun))
        // Trimmed, so surrounding spaces in the label do not matter.
        assertEquals("Freq = 49.87 Hz", activity.text(R.id.tvFreq).trim())
        // The !! throws if the waveform block is not yet in uiState when the first values appear.
        val wave = activity.viewModel.uiState.value.waveformData!!
        assertEquals(-400f, wave.uL1[300])
        assertEquals(50f, wave.uL2[200])
        // One click switches the view from voltage to current, after which tvVal2 shows the I L2
        // value set above as "5.25A".
        activity.findViewById<TextView>(R.id.btnView).performClick()   // U -> I
        assertTrue(waitUntil { activity.text(R.id.tvVal2) == "5.25A" })
    }

    @Test
    fun ptRatioOfTheWiringBlockScalesTheGrid() {
        analyser.stub.setInputFloat(2, 230.5f)
        // With a ratio other than 1:1, the same 230.5 reading is expected in kV as "0.23kV".
        analyser.stub.setInputRegisters(11330, 100, 1)  // WIRING block reg 30: PT ratio 100/1
        val activity = open()
        assertTrue(waitUntil { activity.text(R.id.tvVal1) == "0.23kV" })
    }

    @Test
    fun viewCyclesOnlyThroughChannelsOfTheWiringMode() {
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 3) // L1 + N
        val activity = open()
        // Waits until uiState holds mode 3, so the button cycles through the channels of that mode
        // and not the default one.
        assertTrue(waitUntil { activity.viewModel.uiState.value.quavaZo == 3 })
        // Four clicks from the opening U view give I, N, L1 and then U again, so the cycle closes
        // after four steps.
        val seen = (1..4).map {
            activity.findViewById<TextView>(R.id.btnView).performClick()
            // Runs the posted UI work so the label is updated before it is read.
            shadowOf(activity.mainLooper).idle()
            activity.text(R.id.btnView)
        }
        assertEquals(listOf("I", "N", "L1", "U"), seen)
    }

    @Test
    fun scalePickerWorksOnlyWhileZoomIsOnAndCursorToggles() {
        val activity = open()
        activity.findViewById<TextView>(R.id.btnScale).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.optionDialogList)
        // The picker has 13 rows; the last one, index 12, sets "32x" on the button and 32f in
        // currentScale.
        assertEquals(13, list.childCount)
        list.getChildAt(12).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("32x", activity.text(R.id.btnScale))
        assertEquals(32f, activity.viewModel.uiState.value.currentScale)

        // One click each leaves Zoom and Cursor off, and the scale button is then disabled.
        activity.findViewById<TextView>(R.id.btnZoom).performClick()
        activity.findViewById<TextView>(R.id.btnCursor).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("Zoom: Off", activity.text(R.id.btnZoom))
        assertEquals("Cursor: Off", activity.text(R.id.btnCursor))
        assertFalse(activity.findViewById<TextView>(R.id.btnScale).isEnabled)
        val dialog = ShadowDialog.getLatestDialog()
        // callOnClick runs the listener even on a disabled view, so getting the same latest dialog
        // back shows that the listener opens no new picker while zoom is off.
        activity.findViewById<TextView>(R.id.btnScale).callOnClick()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun touchingTheWaveShowsTheSamplesInTheBubble() {
        analyser.stub.setInputFloat(12004, 1f)       // calibration kUL3
        // Sample 204 of the third channel block, with kUL3 = 1, so the calibrated value stays at
        // 30.
        analyser.stub.setInputRegister(12016 + 409 * 2 + 204, 30) // uL3 sample 204
        val activity = open()
        assertTrue(waitUntil { activity.viewModel.uiState.value.waveformData?.uL3?.get(204) == 30f })
        val wave = activity.findViewById<android.view.View>(R.id.waveView)
        // The centre of sample 204 when 409 samples span the view's width: 204.5 / 409 of the
        // width.
        val x = wave.width * 204.5f / 409
        val now = SystemClock.uptimeMillis()
        // ACTION_DOWN opens a popup: row 0 names the view and sample, "U · 204", and row 3 shows
        // "L3: 30.00V".
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val lines = popup.contentView as LinearLayout
        assertEquals("U · 204", (lines.getChildAt(0) as TextView).text.toString())
        assertEquals("L3: 30.00V", (lines.getChildAt(3) as TextView).text.toString())
        // The touch also moves the cursor to the touched sample, index 204.
        assertEquals(204, activity.viewModel.uiState.value.cursorPosition.index)
        // ACTION_UP at the same point closes the popup again.
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10f, 0))
        assertFalse(popup.isShowing)
    }

    @Test
    fun runStopsAndRestartsWithTheTimerAndHomeFinishes() {
        val activity = open()
        assertTrue(waitUntil { activity.text(R.id.btnRun) == "Stop" })
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(2)) // the keep-alive clock reads SystemClock
        // Waits up to 3000 ms for the timer to leave zero after the looper clock has moved two
        // seconds.
        assertTrue(waitUntil(3000) { activity.text(R.id.tvTimer) != "⏲ 00:00:00" })
        // Each click toggles the label between "Stop" and "Run"; Home then finishes the activity.
        activity.findViewById<TextView>(R.id.btnRun).performClick()
        assertTrue(waitUntil { activity.text(R.id.btnRun) == "Run" })
        activity.findViewById<TextView>(R.id.btnRun).performClick()
        assertTrue(waitUntil { activity.text(R.id.btnRun) == "Stop" })
        activity.findViewById<TextView>(R.id.btnHome).performClick()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class ScopeWithoutAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun valuesShowDashes() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            ScopeActivity::class.java, Intent(app, ScopeActivity::class.java).putExtra("extra_auto_start", true)
        ).setup().get()
        // The condition is always false, so this simply runs the looper for about one second and
        // lets the screen try to read before the dashes are checked.
        waitUntil(1000) { false }
        assertEquals("--", activity.findViewById<TextView>(R.id.tvVal1).text.toString())
        assertEquals("Freq = -- Hz", activity.findViewById<TextView>(R.id.tvFreq).text.toString())
        // The button stays at "Run" even though extra_auto_start is set, because no run could
        // begin.
        assertEquals("Run", activity.findViewById<TextView>(R.id.btnRun).text.toString())
    }
}
