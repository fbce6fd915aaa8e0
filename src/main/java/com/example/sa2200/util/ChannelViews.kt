/*
 * View helpers of the measurement screens: which channels a wiring mode has (0-2 phases, 3 N), the
 * phase names, ratio scaling and number formatting.
 */
package com.example.sa2200.util

import android.view.View
import android.widget.TextView

/** Modes 1, 7, 9 and unknown: all four; 2, 4, 8, 10: three phases; 3: L1 and N; 5: L1, L2, N; 6: L1. */
fun activeChannels(mode: Int): Set<Int> = when (mode) {
    2, 4, 8, 10 -> setOf(0, 1, 2)
    3 -> setOf(0, 3)
    5 -> setOf(0, 1, 3)
    6 -> setOf(0)
    else -> setOf(0, 1, 2, 3)
}

/** Shows the labels of the mode's channels and hides the others. */
fun applyPhaseVisibility(mode: Int, l1: View, l2: View, l3: View, n: View) {
    val ch = activeChannels(mode)
    listOf(l1, l2, l3, n).forEachIndexed { i, v -> setVisible(v, i in ch) }
}

fun phaseLabels(mode: Int): Triple<String, String, String> = Triple("L1", "L2", "L3")

/** Divisor and unit for values behind a PT/CT ratio: from ratio 10 on they are shown in k. */
fun scaleWithUnit(ratio: Float, unit: String): Pair<Float, String> =
    if (ratio >= 10f) 1000f to "k$unit" else 1f to unit

/** Decimals for a current behind a CT ratio: 3 once it is shown in kA, else 2. */
fun decimalsFor(ratio: Float): Int = if (ratio >= 10f) 3 else 2

fun formatFloat(value: Float, pattern: String): String = String.format(pattern, value)

fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun tintText(view: TextView, color: Int) = view.setTextColor(color)
