/*
 * Makes sure the client targets the given device and is connected: it changes the IP only when it
 * differs and starts connecting only when not already connected; a failed IP step returns before
 * any connect.
 */
package app.deviceinfo.ui

import android.util.Log
import app.discovery.DiscoveredDevice
import app.discovery.ModbusClientProvider
import app.discovery.switchIp

/**
 * 自动连接指定设备
 */
class AutoConnectAction(private val device: DiscoveredDevice) {
    suspend fun run() {
        try {
            if (ModbusClientProvider.requireClient().currentIp != device.ip) {
                switchIp(ModbusClientProvider.requireClient(), device.ip)
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "自动连接异常", e)
            return
        }
        try {
            if (ModbusClientProvider.requireClient().isConnected()) {
                return
            }
            ModbusClientProvider.requireClient().connectAsync()
        } catch (e: Exception) {
            Log.e("MainActivity", "自动连接异常", e)
        }
    }
}
