/*
 * Root-sum-square of the harmonic amplitudes per phase, as HarmonicViewModel.computeRmsSummary
 * builds it: from order index 2 up (h1...) and from index 3 up (n...).
 */
package com.example.sa2200.harmonicwave.model

data class RmsSummary(
    val h1L1: Float, val h1L2: Float, val h1L3: Float,
    val nL1: Float, val nL2: Float, val nL3: Float
)
