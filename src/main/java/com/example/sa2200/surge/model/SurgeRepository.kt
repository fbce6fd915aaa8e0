/*
 * Supplies one SurgeData reading per suspend call for the mode the caller selects; SurgeViewModel
 * polls it.
 */
package com.example.sa2200.surge.model

interface SurgeRepository {
    suspend fun readData(isVoltageMode: Boolean): SurgeData
}
