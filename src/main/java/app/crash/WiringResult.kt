/*
 * The outcome of reading the wiring mode (input register 0x2C27): a mode 1..10, another value, or
 * a failed read.
 */
package app.crash

sealed class WiringResult {
    data class Valid(val mode: Int) : WiringResult()
    data class Invalid(val value: Int) : WiringResult()
    data class Error(val reason: String) : WiringResult()
}
