/*
 * Holds three immutable series of trend values; addPoints and clear return new instances instead
 * of changing this one, so callers must keep the returned value.
 */
package com.example.sa2200.garvonor.model

import util.appendLimited

data class GarvoNorTrendData(
    val l12: List<Float> = emptyList(),
    val l23: List<Float> = emptyList(),
    val l31: List<Float> = emptyList()
) {
    // Appends one point to each series, keeping at most maxSize points per series
    fun addPoints(v1: Float, v2: Float, v3: Float, maxSize: Int = 400) = GarvoNorTrendData(
        l12 = appendLimited(v1, l12, maxSize),
        l23 = appendLimited(v2, l23, maxSize),
        l31 = appendLimited(v3, l31, maxSize)
    )

    /**
     * Returns an instance whose three series are all empty lists.
     */
    fun clear() = GarvoNorTrendData()
}
