/*
 * Stores one connected device's IP, name, slave ID and port in a private SharedPreferences file
 * and rebuilds it on read. saveDevice writes all four fields, updateDeviceIp changes only the IP,
 * and clearDevice empties the file. Whether a device exists is judged by the IP key alone.
 */
package com.example.sa2200.util

import android.content.Context
import app.discovery.DiscoveredDevice

/**
 * Lưu trữ thông tin thiết bị đã kết nối
 */
object DevicePreferences {
    private const val PREF_NAME = "device_preferences"
    private const val KEY_IP = "device_ip"
    private const val KEY_NAME = "device_name"
    private const val KEY_SLAVE_ID = "device_slave_id"
    private const val KEY_PORT = "device_port"

    private fun getPrefs(context: Context) =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Lưu thiết bị đã kết nối
     */
    fun saveDevice(context: Context, device: DiscoveredDevice) {
        getPrefs(context).edit()
            .putString(KEY_IP, device.ip)
            .putString(KEY_NAME, device.name)
            .putInt(KEY_SLAVE_ID, device.slaveId)
            .putInt(KEY_PORT, device.port)
            .apply()
    }

    /**
     * update ip của thiết bị
     * */
    fun updateDeviceIp(context: Context, newIp: String) {
        getPrefs(context).edit().putString(KEY_IP, newIp).apply()
    }

    /**
     * Lấy thiết bị đã lưu
     * @return DiscoveredDevice nếu có, null nếu không
     */
    fun getSavedDevice(context: Context): DiscoveredDevice? {
        val prefs = getPrefs(context)
        // With no stored IP, null is returned even if the other keys are still present.
        val ip = prefs.getString(KEY_IP, null) ?: return null

        // Missing fields fall back to the name "Unknown", slave ID 1 and port 502, so an IP
        // written only through updateDeviceIp still yields a complete device.
        return DiscoveredDevice(
            ip = ip,
            name = prefs.getString(KEY_NAME, "Unknown") ?: "Unknown",
            slaveId = prefs.getInt(KEY_SLAVE_ID, 1),
            port = prefs.getInt(KEY_PORT, 502)
        )
    }

    /**
     * Kiểm tra xem có thiết bị đã lưu chưa
     */
    fun hasSavedDevice(context: Context): Boolean {
        return getPrefs(context).contains(KEY_IP)
    }

    /**
     * Xóa thiết bị đã lưu
     */
    fun clearDevice(context: Context) {
        // clear() removes every key in this preferences file, not just the four device keys.
        getPrefs(context).edit().clear().apply()
    }
}
