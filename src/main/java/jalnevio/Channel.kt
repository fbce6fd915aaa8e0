/*
 * The transient screen's channel choice: U (every phase the wiring allows), or one phase. The
 * ordinals index TransientViewModel.channelList.
 */
package jalnevio

enum class Channel { U, L1, L2, L3, N }
