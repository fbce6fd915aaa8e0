/*
 * Holds either a success value or a Failure in one untyped field, and toString tells the two apart
 * by checking for Failure.
 */
package app.lang.values

import java.io.Serializable

internal class Result @PublishedApi internal constructor(
    @JvmField
    val value: Any?
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Result && value == other.value

    /**
     * A null success value hashes to 0.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String =
        when (value) {
            is Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }

    companion object {
        /**
         * Takes the raw stored value, not a Result: a Failure yields its exception, and anything
         * else yields null.
         */
        @JvmStatic
        fun exceptionOrNull(result: Any?): Throwable? =
            when (result) {
                is Failure -> result.exception
                else -> null
            }
    }
}
