/*
 * Reads holding registers (function code 03) under the client's mutex and returns the raw response
 * bytes, or null.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/** 读保持寄存器作业：在 Mutex 保护下执行功能码 03 读寄存器，返回响应字节。 */
suspend fun readHoldingRegisters(client: ModbusTcpClient, unitId: Int, startAddress: Int, quantity: Int): ByteArray? =
    client.mutex.withLock {
        client.performRead(unitId, 3, startAddress, quantity)
    }
