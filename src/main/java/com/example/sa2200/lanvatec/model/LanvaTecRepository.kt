/*
 * Contract for reading one LanvaTec sample in voltage or current mode.
 */
package com.example.sa2200.lanvatec.model

/**
 * Bảng hợp đồng LanvaTec
 */

interface LanvaTecRepository {
    suspend fun readData(isVoltageMode: Boolean): LanvaTecData
}
