/*
 * Holds the client's mutex around connect and returns whatever connect returns.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/**
 * 在总线锁内执行 [ModbusTcpClient.connect] 并返回其结果。
 */
internal class LockedConnect(private val client: ModbusTcpClient) {
    suspend operator fun invoke(): Any? = client.mutex.withLock { client.connect() }
}
