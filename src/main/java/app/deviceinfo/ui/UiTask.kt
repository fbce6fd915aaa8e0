/*
 * Runnable that picks an action by kind and casts target and arg to the types that action needs,
 * so a mismatched pairing throws ClassCastException when run.
 */
package app.deviceinfo.ui

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.I_2
import app.coroutine.CoroutineChecks
import app.crash.KeepAliveManager
import app.crash.WiringErrorResult
import app.crash.WiringInvalidResult
import app.crash.WiringResult
import app.crash.WiringValidResult
import app.discovery.TrendCollector
import com.example.sa2200.ui.MainActivity
import com.google.android.material.datepicker.J_2
import com.google.android.material.datepicker.j_2
import java.text.DateFormat
import java.util.Date
import s.F_2
import y.a_2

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
                            val lastQuavaZo = CoroutineChecks.lastQuavaZo
                            CoroutineChecks.lastQuavaZo = mode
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
            1->{
                val target = target as I_2
                val runnable = arg as Runnable
                try {
                    runnable.run()
                } finally {
                    target.a()
                }
            }
            2->{
                val target = target as j_2
                val inputText = arg as String
                val textInputLayout = target.a
                val dateFormat: DateFormat = target.c
                val context = textInputLayout.context
                val invalidMessage = context.getString(2131689708)
                // Spaces become no-break spaces so the inserted text is not wrapped at its spaces.
                val formatMessage = String.format(context.getString(2131689710), inputText.replace(' ', '\u00a0'))
                val dateMessage = String.format(
                    context.getString(2131689709),
                    dateFormat.format(Date(J_2.f().timeInMillis)).replace(' ', '\u00a0')
                )

                // Joins the three messages with newlines into one error.
                textInputLayout.error = invalidMessage + "\n" + formatMessage + "\n" + dateMessage
                target.a()
            }
            3->{
                val recyclerView = target as F_2
                val argMap = arg as Array<out View>
                // A value of -1 in p or q skips that step; otherwise it is the tag key: p gets the
                // current System.nanoTime on every view, q is cleared to null.
                if(recyclerView.p!=-1){
                    argMap.forEach { view ->
                        view.setTag(recyclerView.p, System.nanoTime())
                    }
                }
                if(recyclerView.q!=-1){
                    argMap.forEach { view ->
                        view.setTag(recyclerView.q, null)
                    }
                }
            }
            else->{
                // Any kind other than 0 to 3 lands here.
                val switch = target as a_2
                val tf = arg as Typeface
                switch.h(tf)
            }
        }
    }
}
