/*
 * Switches the connected device to a new IP, then saves it and clears state tied to the old
 * device; if the write fails it stops, leaving saved settings unchanged, and returns false.
 */
package app.deviceinfo.ui

import android.util.Log
import app.coroutine.AppGlobals
import app.crash.KeepAliveManager
import app.discovery.ModbusClientProvider
import app.discovery.TrendCollector
import com.example.sa2200.ui.UserActivity
import com.example.sa2200.util.DevicePreferences

/**
 * 切换设备IP
 */
class SwitchIpAction(private val ip: String, private val activity: UserActivity) {
    suspend fun run(): Boolean {
        try {
            val client = ModbusClientProvider.requireClient()
            if (client.setDeviceIp(ip) != 0) return false
        } catch (e: Exception) {
            Log.e("UserActivity", "切换IP异常", e)
            return false
        }
        try {
            DevicePreferences.updateDeviceIp(activity, ip)

            KeepAliveManager.reset(false)

            // With lastQuavaZo set to 0 below, UiTask treats the next wiring read as a first
            // reading, not as a change.
            TrendCollector.reset()

            // 重置接线方式
            AppGlobals.lastQuavaZo = 0
        } catch (e: Exception) {
            Log.e("UserActivity", "切换IP异常", e)
        }
        return true
    }
}
