/*
 * Holds three parallel float series as an immutable value that is replaced on every update.
 */
package com.example.sa2200.flicker.viewmodel

import util.appendLimited

/**
 * L12/L23/L31 三条趋势序列。
 *
 * 不可变数据类。所有变更操作返回新实例。
 */
data class FlickerTrendsData(
    val l12: List<Float> = emptyList(),
    val l23: List<Float> = emptyList(),
    val l31: List<Float> = emptyList()
) {
    /**
     * Passes each value, its series and the shared maxSize (default 100) to
     * appendLimited, leaving the receiver unchanged.
     */
    fun addPoints(v12: Float, v23: Float, v31: Float, maxSize: Int = 100): FlickerTrendsData =
        FlickerTrendsData(
            l12 = appendLimited(v12, l12, maxSize),
            l23 = appendLimited(v23, l23, maxSize),
            l31 = appendLimited(v31, l31, maxSize)
        )

    fun clear(): FlickerTrendsData = FlickerTrendsData()
}
