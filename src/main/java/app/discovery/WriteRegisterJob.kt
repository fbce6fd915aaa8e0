/*
 * Writes one holding register under the client's mutex and returns whether the client reported
 * success.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/**
 * 写单个保持寄存器作业：在 Mutex 保护下执行，返回是否写入成功。
 */
suspend fun writeRegister(client: ModbusTcpClient, unitId: Int, address: Int, value: Int): Boolean =
    client.mutex.withLock {
        client.performWrite(unitId, address, value)
    }
