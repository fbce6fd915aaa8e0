/*
 * Declares one suspending read returning a complete wiring-mode data snapshot.
 */
package com.example.sa2200.quavazo.model

// Repository接口
interface QuavaZoRepository {
    suspend fun readData(): QuavaZoData
}
