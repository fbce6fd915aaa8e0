/*
 * Contract for fetching a reading asynchronously and decoding raw bytes into GarvoNorData.
 */
package com.example.sa2200.garvonor.model

interface GarvoNorRepository {
    suspend fun readData(): GarvoNorData
    fun parse(data: ByteArray): GarvoNorData
}
