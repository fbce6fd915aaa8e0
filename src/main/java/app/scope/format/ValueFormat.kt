/*
 * Number formatting shared by the scope and flicker screens: a format that shows "--" for a
 * missing (NaN) reading.
 */
package app.scope.format

/** [value] in [format] (e.g. "%.2f"); NaN gives "--". */
fun formatValue(value: Float, format: String): String =
    if (value.isNaN()) "--" else String.format(format, value)
