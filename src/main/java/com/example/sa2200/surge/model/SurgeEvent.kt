/*
 * One row of the surge event list: its number, the three line values and when it happened.
 */
package com.example.sa2200.surge.model

data class SurgeEvent(
    val no: Int,
    val l12: Float,
    val l23: Float,
    val l31: Float,
    val timestamp: String
)
