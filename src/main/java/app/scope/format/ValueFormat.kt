/*
 * Number formatting shared by the scope and flicker screens: a format that shows "--" for a
 * missing (NaN) reading, and the divisor, unit prefix and decimals chosen from a PT/CT ratio.
 */
package app.scope.format

/** [value] in [format] (e.g. "%.2f"); NaN gives "--". */
fun formatValue(value: Float, format: String): String =
    if (value.isNaN()) "--" else String.format(format, value)

/** Divisor and unit for readings behind a ratio: 1000 and "kV" from a ratio of 1000 up. */
fun dynamicUnit(ratio: Float, base: String): Pair<Float, String> = when {
    ratio >= 1_000_000f -> 1_000_000f to "M$base"
    ratio >= 1_000f -> 1_000f to "k$base"
    else -> 1f to base
}

/** Decimals for currents: the larger the CT ratio, the fewer. */
fun decimalPlaces(ratio: Float): Int = when {
    ratio >= 100f -> 1
    ratio > 1f -> 2
    else -> 3
}
