/*
 * An immutable record of one detail entry's readings, with its display unit.
 */
package app.harmonic.model

data class DetailInfo(
    val title: String,
    val value: Float,
    val percent: Float,
    val freq: Float,
    val angle: Float,
    val unit: String
)
