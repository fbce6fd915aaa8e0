/*
 * Reads the wiring mode and caches it only when it lies in 1..10, but always shows the raw value,
 * even an invalid one, in the header on the UI thread.
 */
package app.background

import app.coroutine.AppGlobals
import app.crash.KeepAliveManager
import app.discovery.TrendCollector
import com.example.sa2200.base.BaseActivity

private suspend fun quavaZoUpdateTask( activity: BaseActivity) {
        // 1. 读取接线方式（无加锁）
        val newMode = activity.readQuavaZo()
        val validRanges = 1..10
        val isValid = newMode in validRanges

        // 获取当前缓存值（过期值，用于判断是否变化）
        val oldMode = if (AppGlobals.lastQuavaZo != 0) AppGlobals.lastQuavaZo else 0

        // 更新缓存
        if (isValid) {
            AppGlobals.lastQuavaZo = newMode
            // A cached 0 means no earlier mode, so a first read of 3 resets nothing, while a
            // change from 3 to 5 resets the keep-alive check and the trends.
            if (oldMode != 0 && oldMode != newMode) {
                KeepAliveManager.reset(true)
                TrendCollector.reset()
            }
        }

        // 2. UI 线程：更新 Header 显示
        activity.runOnUiThread {
            // 即使为非法值，也要反映在 UI 上
            activity.applyQuavaZo(newMode)
        }
    }
