/*
 * Appends one point to a trend series, keeping at most maxSize of the newest points.
 */
package util

fun appendLimited(value: Float, list: List<Float>, maxSize: Int): List<Float> =
    if (list.size < maxSize) list + value else list.drop(list.size - maxSize + 1) + value
