/*
 * Changes the client's target IP and closes its socket in one mutex section, so no job runs
 * between the steps.
 */
package app.discovery

import android.util.Log
import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.sync.withLock

/** 切换设备IP作业：更换目标IP并关闭旧Socket。 */
suspend fun switchIp(client: ModbusTcpClient, newIp: String): Int {
    client.mutex.withLock {
        client.ip = newIp
        client.closeSocket()
    }
    return Log.d(client.TAG, "已切换设备IP：$newIp")
}
