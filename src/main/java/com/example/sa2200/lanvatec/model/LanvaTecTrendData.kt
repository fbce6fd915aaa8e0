/*
 * Keeps three series for the trend chart, and every operation returns a new copy while the
 * receiver stays unchanged.
 */
package com.example.sa2200.lanvatec.model

import util.appendLimited

/**
 * Dữ liệu Trend Chart cho Sag/Swell module
 */
data class LanvaTecTrendData(
    val l12: List<Float> = emptyList(),
    val l23: List<Float> = emptyList(),
    val l31: List<Float> = emptyList()
) {
    
    /**
     * Appends v1, v2 and v3 to l12, l23 and l31 in that order, each limited by maxSize, which
     * defaults to 120.
     */
    fun addPoints(v1: Float, v2: Float, v3: Float, maxSize: Int = 120): LanvaTecTrendData {
        return copy(
            l12 = appendLimited(v1, l12, maxSize),
            l23 = appendLimited(v2, l23, maxSize),
            l31 = appendLimited(v3, l31, maxSize)
        )
    }
    
    /**
     * Empties all three series at once so they stay aligned.
     */
    fun clear(): LanvaTecTrendData {
        return copy(
            l12 = emptyList(),
            l23 = emptyList(),
            l31 = emptyList()
        )
    }
}
