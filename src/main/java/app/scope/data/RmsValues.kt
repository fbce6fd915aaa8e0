/*
 * RMS readings of the ZERO block for the scope's value grid: voltage and current of L1, L2, L3 and
 * N (the fourth conductor). readRmsValuesSuspend builds it under the register names (UL1, IL1Rms,
 * ...); the screen reads them under the conductor names (uL1, iL1, ...).
 */
package app.scope.data

class RmsValues(
    UL1: Float, UL2: Float, UL3: Float, UL4: Float,
    IL1Rms: Float, IL2Rms: Float, IL3Rms: Float, IL4Rms: Float
) {
    val uL1 = UL1
    val uL2 = UL2
    val uL3 = UL3
    val uL4 = UL4
    val iL1 = IL1Rms
    val iL2 = IL2Rms
    val iL3 = IL3Rms
    val iL4 = IL4Rms
}
