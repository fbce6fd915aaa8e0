/*
 * RMS readings of the ZERO block for the scope's value grid: voltage and current of L1, L2, L3 and
 * N (the fourth conductor).
 */
package app.scope.data

data class RmsValues(
    val uL1: Float, val uL2: Float, val uL3: Float, val uL4: Float,
    val iL1: Float, val iL2: Float, val iL3: Float, val iL4: Float
)
