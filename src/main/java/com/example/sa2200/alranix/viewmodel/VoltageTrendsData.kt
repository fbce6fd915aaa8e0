/*
 * Holds four parallel float histories, L1, L2, L3 and N. addPoints returns a copy with one value
 * appended to each line through appendLimited with maxSize, which defaults to 600. clear returns a
 * copy with all four lines empty.
 */
package com.example.sa2200.alranix.viewmodel

import util.appendLimited

/**
 * 趋势数据
 *
 * 存储 L1, L2, L3, N 四条线的历史值列表，用于绘制趋势图。
 */
data class VoltageTrendsData(
    val l1: List<Float> = emptyList(),
    val l2: List<Float> = emptyList(),
    val l3: List<Float> = emptyList(),
    val n: List<Float>  = emptyList()
) {
    /**
     * 追加一组新数据点（默认上限 600）。
     */
    fun addPoints(v1: Float, v2: Float, v3: Float, vn: Float,
                  maxSize: Int = 600): VoltageTrendsData {
        return copy(
            l1 = appendLimited(v1, l1, maxSize),
            l2 = appendLimited(v2, l2, maxSize),
            l3 = appendLimited(v3, l3, maxSize),
            n   = appendLimited(vn, n,  maxSize)
        )
    }

    /**
     * The result equals VoltageTrendsData(), since every field is replaced.
     */
    fun clear(): VoltageTrendsData {
        return copy(l1 = emptyList(), l2 = emptyList(), l3 = emptyList(), n = emptyList())
    }
}
