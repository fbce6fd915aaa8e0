/*
 * Keeps per-line histories of readings as immutable lists; every change returns a new copy, so
 * callers must store the result.
 */
package com.example.sa2200.surge.model

import util.appendLimited

data class SurgeTrendData(
    val l12: List<Float> = emptyList(),
    val l23: List<Float> = emptyList(),
    val l31: List<Float> = emptyList()
) {
    /**
     * Passes each list through appendLimited with the same maxSize, so the three series change
     * together.
     */
    fun addPoints(
        v12: Float,
        v23: Float,
        v31: Float,
        maxSize: Int = 100
    ): SurgeTrendData {
        return copy(
            l12 = appendLimited(v12, l12, maxSize),
            l23 = appendLimited(v23, l23, maxSize),
            l31 = appendLimited(v31, l31, maxSize)
        )
    }

    fun clear(): SurgeTrendData {
        return copy(
            l12 = emptyList(),
            l23 = emptyList(),
            l31 = emptyList()
        )
    }
}
