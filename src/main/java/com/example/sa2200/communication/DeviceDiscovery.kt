/*
 * Finds devices on the local network by UDP broadcast. discover sends a 12-byte search request,
 * once in each byte order, to every IPv4 broadcast address, then collects replies until the
 * timeout. Each reply is read as a command word, a length word and a name, trying big-endian first
 * and then little-endian, and becomes a DiscoveredDevice keyed by the sender's address. All socket
 * work runs on Dispatchers.IO, and the socket is closed when collection ends.
 */
package com.example.sa2200.communication

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.discovery.DiscoveredDevice
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object DeviceDiscovery {
    const val DISCOVERY_PORT = 3527

    /** When set, the search request goes to this one address instead of the broadcast addresses. */
    @Volatile
    var targetAddress: String? = null

    /** 构造 12 字节的搜索指令。 */
    internal fun buildSearchCommand(order: ByteOrder): ByteArray {
        // Three 4-byte ints fill exactly 12 bytes. In big-endian order the first int becomes 00 00
        // 00 03; in little-endian order it becomes 03 00 00 00.
        val buffer = ByteBuffer.allocate(12).order(order)
        buffer.putInt(3)
        buffer.putInt(4)
        buffer.putInt(0)
        return buffer.array()
    }

    /** 收集所有可用的 IPv4 广播地址（含 255.255.255.255），按主机地址去重。 */
    internal fun getBroadcastAddresses(): List<InetAddress> {
        targetAddress?.let { return listOf(InetAddress.getByName(it)) }
        val addresses = ArrayList<InetAddress>()
        try {
            addresses.add(InetAddress.getByName("255.255.255.255"))
            // If there is no interface list, only the limited broadcast address is returned.
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return addresses
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val up = networkInterface.isUp
                val loopback = networkInterface.isLoopback
                // Interfaces that are down or loopback are skipped. Only IPv4 broadcast addresses
                // are kept, because an IPv6 interface address reports no broadcast.
                if (up && !loopback) {
                    for (interfaceAddress in networkInterface.interfaceAddresses) {
                        val broadcast = interfaceAddress.broadcast
                        if (broadcast is Inet4Address) {
                            addresses.add(broadcast)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("DeviceDiscovery", "获取广播地址异常，仅使用255.255.255.255: " + e.message)
        }
        return addresses.distinctBy { it.hostAddress }
    }

    /** 解析设备响应，依次尝试大端和小端字节序。 */
    internal fun parseResponse(bytes: ByteArray, host: String): DiscoveredDevice? {
        if (bytes.size < 8) {
            Log.w("DeviceDiscovery", "响应过短: " + bytes.size + "字节")
            return null
        }
        for (order in listOf(ByteOrder.BIG_ENDIAN, ByteOrder.LITTLE_ENDIAN)) {
            val buffer = ByteBuffer.wrap(bytes).order(order)
            val command = buffer.getInt()
            val length = buffer.getInt()
            // A length is accepted only within 0..24, and only if the packet holds the 8-byte
            // header plus that many name bytes. For example, a 20-byte reply passes with length 12
            // (12 + 8 = 20), but fails with length 16 (24 > 20) and then the other byte order is
            // tried.
            if (command == 3 && length >= 0 && length <= 24 && bytes.size >= length + 8) {
                val nameBytes = ByteArray(length)
                buffer.get(nameBytes)
                // NUL padding and surrounding whitespace are stripped. A blank name becomes
                // "Unknown", and the remaining fields are fixed whatever the reply contains.
                val name = String(nameBytes, Charsets.UTF_8).trim('\u0000').trim()
                return DiscoveredDevice(host, if (name.isEmpty()) "Unknown" else name, 1, 502)
            }
        }
        Log.w("DeviceDiscovery", "响应无法解析(字节序不匹配): " + toHex(bytes))
        return null
    }

    internal fun toHex(bytes: ByteArray): String = bytes.joinToString(" ") { "%02X".format(it) }

    suspend fun discover(timeoutMs: Long = 3_000): List<DiscoveredDevice> = withContext(Dispatchers.IO) {
        val devices = LinkedHashMap<String, DiscoveredDevice>()
        DatagramSocket().use { socket ->
            socket.broadcast = true
            // 两种字节序各发送一次搜索指令
            for (order in listOf(ByteOrder.BIG_ENDIAN, ByteOrder.LITTLE_ENDIAN)) {
                val command = buildSearchCommand(order)
                // The address list is rebuilt for each byte order, so the interfaces are
                // enumerated twice.
                for (address in getBroadcastAddresses()) {
                    try {
                        socket.send(DatagramPacket(command, command.size, address, DISCOVERY_PORT))
                    } catch (e: Exception) {
                        // 某个广播地址发送失败时继续尝试其他地址
                    }
                }
            }
            val deadline = System.currentTimeMillis() + timeoutMs
            val receiveBuffer = ByteArray(512)
            // Cancellation is checked only between receives. A blocked receive ends only when its
            // socket timeout expires.
            while (isActive) {
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0) break
                // The timeout is reset from the time left on each pass, so the whole wait stays
                // within timeoutMs. For example, with 3000 ms and a reply at 1200 ms, the next
                // receive waits at most 1800 ms.
                socket.soTimeout = remaining.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                val packet = DatagramPacket(receiveBuffer, receiveBuffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    // A timeout ends collection. Other exceptions from receive leave discover
                    // after use has closed the socket.
                    break
                }
                val host = packet.address?.hostAddress ?: continue
                // Only the received range is copied, because receiveBuffer is reused and may still
                // hold bytes from a longer earlier packet.
                val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
                // putIfAbsent keeps the first reply that parses for each host, so a device
                // answering both requests appears once.
                parseResponse(data, host)?.let { devices.putIfAbsent(host, it) }
            }
        }
        // LinkedHashMap keeps the devices in the order of their first valid reply.
        devices.values.toList()
    }
}
