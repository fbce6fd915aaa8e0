/*
 * Function object that multiplies sizeProvider.textSizeOf(ctx) by 12 for mode 0, or by 8 for any
 * other mode, and truncates the product to Int.
 */
package app.crash

import android.content.Context

class ContextDpConverter(
    private val sizeProvider: ValueBubble,
    private val mode: Int
) : (Context) -> Int {

    override fun invoke(ctx: Context): Int {
        val factor = when (this.mode) {
            0 -> 12f
            else -> 8f
        }
        return (this.sizeProvider.textSizeOf(ctx) * factor).toInt()
    }
}
