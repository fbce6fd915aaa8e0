/*
 * Drives the transient-change screen in Robolectric against the stub analyser from AnalyserRule.
 * Each test writes calibration floats, frequency, event-time words and per-phase sample registers
 * into the stub, opens the activity with auto-start, then polls its views with waitUntil until a
 * periodic read has landed. setUp clears the process-wide TransientDataCache and gives every phase
 * factor 1, so values a test does not set read back unscaled. One test replaces the repository
 * with a fake driven by deferreds, which fixes the order in which calibration and waveform results
 * reach the view model. The last test closes the stub to check the display with no analyser.
 */
package com.example.sa2200.transientchange

import android.app.Dialog
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.example.sa2200.R
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.transientchange.model.TransientCalibrationData
import com.example.sa2200.transientchange.model.TransientData
import com.example.sa2200.transientchange.model.TransientDataCache
import com.example.sa2200.transientchange.model.TransientRepository
import com.example.sa2200.transientchange.view.TransientChangeActivity
import com.example.sa2200.transientchange.viewmodel.TransientViewModel
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TransientChangeActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    /**
     * Read through the rule on each access, so it is always the stub the rule set up for the
     * current test.
     */
    private val stub get() = analyser.stub

    @Before
    fun setUp() {
        TransientDataCache.clear()
        // Four floats, each two registers wide, starting at 20006; a test can overwrite one of
        // them before open() to scale that phase.
        for (reg in 20006..20012 step 2) stub.setInputFloat(reg, 1f)   // KUL1..KUL4 (0 would blank a phase)
        // At 50 Hz the frequency line reads "Freq = 50.00 Hz", which several tests wait for as a
        // sign that the first read has finished.
        stub.setInputFloat(20004, 50f)
    }

    /**
     * The auto-start extra makes the activity begin reading as soon as it is set up, so no test
     * has to press Run first.
     */
    private fun open() = Robolectric.buildActivity(
        TransientChangeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TransientChangeActivity::class.java)
            .putExtra("extra_auto_start", true)
    ).setup().get()

    private fun text(a: TransientChangeActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun autoStartShowsFrequencyEventTimeAndCalibratedSamplesEveryTick() {
        stub.setInputFloat(20006, 2f)               // KUL1
        stub.setInputFloat(20008, Float.NaN)        // KUL2: NaN counts as 1
        stub.setInputFloat(20004, 49.98f)
        val ts = 1_700_000_000_000L                 // U32 CDAB low then high
        stub.setInputRegisters(20000, 0x6800, 0xCFE5, 0x018B, 0)
        // Sample registers are laid out phase after phase, 600 apart: L1 from 20022, L2 from 20622
        // and N from 21822.
        stub.setInputRegister(20022 + 408, 1150)    // L1 sample 408, in the 4th chunk
        stub.setInputRegister(20622 + 408, -100)    // L2 signed
        val a = open()
        // Worked example: L1 is 1150 times KUL1 2, giving 2300.00 V; L2 is -100 times the NaN
        // factor read as 1, staying -100.00 V; N was never set and shows 0.00 V.
        assertTrue(waitUntil { text(a, R.id.tvL1) == "2300.00 V" })
        assertEquals("-100.00 V", text(a, R.id.tvL2))
        assertEquals("0.00 V", text(a, R.id.tvN))
        assertEquals("Freq = 49.98 Hz", text(a, R.id.tvFreq))
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(ts)), text(a, R.id.tvEventTime))
        assertEquals("Stop", text(a, R.id.btnRun))
        var traces = 0                              // wiring mode 1: L1, L2, L3 and N are drawn
        // A Canvas subclass that only counts drawPath calls, one for each trace drawn.
        a.findViewById<android.view.View>(R.id.waveView).draw(object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) { traces++ }
        })
        assertEquals(4, traces)
        // Written after the screen is up, so the new value can only appear through a later poll.
        stub.setInputRegister(21822 + 408, 7)       // N, read again on a later tick
        assertTrue(waitUntil { text(a, R.id.tvN) == "7.00 V" })
    }

    @Test
    fun valuesAreDividedByTheWiringVoltageRatio() {
        stub.setInputRegisters(11330, 10, 1)        // WIRING voltage ratio 10:1
        stub.setInputRegister(20022 + 408, 2300)
        val a = open()
        // Example: sample 2300 times KUL1 1 from setUp, divided by the 10:1 ratio, gives 230.00 V.
        assertTrue(waitUntil { text(a, R.id.tvL1) == "230.00 V" })
    }

    @Test
    fun aRatioArrivingWhileStoppedRedrawsTheValues() {
        stub.setInputRegister(20022 + 408, 2300)
        val a = open()
        assertTrue(waitUntil { text(a, R.id.tvL1) == "2300.00 V" })
        // Stopping the reads first shows that the redraw below comes from the ratio change and not
        // from a new waveform read.
        a.findViewById<TextView>(R.id.btnRun).performClick()
        assertTrue(waitUntil { text(a, R.id.btnRun) == "Start" })
        // The predicate is never true, so this just waits out the full second.
        waitUntil(1000) { false }                   // let a read in flight land
        stub.setInputRegisters(11330, 10, 1)        // WIRING voltage ratio 10:1
        assertTrue(waitUntil { text(a, R.id.tvL1) == "230.00 V" })
    }

    @Test
    fun aCalibrationLoadedDuringAReadIsKept() {
        val loaded = TransientCalibrationData(KUL1 = 2f)
        val calibration = CompletableDeferred<TransientCalibrationData>()
        val waveform = CompletableDeferred<TransientData>()
        val reading = CompletableDeferred<Unit>()
        // Fake repository: both suspend calls wait on deferreds that the test completes by hand,
        // so the calibration load finishes while a waveform read is still pending.
        val vm = TransientViewModel(object : TransientRepository {
            override suspend fun loadCalibrationData() = calibration.await()
            override suspend fun readWaveform(data: TransientCalibrationData): TransientData {
                reading.complete(Unit)
                return waveform.await()
            }
            override suspend fun readCalibrationData() = TODO()
            override suspend fun readEventInfo() = TODO()
            override suspend fun readWiringInfo() = TODO()
            override suspend fun startMeasurement() {}
            override suspend fun stopMeasurement() {}
        })
        vm.startRunning()
        // Waits until readWaveform has started, so the calibration below arrives in the middle of
        // a read.
        assertTrue(waitUntil { reading.isCompleted })
        calibration.complete(loaded)
        assertTrue(waitUntil { vm.uiState.value.calibrationData == loaded })
        val read = TransientData(FloatArray(600), FloatArray(600), FloatArray(600), FloatArray(600), 0L, 50f)
        waveform.complete(read)
        // Identity check on the exact instance; the next assertion then shows the waveform update
        // did not put an older calibrationData back.
        assertTrue(waitUntil { vm.uiState.value.waveformData === read })
        assertEquals(loaded, vm.uiState.value.calibrationData)
        // Ends the repeating read so it does not outlive the test.
        vm.stopAutoRead()
    }

    @Test
    fun runButtonStopsAndRestartsTheReading() {
        val a = open()
        assertTrue(waitUntil { text(a, R.id.btnRun) == "Stop" && text(a, R.id.tvFreq) == "Freq = 50.00 Hz" })
        a.findViewById<TextView>(R.id.btnRun).performClick()
        assertTrue(waitUntil { text(a, R.id.btnRun) == "Start" })
        waitUntil(1000) { false }                   // let a read in flight land
        // Written while stopped; after the 1.5 s wait L1 must still read 0.00 V, and only the
        // restart brings in 5.00 V.
        stub.setInputRegister(20022 + 408, 5)
        waitUntil(1500) { false }
        assertEquals("0.00 V", text(a, R.id.tvL1))
        a.findViewById<TextView>(R.id.btnRun).performClick()
        assertTrue(waitUntil { text(a, R.id.tvL1) == "5.00 V" })
        assertEquals("Stop", text(a, R.id.btnRun))
    }

    @Test
    fun touchMovesTheCursorAndShowsTheBubble() {
        // Offset 599 is the last of the 600 L1 samples.
        stub.setInputRegister(20022 + 599, 42)      // last sample, in the short 5th chunk
        val a = open()
        assertTrue(waitUntil { text(a, R.id.btnRun) == "Stop" && text(a, R.id.tvFreq) == "Freq = 50.00 Hz" })
        val wave = a.findViewById<android.view.View>(R.id.waveView)
        // The touch below uses the view width as its x, so the view must be laid out.
        assertTrue(wave.width > 0)
        val t = SystemClock.uptimeMillis()
        // A touch at the right edge moves the cursor to the last sample, 599, whose value then
        // fills tvL1.
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wave.width.toFloat(), 10f, 0))
        assertTrue(waitUntil { text(a, R.id.tvL1) == "42.00 V" })
        val bubble = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(bubble.isShowing)
        val lines = bubble.contentView as LinearLayout
        assertEquals("U \u00b7 599", (lines.getChildAt(0) as TextView).text.toString())
        assertEquals("L1: 42.00 V", (lines.getChildAt(1) as TextView).text.toString())
        // One header line plus one line for each drawn phase: 1 + 4 = 5.
        assertEquals(5, lines.childCount)           // wiring mode 1: L1, L2, L3, N
    }

    @Test
    fun cursorZoomScaleAndHomeButtons() {
        val a = open()
        val scale = a.findViewById<TextView>(R.id.btnScale)
        // Waiting for the starting scale of 1x also confirms the screen is fully set up.
        assertTrue(waitUntil { scale.text.toString() == "1x" })
        a.findViewById<TextView>(R.id.btnCursor).performClick()
        assertTrue(waitUntil { text(a, R.id.btnCursor) == "Cursor: Off" })
        a.findViewById<TextView>(R.id.btnZoom).performClick()
        // Turning zoom off disables the scale button, and turning it back on enables it again.
        assertTrue(waitUntil { text(a, R.id.btnZoom) == "Zoom: Off" && !scale.isEnabled })
        a.findViewById<TextView>(R.id.btnZoom).performClick()
        assertTrue(waitUntil { scale.isEnabled })
        scale.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<LinearLayout>(R.id.optionDialogList)
        // The option dialog lists 13 scales; the last one, index 12, is 32x.
        assertEquals(13, list.childCount)
        list.getChildAt(12).performClick()
        assertTrue(waitUntil { scale.text.toString() == "32x" })
        a.findViewById<TextView>(R.id.btnHome).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun withoutAnAnalyserEverythingShowsDashes() {
        // The stub is closed before open(), so no read can succeed.
        stub.close()
        val a = open()
        waitUntil(2000) { false }
        for (id in listOf(R.id.tvFreq, R.id.tvEventTime, R.id.tvL1, R.id.tvL2, R.id.tvL3, R.id.tvN)) {
            assertEquals("--", text(a, id))
        }
        // A failed connection leaves the screen open.
        assertFalse(a.isFinishing)
    }
}
