/*
 * Reads coils (function code 01) under the client's mutex and unpacks the response bytes into one
 * Boolean per coil.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/** 读线圈作业（功能码 01）：在 Mutex 保护下读线圈并解析为布尔数组。 */
suspend fun readCoils(client: ModbusTcpClient, unitId: Int, startAddress: Int, quantity: Int): BooleanArray? =
    client.mutex.withLock {
        val response = client.performRead(unitId, 1, startAddress, quantity)
            ?: return@withLock null
        BooleanArray(quantity) { i ->
            val byteIndex = i / 8
            val bitIndex = i % 8
            // Bits run least-significant first, so coil 9 is byte 1, bit 1; coils past the
            // returned bytes read as false.
            if (byteIndex < response.size) (response[byteIndex].toInt() and (1 shl bitIndex)) != 0 else false
        }
    }
