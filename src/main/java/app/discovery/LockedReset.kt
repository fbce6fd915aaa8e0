/*
 * Holds the client's mutex around reset, so it never overlaps other holders of that mutex.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/**
 * 在总线锁内执行 [ModbusTcpClient.reset]。
 */
internal class LockedReset(private val client: ModbusTcpClient) {
    suspend operator fun invoke(): Unit = client.mutex.withLock { client.reset() }
}
