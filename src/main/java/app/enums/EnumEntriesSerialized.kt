/*
 * Stands in for an entries list during serialization and keeps only the enum class. On read,
 * readResolve replaces it with an EnumEntriesList over that class's current constants.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(
    entries: Array<E>,
) : Serializable {

    @Suppress("UNCHECKED_CAST")
    val enumClass = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any = EnumEntriesList(enumClass.enumConstants!!)

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
