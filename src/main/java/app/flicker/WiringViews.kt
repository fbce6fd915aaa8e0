/*
 * View helpers of the flicker screen for the wiring mode: which phase pairs (L12, L23, L31) the
 * mode carries and how they are labelled, phase colours and show/hide.
 */
package app.flicker

import android.view.View
import android.widget.TextView
import app.coroutine.AppGlobals.wiringChannels

private fun phaseCount(mode: Int) = wiringChannels(mode).count { it != "N" }

/** Which of the three rows (L12, L23, L31) the mode shows: all with three phases, else the first. */
fun wiringItemVisibility(mode: Int): Triple<Boolean, Boolean, Boolean> =
    if (phaseCount(mode) == 3) Triple(true, true, true) else Triple(true, false, false)

/** Labels of the three rows; a single-phase mode names its one phase. */
fun quickWiringPhasePairLabels(mode: Int): Triple<String, String, String> =
    Triple(if (phaseCount(mode) == 1) "L1" else "L12", "L23", "L31")

fun TextView.setPhaseColor(color: Int) = setTextColor(color)

fun View.setVisibilityOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
