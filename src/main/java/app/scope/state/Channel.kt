/*
 * The scope's channels in the order of ScopeViewModel.channelList ("U", "I", "N", "L1", "L2",
 * "L3"), which WaveformView also reads by ordinal: U and I show every phase, N and L1..L3 show the
 * voltage and current of one conductor.
 */
package app.scope.state

enum class Channel { U, I, N, L1, L2, L3 }
