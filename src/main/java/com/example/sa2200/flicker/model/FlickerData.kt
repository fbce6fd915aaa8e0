package com.example.sa2200.flicker.model


/**
 * Holds the three flicker values pinst, pst and plt, each a Triple of L12, L23 and L31.
 */
data class FlickerData(
    val pinst: Triple<Float, Float, Float>,
    val pst: Triple<Float, Float, Float>,
    val plt: Triple<Float, Float, Float>
)
