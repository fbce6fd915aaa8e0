/*
 * Serializable pair of two nullable values, printed as (first, second).
 */
package app.lang.values

import java.io.Serializable

/**
 * 2-元组。
 */
data class ValuePair(
    val first: Any?,
    val second: Any?
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
