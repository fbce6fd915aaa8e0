/*
 * X position of a trend sample: samples are right-aligned, spaced width/599 apart (the inverse of
 * the index the trend charts compute from a touch).
 */
package chart

object ChartGeometry {
    fun indexToX(width: Float, index: Int, count: Int): Float =
        width - (count - 1 - index) * (width / 599)
}
