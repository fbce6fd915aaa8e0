/*
 * Holds four values for grouped readings; the last is always a Float.
 */
package zalbelia.data

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
