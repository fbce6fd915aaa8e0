/*
 * Exposes the keys of a MapBuilder as a mutable set with no storage of its own: reads, writes and
 * iteration go straight to the builder, so set and map always share one state, and every mutating
 * path first runs the builder's checkIsMutable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package map.builders

import java.io.NotSerializableException
import java.io.Serializable
import kotlin.collections.builders.MapBuilder
import kotlin.collections.builders.SerializedCollection

/** Mutable set view backed by a [MapBuilder]. */
internal class MapBuilderKeys<E>(
    val backing: MapBuilder<E, *>
) : AbstractMutableSet<E>(), Serializable {

    override val size: Int get() = backing.size

    override fun add(element: E): Boolean {
        // Reports whether the builder's addKey returned a non-negative value.
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Checked up front because the inherited addAll calls add once per element, so for an
        // empty argument the check would otherwise never run.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override operator fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun remove(element: E): Boolean {
        // Checked before the lookup, so it runs even when the element is absent.
        backing.checkIsMutable()
        return backing.removeKey(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    companion object {
        val EMPTY: MapBuilderKeys<Nothing> = MapBuilderKeys(MapBuilder.Empty)
    }

    private fun writeReplace(): Any {
        // Serialization swaps in a SerializedCollection form, allowed only once the builder is
        // read-only.
        if (!backing.isReadOnly) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SerializedCollection(this, SerializedCollection.tagSet)
    }
}
