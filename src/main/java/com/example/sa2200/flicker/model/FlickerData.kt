package com.example.sa2200.flicker.model

import M1.j_2

/**
 * Holds the three flicker values pinst, pst and plt, each typed j_2.
 */
data class FlickerData(
    val pinst: j_2,
    val pst: j_2,
    val plt: j_2
) {
    companion object {}
}
