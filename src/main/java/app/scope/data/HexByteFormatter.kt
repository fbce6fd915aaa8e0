/*
 * The conversion is chosen once through the constructor, and the instance is then used as a plain
 * (Any?) -> Any? function. The input must match the kind, or the cast throws ClassCastException.
 */
package app.scope.data

import android.content.Context

/** Formats a byte as two hex digits; kind 3 instead yields a context's display density. */
class HexByteFormatter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Java's Formatter prints a negative Byte as unsigned, so -1 gives FF. Kinds 0, 1,
            // 2 and the masked else branch therefore give the same text.
            0 -> java.lang.String.format("%02X", value as Byte)
            1 -> java.lang.String.format("%02X", value as Byte)
            2 -> java.lang.String.format("%02X", value as Byte)
            // Kind 3 takes a Context instead of a Byte and returns a Float instead of a
            // String.
            3 -> (value as Context).resources.displayMetrics.density
            else -> java.lang.String.format("%02X", (value as Byte).toInt() and 0xff)
        }
    }
}
