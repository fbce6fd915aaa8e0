/*
 * Stands in for an entries list during serialization and keeps only the enum class. On read,
 * readResolve replaces it with CoroutineChecks.enumEntries over that class's current constants.
 */
package app.enums

import A.CoroutineChecks
import java.io.Serializable

internal class EnumEntriesSerialized(
    entries: Array<out Enum<*>>,
) : Serializable {

    val enumClass = entries.javaClass.componentType!!

    private fun readResolve(): Any = CoroutineChecks.enumEntries(enumClass.enumConstants!!)

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
