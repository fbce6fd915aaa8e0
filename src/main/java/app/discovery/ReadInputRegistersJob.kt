/*
 * Reads input registers (function code 04) under the client's mutex and returns the raw response
 * bytes, or null.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/** 读输入寄存器作业（功能码 04）。 */
suspend fun readInputRegisters(client: ModbusTcpClient, unitId: Int, startAddress: Int, quantity: Int): ByteArray? =
    client.mutex.withLock {
        client.performRead(unitId, 4, startAddress, quantity)
    }
