/*
 * Traversable with no elements; the shared EMPTY instance always hands out one empty iterator.
 */
package app.iterables;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptyIterable implements Traversable {
    public static final EmptyIterable EMPTY = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
