/*
 * Wraps an existing Iterator as a Traversable; iterator() always returns that same single-pass
 * iterator.
 */
package app.iterables;

import java.util.Iterator;

public final class IteratorWrapper implements Traversable {
    public final Iterator source;

    public IteratorWrapper(Iterator it) {
        this.source = it;
    }

    @Override
    public final Iterator iterator() {
        return this.source;
    }
}
