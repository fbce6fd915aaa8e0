/*
 * The names under which the unbalance and scope screens call the shared view helpers of
 * viewutils/ViewUtils.kt: which channels a wiring mode has (0-2 phases, 3 N), the phase names,
 * ratio scaling and number formatting.
 */
package com.example.sa2200.util

import android.view.View
import android.widget.TextView
import viewutils.channelsForMode
import viewutils.setPhaseViews
import viewutils.setVisibleIf

fun activeChannels(mode: Int): Set<Int> = channelsForMode(mode)

fun applyPhaseVisibility(mode: Int, l1: View, l2: View, l3: View, n: View) = setPhaseViews(mode, l1, l2, l3, n)

fun phaseLabels(mode: Int): Triple<String, String, String> = viewutils.phaseLabels(mode)

/** Divisor and unit for values behind a PT/CT ratio: from ratio 10 on they are shown in k. */
fun scaleWithUnit(ratio: Float, unit: String): Pair<Float, String> =
    if (ratio >= 10f) 1000f to "k$unit" else 1f to unit

fun decimalsFor(ratio: Float): Int = viewutils.decimalsFor(ratio)

fun formatFloat(value: Float, pattern: String): String = viewutils.formatWithPattern(value, pattern)

fun setVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)

fun tintText(view: TextView, color: Int) = viewutils.tvSetColor(view, color)
