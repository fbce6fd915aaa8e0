/*
 * A small popup shown over a chart where it was touched: a title line, then one coloured
 * "label: value" line for each entry. show replaces what is shown, dismiss and clear hide it.
 */
package app.crash

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

class ValueBubble {

    private var popup: PopupWindow? = null

    /** The bubble's text size in pixels for [ctx]. */
    fun textSizeOf(ctx: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, ctx.resources.displayMetrics)

    fun show(anchor: View, touchX: Float, touchY: Float, title: String, entries: List<ColorEntry>) {
        dismiss()
        val ctx = anchor.context
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (textSizeOf(ctx) / 2).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.argb(0xE0, 0x21, 0x21, 0x21))
                cornerRadius = textSizeOf(ctx) / 2
            }
        }
        fun line(text: String, color: Int) = TextView(ctx).apply {
            this.text = text
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOf(ctx))
        }
        content.addView(line(title, Color.WHITE))
        entries.forEach { content.addView(line("${it.label}: ${it.value}", it.color)) }
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        popup = PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + touchX.toInt(), location[1] + touchY.toInt())
        }
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    fun clear() = dismiss()
}
