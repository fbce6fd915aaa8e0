/*
 * Holds a thrown exception as a value; equality and hash code follow the wrapped exception.
 */
package app.lang.values

import java.io.Serializable

internal class Failure internal constructor(
    @JvmField
    val exception: Throwable
) : Serializable {
    override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
