/*
 * Reads the wiring mode on the calling coroutine, then posts a kind-0 UiTask so the result is
 * shown on the UI thread; read errors are not caught here.
 */
package app.deviceinfo.ui

import app.crash.QuavaZoReader
import app.discovery.ModbusClientProvider
import com.example.sa2200.ui.MainActivity

/**
 * 读取接线方式
 */
class LoadQuavaZoAction(private val activity: MainActivity) {
    suspend fun run() {
        val result = QuavaZoReader.readQuavaZo(ModbusClientProvider.requireClient())
        activity.runOnUiThread(UiTask(activity, 0, result))
    }
}
