/*
 * Helpers the measurement screens share: the channels and phase names of a wiring mode, the
 * divisor and unit prefix for a PT/CT ratio, number formatting and per-phase view state.
 */
package viewutils

import android.view.View
import android.widget.TextView

/** Channels present in a wiring mode: 0=L1, 1=L2, 2=L3, 3=N. */
fun channelsForMode(mode: Int): Set<Int> = when (mode) {
    2, 4, 8, 10 -> setOf(0, 1, 2)
    3 -> setOf(0, 3)
    5 -> setOf(0, 1, 3)
    6 -> setOf(0)
    else -> setOf(0, 1, 2, 3)
}

/** Names of the three phase columns. */
fun phaseLabels(mode: Int): Triple<String, String, String> = Triple("L1", "L2", "L3")

/** Divisor and prefixed unit for values taken through a PT/CT of [ratio]. */
fun scaleFor(ratio: Float, baseUnit: String): Pair<Float, String> = when {
    ratio >= 10000f -> 1_000_000f to "M$baseUnit"
    ratio >= 10f -> 1_000f to "k$baseUnit"
    else -> 1f to baseUnit
}

/** Decimals for a current shown through a CT of [ratio]: three once it is shown in kA. */
fun decimalsFor(ratio: Float): Int = if (scaleFor(ratio, "").first > 1f) 3 else 2

fun formatWithPattern(value: Float, pattern: String): String = String.format(pattern, value)

/** Greys out a cell whose phase the wiring mode lacks. */
fun setChannelEnabled(tv: TextView, enabled: Boolean) {
    tv.isEnabled = enabled
    tv.alpha = if (enabled) 1f else 0.3f
}

fun tvSetColor(tv: TextView, color: Int) = tv.setTextColor(color)

fun TextView.tintPhaseText(color: Int) = setTextColor(color)

fun View.setVisibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the phase headings of the channels the wiring mode has. */
fun setPhaseViews(mode: Int, l1: View, l2: View, l3: View, n: View) {
    val channels = channelsForMode(mode)
    listOf(l1, l2, l3, n).forEachIndexed { ch, v -> v.setVisibleIf(ch in channels) }
}
