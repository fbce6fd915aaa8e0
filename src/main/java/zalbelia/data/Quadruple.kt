/*
 * Holds four values for grouped readings, each of its own type.
 */
package zalbelia.data

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
