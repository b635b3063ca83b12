// Stand-in for ObjectBox's io.objectbox.query.Query (find, findFirst, findUnique), used by the
// *Box.kt helpers. The real library cannot be used here: its native library is not served for
// Linux on Arm. Each call evaluates the conditions against the box's current contents.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> condition;

    Query(Box<T> box, Predicate<Map<Integer, Object>> condition) {
        this.box = box;
        this.condition = condition;
    }

    /** All matching objects, in id order, as a new mutable list. */
    public List<T> find() {
        return box.internalFind(condition);
    }

    /** The matching object with the lowest id, or null. */
    public T findFirst() {
        List<T> found = box.internalFind(condition);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The only matching object, or null; more than one match throws. */
    public T findUnique() {
        List<T> found = box.internalFind(condition);
        // ObjectBox reports more than one match with its own NonUniqueResultException, but this
        // stub throws a plain IllegalStateException.
        if (found.size() > 1) {
            throw new IllegalStateException("Query does not have a unique result (result count: " + found.size() + ")");
        }
        return found.isEmpty() ? null : found.get(0);
    }
}
