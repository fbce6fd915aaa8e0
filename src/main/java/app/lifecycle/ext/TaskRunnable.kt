/*
 * Runs one of several unrelated main-thread tasks, chosen by kind, on target, which is cast to the
 * type that kind expects. Each kind posts the same instance again after 1000 ms, so one object
 * keeps running until its handler callbacks are removed. If target is the wrong type for its
 * kind, the run fails with ClassCastException.
 */
package app.lifecycle.ext

import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.ui.UserActivity

import java.util.Date

class TaskRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            // This kind only posts itself again every 1000 ms and does no other work.
            0 -> {
                (target as PriroTecActivity).mainHandler.postDelayed(this, 1000L)
            }
            3 -> {
                val userActivity = target as UserActivity
                // The calendar moves forward one second per tick, in step with the 1000 ms repost
                // below. When customCalendar is null, the status updates still run.
                userActivity.customCalendar?.add(java.util.Calendar.SECOND, 1)
                userActivity.updateWifiStatus()
                userActivity.updateScanDeviceStatus()
                // 每秒更新一次
                userActivity.handler.postDelayed(this, 1000)
            }
            else -> {
                val recorderActivity = target as com.example.sa2200.recorder.view.RecorderActivity
                // 更新时间显示
                val dateString = String.format(recorderActivity.timeFormat, Date())
                recorderActivity.binding.tvParamTime.text = dateString
                // 每秒更新一次
                recorderActivity.mainHandler.postDelayed(this, 1000)
            }
        }
    }
}
