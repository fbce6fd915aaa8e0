/*
 * Broadcasts a search command in both byte orders to every broadcast address, and also sends it
 * directly to the saved device. It then collects UDP replies until the deadline passes. Each reply
 * goes through DeviceDiscovery.parseResponse and is stored in a map keyed by sender IP, so a
 * device that answers several commands is listed once. Any exception that escapes yields an empty
 * list. The socket and the multicast lock are released in finally on every path.
 */
package app.discovery

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.example.sa2200.base.App
import com.example.sa2200.communication.DeviceDiscovery
import com.example.sa2200.util.DevicePreferences
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.nio.ByteOrder

private const val TAG = "DeviceDiscovery"

/**
 * UDP 广播设备搜索：用 multicastLock + 500ms soTimeout 即时响应。
 * @param timeoutMillis 搜索总超时（毫秒）
 */
suspend fun searchDevices(timeoutMillis: Long): List<DiscoveredDevice> {
    // Keyed by sender IP, so a later valid reply from the same IP replaces the earlier entry but
    // keeps its original position.
    val discovered = mutableMapOf<String, DiscoveredDevice>()
    var socket: DatagramSocket? = null
    var multicastLock: WifiManager.MulticastLock? = null

    try {
        // 获取 MulticastLock，即使失败也不阻断搜索
        try {
            val wifiManager = App.getContext()
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Acquired before any sends so that incoming broadcast replies are passed through;
            // finally releases it only if it is still held.
            multicastLock = wifiManager.createMulticastLock("sa2200-discovery").also {
                it.acquire()
            }
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ MulticastLock 获取失败（继续扫描）: ${e.message}")
        }

        socket = DatagramSocket().apply {
            broadcast = true
            // The short receive timeout makes the loop below re-check the overall deadline about
            // every 500 ms instead of blocking on one receive.
            soTimeout = 500             // 500ms 接收超时
        }

        // 构建双字节序搜索指令
        val cmdBE = DeviceDiscovery.buildSearchCommand(ByteOrder.BIG_ENDIAN)
        // Both byte-order variants go to every target, so a device answers whichever order it
        // expects.
        val cmdLE = DeviceDiscovery.buildSearchCommand(ByteOrder.LITTLE_ENDIAN)

        // 获取所有可用广播地址
        val addresses = DeviceDiscovery.getBroadcastAddresses()
        if (addresses.isEmpty()) {
            Log.e(TAG, "❌ 未找到任何可用广播地址!")
        }

        // 每个地址发两种字节序的搜索指令
        for (addr in addresses) {
            for ((label, cmd) in listOf("BE" to cmdBE, "LE" to cmdLE)) {
                // Each send has its own try, so one failing address or byte order does not stop
                // the remaining sends.
                try {
                    val packet = DatagramPacket(cmd, cmd.size, addr, DeviceDiscovery.DISCOVERY_PORT)
                    socket.send(packet)
                } catch (e: Exception) {
                    Log.w(TAG, "❌ 发送 $label → ${addr.hostAddress} 失败: ${e.message}")
                }
            }
        }

        // 对已保存的设备 IP 做单播
        val saved = DevicePreferences.getSavedDevice(App.getContext())
        if (saved == null) {
            Log.d(TAG, "⏭️ 无已保存设备，跳过单播测试")
        } else {
            for ((label, cmd) in listOf("BE" to cmdBE, "LE" to cmdLE)) {
                try {
                    // Resolution happens inside the loop, so an unresolvable saved IP makes each
                    // variant fail and log on its own while the search continues.
                    val addr = InetAddress.getByName(saved.ip)
                    val pkt = DatagramPacket(cmd, cmd.size, addr, DeviceDiscovery.DISCOVERY_PORT)
                    socket.send(pkt)
                } catch (e: Exception) {
                    Log.w(TAG, "❌ 发送 $label 单播 → ${saved.ip} 失败: ${e.message}")
                }
            }
        }

        val startTime = System.currentTimeMillis()
        // One 32-byte buffer is reused for every receive; copyOfRange keeps only packet.length
        // bytes, so leftovers from a longer earlier reply are never parsed.
        val buf = ByteArray(32)
        var loopCount = 0
        var recvCount = 0
        var firstTimeoutTime = 0L

        // The deadline is checked only between receives; with timeoutMillis 3000 and a 500 ms
        // soTimeout, the loop ends within roughly 3500 ms.
        while (System.currentTimeMillis() - startTime < timeoutMillis) {
            loopCount++
            val packet = DatagramPacket(buf, buf.size)
            try {
                socket.receive(packet)
                recvCount++
                val senderIp = packet.address.hostAddress ?: continue
                val recvLen = packet.length
                val data = buf.copyOfRange(0, recvLen)

                val device = DeviceDiscovery.parseResponse(data, senderIp)
                // A null result means the datagram was not a recognised response, and it is
                // dropped.
                if (device != null) {
                    discovered[senderIp] = device
                }
            } catch (e: SocketTimeoutException) {
                // 记录首次接收超时的时间
                if (firstTimeoutTime == 0L) {
                    firstTimeoutTime = System.currentTimeMillis()
                }
            } catch (e: IOException) {
                Log.w(TAG, "⚠️ [loop=$loopCount] receive IOException(忽略): ${e.javaClass.simpleName}: ${e.message}")
            }
        }

        // A nonzero firstTimeoutTime separates a search that waited out the deadline silently from
        // one that never timed out at all.
        if (recvCount == 0) {
            // 出现过超时说明一直等到了结束，否则为接收异常退出
            if (firstTimeoutTime > 0) {
                Log.e(TAG, "❌ 3秒内未收到任何UDP响应！广播+单播均无设备回应")
                Log.e(TAG, "❌ 可能原因: 1)AP隔离(广播被拦截) 2)设备UDP发现服务未运行 3)响应被Android过滤")
                Log.e(TAG, "❌ 单播也无响应 → 设备的UDP:3827服务可能未运行")
            } else {
                Log.e(TAG, "❌ 接收异常退出，未收到任何响应")
            }
        }

        return discovered.values.toList()
    } catch (e: Exception) {
        Log.e(TAG, "❌ UDP 搜索严重异常: ${e.javaClass.simpleName}: ${e.message}", e)
    } finally {
        socket?.close()
        multicastLock?.let {
            try {
                if (it.isHeld) it.release()
            } catch (e: Exception) {
                Log.w(TAG, "MulticastLock 释放失败: ${e.message}")
            }
        }
    }
    // Reached only after the catch above has logged an exception.
    return emptyList()
}
