/*
 * Serializable triple of three nullable values, printed as (first, second, third).
 */
package app.lang.values

import java.io.Serializable

/**
 * 3-元组。
 */
data class ValueTriple(
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Serializable {
    override fun toString(): String = "($first, $second, $third)"
}
