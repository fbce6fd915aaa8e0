/*
 * Every 500 ms, after a first 500 ms wait, checks the Modbus connection, counting a thrown check
 * as disconnected, and reports only changes to the view model.
 */
package app.background

import com.example.sa2200.base.BaseViewModel
import app.discovery.ModbusClientProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.connectionMonitorLoop(viewModel: BaseViewModel<*>) {
        delay(BaseViewModel.CONNECTION_CHECK_INTERVAL_MS)
        // Starting from null means the first result is always reported, whether connected or not.
        var lastConnected: Boolean? = null
        while (isActive) {
            val currentConnected = try { ModbusClientProvider.get().isConnected() } catch (_: Exception) { false }
            if (currentConnected != lastConnected) {
                lastConnected = currentConnected
                viewModel.onConnectionChanged(currentConnected)
            }
            delay(BaseViewModel.CONNECTION_CHECK_INTERVAL_MS)
        }
    }
