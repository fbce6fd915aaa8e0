/*
 * Robolectric tests for the screen that shows the analyser's wiring block. The first test seeds
 * the stub's input registers, opens the screen and checks each formatted field. It then changes
 * the wiring mode register while the screen is open and expects the label to follow. The second
 * test closes the stub and expects every field to fall back to "--". Both rely on AnalyserRule
 * having started the stub with wiring mode 1, and on waitUntil to drive the main looper while the
 * screen polls.
 */
package com.example.sa2200.quavazo

import android.content.Intent
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.quavazo.view.QuavaZoActivity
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

@RunWith(RobolectricTestRunner::class)
class QuavaZoActivityTest {
    @get:Rule
    val analyser = AnalyserRule()
    /**
     * Read through the rule on each access, so every test uses the stub that the rule created for
     * that test.
     */
    private val stub get() = analyser.stub

    /**
     * Builds with an explicit component Intent and runs setup, so the activity is created, started
     * and resumed before any view is read.
     */
    private fun open() = Robolectric.buildActivity(
        QuavaZoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), QuavaZoActivity::class.java)
    ).setup().get()

    private fun text(a: QuavaZoActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheWiringBlockAndFollowsIt() {
        stub.setInputFloat(11304, 50f)
        stub.setInputFloat(11306, 230f)
        "CLAMP-1".forEachIndexed { i, c -> stub.setInputRegister(11308 + i, c.code) }  // low bytes
        stub.setInputRegister(11324, 100)
        // The pair is expected back as "200:5", first value before the colon, as the voltage pair
        // 10, 1 becomes "10:1".
        stub.setInputRegisters(11328, 200, 5)       // current ratio
        stub.setInputRegisters(11330, 10, 1)        // voltage ratio
        val a = open()
        // Waits for the first poll; mode 1, which the rule writes before starting the stub, is
        // shown as "3P WYE".
        assertTrue(waitUntil { text(a, R.id.tvQuavaZo) == "3P WYE" })
        assertEquals("50.00 Hz", text(a, R.id.tvNominalFrequency))
        assertEquals("230.00 V", text(a, R.id.tvNominalVoltage))
        assertEquals("EN50160", text(a, R.id.tvMonitoringLimit))
        assertEquals("CLAMP-1", text(a, R.id.tvClampModel))
        assertEquals("100 A", text(a, R.id.tvCurrentRange))
        assertEquals("10:1", text(a, R.id.tvVoltageRatio))
        assertEquals("200:5", text(a, R.id.tvCurrentRatio))
        // Written after the screen has opened, so the "3P DELTA" check passes only if the screen
        // keeps reading the register rather than reading it once.
        stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 4)
        assertTrue(waitUntil { text(a, R.id.tvQuavaZo) == "3P DELTA" })
        a.findViewById<TextView>(R.id.btnWiringBack).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun losingTheAnalyserShowsDashes() {
        val a = open()
        assertTrue(waitUntil { text(a, R.id.tvQuavaZo) == "3P WYE" })
        stub.close()
        // Allows up to 8000 ms, longer than the default 5000 ms, for the screen to notice that the
        // stub has closed.
        assertTrue(waitUntil(8000) { text(a, R.id.tvQuavaZo) == "--" })
        for (id in listOf(R.id.tvNominalFrequency, R.id.tvNominalVoltage, R.id.tvMonitoringLimit, R.id.tvClampModel,
                R.id.tvCurrentRange, R.id.tvVoltageRatio, R.id.tvCurrentRatio)) assertEquals("--", text(a, id))
    }
}
