/*
 * Checks the phase colour settings screen with no analyser running. Arrow buttons step each
 * phase's swatch through a ring of colours and the previews follow, Default resets, Save writes
 * GlobalColors and finishes, and Cancel finishes without writing. Drawables are checked by drawing
 * them into a Canvas subclass that records the paint of each float drawRect call. GlobalColors is
 * reset after each test, because Save and the foreign-colour test change the shared values.
 */
package com.example.sa2200.phasecolor

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.example.sa2200.R
import com.example.sa2200.phasecolor.view.PhaseColorActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.util.GlobalColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PhaseColorActivityTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @After
    fun resetColours() = GlobalColors.resetDefault()

    /**
     * These are colours the rings are expected to contain, in ARGB with full alpha.
     */
    private val gold = 0xFFFFD700.toInt()
    private val green = 0xFF32CD32.toInt()
    private val black = 0xFF000000.toInt()

    private fun open() = Robolectric.buildActivity(PhaseColorActivity::class.java).setup().get()

    /** The (left, right) halves a swatch or preview paints. */
    private fun shown(a: PhaseColorActivity, id: Int): List<Int> {
        val colours = mutableListOf<Int>()
        // The background gets fixed bounds of 100 by 40 to paint into. Only the float drawRect
        // overload is recorded, one colour per call in draw order, so a plain swatch gives two
        // equal entries.
        val d = a.findViewById<View>(id).background
        d.setBounds(0, 0, 100, 40)
        d.draw(object : Canvas() {
            override fun drawRect(l: Float, t: Float, r: Float, b: Float, p: Paint) { colours += p.color }
        })
        return colours
    }

    private fun click(a: PhaseColorActivity, id: Int) = a.findViewById<View>(id).performClick()

    @Test
    fun arrowsStepEachPhaseThroughItsRingAndPreviewsFollow() {
        val a = open()
        assertEquals(listOf(GlobalColors.DEFAULT_L1, GlobalColors.DEFAULT_L1), shown(a, R.id.previewL1))
        // One step right from the default L1 colour gives gold on both the swatch and the preview.
        click(a, R.id.btnL1Right)
        assertEquals(listOf(gold, gold), shown(a, R.id.colorL1))
        assertEquals(listOf(gold, gold), shown(a, R.id.previewL1))
        for ((left, colour, preview) in listOf(
            Triple(R.id.btnL2Left, R.id.colorL2, R.id.previewL2),
            Triple(R.id.btnL3Left, R.id.colorL3, R.id.previewL3),
            Triple(R.id.btnNLeft, R.id.colorN, R.id.previewN))) {
            click(a, left)                           // from the default back to the ring's end
            assertEquals(listOf(black, black), shown(a, colour))
            assertEquals(listOf(black, black), shown(a, preview))
        }
        // The ground ring holds split colours: one step right gives green and gold halves, and the
        // next step gives plain green.
        click(a, R.id.btnGndRight)
        assertEquals(listOf(green, gold), shown(a, R.id.previewGnd))
        click(a, R.id.btnGndRight)
        assertEquals(listOf(green, green), shown(a, R.id.colorGnd))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // a real Paint, whose colour carries its alpha
    fun anAlphaSetOnASwatchFadesBothHalves() {
        val d = open().findViewById<View>(R.id.previewGnd).background
        d.setBounds(0, 0, 100, 40)
        // An alpha set on the drawable must reach the paint of each half, so both rectangles draw
        // with alpha 128.
        d.alpha = 128
        val alphas = mutableListOf<Int>()
        d.draw(object : Canvas() {
            override fun drawRect(l: Float, t: Float, r: Float, b: Float, p: Paint) { alphas += p.alpha }
        })
        assertEquals(listOf(128, 128), alphas)
    }

    @Test
    fun defaultResetsAndSaveWritesGlobalColors() {
        val a = open()
        // Default undoes both steps, so L1 and N are back at their defaults before the next edits.
        click(a, R.id.btnL1Right); click(a, R.id.btnNRight)
        click(a, R.id.btnColorDefault)
        assertEquals(listOf(GlobalColors.DEFAULT_L1, GlobalColors.DEFAULT_L1), shown(a, R.id.previewL1))
        // One step right on L3 gives gold, and one step left on ground gives the green-yellow half
        // colour. Save then writes these values and finishes.
        click(a, R.id.btnL3Right); click(a, R.id.btnGndLeft)
        click(a, R.id.btnColorSave)
        assertTrue(a.isFinishing)
        assertEquals(gold, GlobalColors.l3)
        assertEquals(GlobalColors.GND_HALF_GREEN_YELLOW, GlobalColors.GND)
        assertEquals(GlobalColors.DEFAULT_L1, GlobalColors.l1)
        assertEquals(GlobalColors.DEFAULT_N, GlobalColors.n)
    }

    @Test
    fun cancelKeepsGlobalColorsAndAForeignColourRestartsAtTheDefault() {
        GlobalColors.l2 = 0xFF123456.toInt()         // not in L2's ring
        val a = open()
        // A colour that is not in the ring has no position in it, so one step right shows the L2
        // default.
        click(a, R.id.btnL2Right)
        assertEquals(listOf(GlobalColors.DEFAULT_L2, GlobalColors.DEFAULT_L2), shown(a, R.id.previewL2))
        // Cancel finishes without writing, so the foreign colour stays in GlobalColors.
        click(a, R.id.btnColorCancel)
        assertTrue(a.isFinishing)
        assertEquals(0xFF123456.toInt(), GlobalColors.l2)
    }
}
