/*
 * Points the client at the chosen device's IP and closes the scan screen; the screen closes even
 * when the switch fails, after the error is logged.
 */
package app.deviceinfo.ui

import android.util.Log
import app.discovery.DiscoveredDevice
import app.discovery.ModbusClientProvider
import app.discovery.switchIp
import com.example.sa2200.ui.DeviceScanActivity

class ConnectDeviceAction(private val device: DiscoveredDevice, private val activity: DeviceScanActivity) {
    suspend fun run() {
        try{
            val client = ModbusClientProvider.requireClient()
            switchIp(client, device.ip)
        } catch (e: Exception) {
            Log.e("DeviceScanActivity", "切换IP异常", e)
        }
        activity.finish()
    }
}
