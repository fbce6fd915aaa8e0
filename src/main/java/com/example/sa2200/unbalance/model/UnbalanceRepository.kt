/*
 * Defines a suspending read of unbalance data and a parse from three byte arrays.
 */
package com.example.sa2200.unbalance.model

interface UnbalanceRepository {
    suspend fun readUnbalanceData(): UnbalanceData

    fun parse(dataFreq: ByteArray, dataUb: ByteArray, data: ByteArray): UnbalanceData
}
