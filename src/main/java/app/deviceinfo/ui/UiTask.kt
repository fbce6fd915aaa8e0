/*
 * Runnable that picks an action by kind and casts target and arg to the types that action needs,
 * so a mismatched pairing throws ClassCastException when run.
 */
package app.deviceinfo.ui

import app.coroutine.AppGlobals
import app.crash.KeepAliveManager
import app.crash.WiringResult.Error as WiringErrorResult
import app.crash.WiringResult.Invalid as WiringInvalidResult
import app.crash.WiringResult
import app.crash.WiringResult.Valid as WiringValidResult
import app.discovery.TrendCollector
import com.example.sa2200.ui.MainActivity

/**
 * 多用途 Runnable，按 kind 选择执行的操作
 */
class UiTask(private val target: Any?, private val kind: Int,private val arg:Any?):Runnable {
    override fun run() {
        when(kind){
            0->{
                val activity = target as MainActivity
                val wiringResult = arg as WiringResult
                activity.wiringMethod.text = when (wiringResult) {
                    is WiringValidResult -> {
                        val mode = wiringResult.mode
                        // Only modes 1 to 10 are recorded; others are still shown through
                        // convertQuavaZo.
                        if (mode in 1..10) {
                            val lastQuavaZo = AppGlobals.lastQuavaZo
                            AppGlobals.lastQuavaZo = mode
                            // 0 means no earlier mode. Example: last 3, now 4 resets
                            // KeepAliveManager and TrendCollector; last 0, as after an IP switch,
                            // now 4 only records 4.
                            if (lastQuavaZo != 0 && lastQuavaZo != mode) {
                                // 接线方式发生变化时重置
                                KeepAliveManager.reset(true)
                                TrendCollector.reset()
                            }
                        }

                        activity.convertQuavaZo(wiringResult.mode)
                    }
                    is WiringInvalidResult -> "未配置"
                    is WiringErrorResult -> "--"
                }
            }
        }
    }
}
