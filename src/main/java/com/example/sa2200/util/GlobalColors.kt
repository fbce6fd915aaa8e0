/*
 * Holds mutable wire colors for L1, L2, L3, N and GND, starting from fixed ARGB defaults that
 * resetDefault restores, plus helpers for readability on light backgrounds.
 */
package com.example.sa2200.util

import android.graphics.Color

object GlobalColors {
    const val DEFAULT_L1 = 0xFFF8CE33.toInt()
    const val DEFAULT_L2 = 0xFF31BB31.toInt()
    const val DEFAULT_L3 = 0xFFFF3333.toInt()
    const val DEFAULT_N = 0xFF2D59B2.toInt()
    const val DEFAULT_GND = 0xFF32CD32.toInt()

    const val GND_HALF_YELLOW = 0xFFFFD700.toInt()
     const val GND_HALF_GREEN    = 0xFF32CD32.toInt()
    const val GND_HALF_GREEN_YELLOW = 2


    var l1 = DEFAULT_L1
    var l2 = DEFAULT_L2
    var l3 = DEFAULT_L3
    var n = DEFAULT_N
    var GND = DEFAULT_GND

    val DARK_YELLOW = 0xFFB8860B.toInt()

    /**
     * Only exact Color.YELLOW is swapped, and only when isLight is true; every other color passes
     * through.
     */
    fun displayColor(color: Int, isLight: Boolean): Int =
        if (isLight && color == Color.YELLOW) DARK_YELLOW else color

    fun isColorLight(color: Int): Boolean {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Weighted RGB brightness scaled to 0..1: white gives 1.0 (light), black gives 0.0 (not
        // light).
        val luminance = (0.299 * r + 0.587 * g + 0.114 * b) / 255
        return luminance > 0.5
    }

    fun resetDefault() {
        l1 = DEFAULT_L1
        l2 = DEFAULT_L2
        l3 = DEFAULT_L3
        n = DEFAULT_N
        GND = DEFAULT_GND
    }
}
