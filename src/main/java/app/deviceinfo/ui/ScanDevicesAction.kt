/*
 * Runs device discovery and shows the outcome on the scan screen, hiding the progress indicator in
 * both cases.
 */
package app.deviceinfo.ui

import android.util.Log
import androidx.core.view.isVisible
import com.example.sa2200.R
import com.example.sa2200.communication.DeviceDiscovery
import com.example.sa2200.ui.DeviceScanActivity

/**
 * 扫描设备
 */
class ScanDevicesAction(private val activity: DeviceScanActivity) {
    suspend fun run() {
        val devices = try{
            DeviceDiscovery.discover()
        } catch (e: Exception) {
            Log.e("DeviceScanActivity", "扫描异常", e)
            // A failed scan is shown the same way as one that found no devices.
            emptyList()
        }
        activity.scanProgress.isVisible = false
        if (devices.isEmpty()) {
            activity.tvScanStatus.text = activity.getString(R.string.scan_no_device)
            activity.deviceAdapter.submitList(emptyList())
        }else{
            activity.scanStatusLayout.isVisible = false
            // For example, 3 devices fill scan_result_count with 3.
            activity.tvScanStatus.text =
                activity.getString(R.string.scan_result_count, devices.size)
            activity.deviceAdapter.submitList(devices)
        }
    }
}
