/*
 * Minimal contract for anything that can supply a raw Iterator.
 */
package app.iterables;

import java.util.Iterator;

public interface Traversable {
    Iterator iterator();
}
