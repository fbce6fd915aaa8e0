/*
 * The scope's channels in the order of ScopeViewModel.channelList ("U", "I", "N", "L1", "L2",
 * "L3"), which WaveformView also reads by ordinal: U and I show every phase, N and L1..L3 show the
 * voltage and current of one conductor. wiringLabels gives the conductors a wiring mode carries.
 */
package app.scope.state

enum class Channel { U, I, N, L1, L2, L3 }

/** The conductors ("L1", "L2", "L3", "N") of a wiring mode, matching ScopeActivity.phaseCols. */
fun wiringLabels(mode: Int): List<String> = when (mode) {
    2, 4, 8, 10 -> listOf("L1", "L2", "L3")
    3 -> listOf("L1", "N")
    5 -> listOf("L1", "L2", "N")
    6 -> listOf("L1")
    else -> listOf("L1", "L2", "L3", "N")
}
