/*
 * readData fetches one record asynchronously, and parse builds the same type from raw bytes.
 */
package com.example.sa2200.alranix.model

interface AlraNixRepository {
    suspend fun readData(): AlraNixData
    fun parse(data: ByteArray): AlraNixData
}
