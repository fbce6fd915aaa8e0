/*
 * The channels the transient screen cycles through, in the order of its channelList ("U", "L1",
 * "L2", "L3", "N"): U shows every phase, the others one phase each.
 */
package jalnevio

enum class Channel { U, L1, L2, L3, N }
