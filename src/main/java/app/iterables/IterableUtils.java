/*
 * Copies a Traversable's elements into a List, picking the list's form by how many elements the
 * iterator yields before it runs out.
 */
package app.iterables;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends ListBase {
    public static List toList(Traversable traversable) {
        Iterator it = traversable.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        // Exactly one element: returns a single-element list rather than allocating an ArrayList.
        if (!it.hasNext()) {
            return CollectionsKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
