/*
 * Holds four values for grouped readings; the last is always a Float.
 */
package zalbelia.data

data class Quadruple(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Float
)
