/*
 * While the activity is started, copies the hub's latest connection status into the activity's
 * flag, the view model and the device chip.
 */
package alranix.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.sa2200.BuildConfig
import com.example.sa2200.alranix.view.AlraNixActivity
import app.discovery.MeasurementHub

/**
 * Device status observer (repeatOnLifecycle)
 */
suspend fun AlraNixActivity.deviceStatusObserverCoroutine() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        MeasurementHub.latestFlow.collect {
            deviceConnected = it.connected
            // In debug builds, parameters always count as sent, even when no device is connected.
            viewModel.setVoltageParamsSent(it.connected || BuildConfig.DEBUG)
            updateDeviceChip(it.connected, it.deviceName)
        }
    }
}
