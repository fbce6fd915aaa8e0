/*
 * Suspends until the activity reports whether the hardware connected, then marks measurement
 * running; on failure it shows a short connection-failure toast and marks measurement stopped.
 */
package app.background

import android.widget.Toast
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity

private suspend fun startMeasurementTask(activity: BaseActivity) {
        val isConnected = activity.awaitConnection()
        if (isConnected) {
            activity.setMeasurementRunning(true)
        } else {
            Toast.makeText(
                activity,
                R.string.toast_hardware_connection_failed,
                Toast.LENGTH_SHORT
            ).show()
            activity.setMeasurementRunning(false)
        }
    }
