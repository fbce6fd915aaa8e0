/*
 * Read-only list over an enum's constants. Each constant sits at the index equal to its ordinal,
 * so membership and index lookups check one slot instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<E : Enum<E>>(
    val entries: Array<E>,
) : AbstractList<E>(), Serializable {

    /**
     * Serialization stores an EnumEntriesSerialized in place of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        val ordinal = element.ordinal
        // The identity check rejects a constant of another enum whose ordinal happens to be in
        // range. Ordinal 5 with three entries gives false.
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): E {
        val length = entries.size
        if (index !in 0 until length) throw IndexOutOfBoundsException(
            "index: $index, size: $length"
        )
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Constants are unique, so the first and last index are the same.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
