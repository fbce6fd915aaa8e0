/*
 * Polls for measurement data at the view model's read interval until the scope is cancelled. With
 * auto-read support it consumes the latest hub snapshot. Otherwise, while running, it sets the
 * lock coil, reads, then clears the coil. Errors go to onAutoReadError, and each successful pass
 * flushes the app.
 */
package app.background

import android.util.Log
import app.crash.KeepAliveManager
import app.discovery.MeasurementHub
import app.discovery.ModbusClientProvider
import com.example.sa2200.base.App
import com.example.sa2200.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.coilPollingLoop(viewModel: BaseViewModel<*>) {
        // The mode is chosen once, so a later change in supportsAutoRead does not switch loops.
        if (viewModel.supportsAutoRead) {
            // ═══ 模式 C：消费 MeasurementHub 快照 ═══
            // 仅当 gate 打开、有快照且 MeasurementHub 正在运行时，才消费帧
            while (isActive) {
                val snap = MeasurementHub.latestFlow.value
                // The gate opens when keep-alive reports modules or the view model is running.
                val gateOpen = KeepAliveManager.hasModules.value || viewModel.isRunning()
                if (gateOpen && snap != null && MeasurementHub.isRunning) {
                    try {
                        // The current value is read on every pass, so the same snapshot is
                        // consumed again if the hub has not published a newer one.
                        viewModel.onFrame(snap)
                        App.flush()
                        viewModel.traceSnapshot("消费成功 cycle=${snap.cycle} 块数=${snap.blocks.size}")
                    } catch (e: Exception) {
                        viewModel.onAutoReadError(e)
                    }
                }else {
                    // 调试信息
                    viewModel.traceSnapshot("跳过读取 gate=$gateOpen hub=${MeasurementHub.isRunning} snap=${snap?.cycle} isRunning=${viewModel.isRunning()} anyRunning=${KeepAliveManager.hasModules.value}")
                }
                delay(viewModel.readIntervalMs)
            }
        } else {
            // ═══ 模式 A：写锁线圈 → 读取 → 解锁 ═══
            while (isActive) {
                if (viewModel.isRunning()) {
                    var locked = false
                    try {
                        locked = ModbusClientProvider.get().writeSingleCoilAsync(1, 0, true)
                        // A failed lock write does not skip the read; it only means that no unlock
                        // follows.
                        if (!locked) {
                            Log.w("BaseViewModel", "锁线圈写1失败，仍尝试读取")
                        }
                        viewModel.onAutoRead()
                        App.flush()
                    } catch (e: Exception) {
                        viewModel.onAutoReadError(e)
                    } finally {
                        // 仅当锁成功时解锁
                        if (locked) {
                            // Unlock errors are swallowed so polling continues.
                            try { ModbusClientProvider.get().writeSingleCoilAsync(1, 0, false) } catch (_: Exception) {}
                        }
                    }
                }
                // This wait runs whether or not the view model is running, so a skipped pass
                // still waits one interval before checking again.
                delay(viewModel.readIntervalMs)
            }
        }
    }
