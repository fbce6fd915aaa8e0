package app.discovery

/**
 * 发现的设备信息
 */
data class DiscoveredDevice(
    val ip: String,
    val name: String,
    val slaveId: Int,
    val port: Int
)
