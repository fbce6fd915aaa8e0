/*
 * Which of the three line columns (L1/L2/L3, shown as L12/L23/L31 in voltage mode) a wiring mode
 * has, with the phase sets the other screens use: 1,7,9 and 2,4,8,10 all three; 3 and 6 L1 only;
 * 5 L1 and L2; an unknown mode shows all. A hidden column's views are disabled (greyed out).
 */
package wiring

import android.view.View

fun visibleLinesForWiringMode(mode: Int): Triple<Boolean, Boolean, Boolean> = when (mode) {
    3, 6 -> Triple(true, false, false)
    5 -> Triple(true, true, false)
    else -> Triple(true, true, true)
}

fun setChannelActive(view: View, active: Boolean) {
    view.isEnabled = active
}
