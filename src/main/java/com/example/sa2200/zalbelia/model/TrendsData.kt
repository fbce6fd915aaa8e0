/*
 * Holds four Float series, l1, l2, l3 and total, which addPoints extends together through
 * appendLimited with one shared maxSize; both methods return a new copy and never mutate this one.
 */
package com.example.sa2200.zalbelia.model

import util.appendLimited

data class TrendsData(
    val l1: List<Float> = emptyList(),
    val l2: List<Float> = emptyList(),
    val l3: List<Float> = emptyList(),
    val total: List<Float> = emptyList()
) {
    fun addPoints(
        v1: Float,
        v2: Float,
        v3: Float,
        vt: Float,
        maxSize: Int = 600
    ): TrendsData {
        return copy(
            l1 = appendLimited(v1, l1, maxSize),
            l2 = appendLimited(v2, l2, maxSize),
            l3 = appendLimited(v3, l3, maxSize),
            total = appendLimited(vt, total, maxSize)
        )
    }

    /**
     * Arguments are positional, in constructor order.
     */
    fun clear() = copy(emptyList(), emptyList(), emptyList(), emptyList())
}
