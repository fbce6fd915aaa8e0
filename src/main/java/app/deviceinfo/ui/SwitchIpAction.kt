/*
 * Switches the connected device to a new IP, then saves it and clears state tied to the old
 * device; if the client call fails it logs and stops, leaving saved settings unchanged.
 */
package app.deviceinfo.ui

import android.util.Log
import app.coroutine.CoroutineChecks
import app.crash.KeepAliveManager
import app.discovery.ModbusClientProvider
import app.discovery.TrendCollector
import com.example.sa2200.ui.UserActivity
import com.example.sa2200.util.DevicePreferences

/**
 * 切换设备IP
 */
class SwitchIpAction(private val ip: String, private val activity: UserActivity) {
    suspend fun run() {
        try {
            val client = ModbusClientProvider.requireClient()
            client.setDeviceIp(ip)
        } catch (e: Exception) {
            Log.e("UserActivity", "切换IP异常", e)
            return
        }
        try {
            DevicePreferences.updateDeciveIp(activity, ip)

            KeepAliveManager.reset(false)

            // With lastQuavaZo set to 0 below, UiTask treats the next wiring read as a first
            // reading, not as a change.
            TrendCollector.reset()

            // 重置接线方式
            CoroutineChecks.lastQuavaZo = 0
        } catch (e: Exception) {
            Log.e("UserActivity", "切换IP异常", e)
        }
    }
}
