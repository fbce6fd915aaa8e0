/*
 * Supplies ZalbeLiaData by a suspending read or by parsing two byte arrays.
 */
package com.example.sa2200.zalbelia.model

interface ZalbeLiaRepository {
    suspend fun readData(): ZalbeLiaData
    fun parse(dataVC: ByteArray, dataPE: ByteArray): ZalbeLiaData
}
