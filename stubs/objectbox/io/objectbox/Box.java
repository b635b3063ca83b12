// Stand-in for ObjectBox's io.objectbox.Box (put, get, getAll, remove, removeAll, isEmpty, count,
// query), used by the *Box.kt helpers. The real library cannot be used here: its native library
// is not served for Linux on Arm. Objects live in memory: put runs the entity's checked-in cursor,
// whose collect calls deliver the row (property id -> stored value) and get the id; queries are
// evaluated against those rows. get/getAll/queries return the stored instances themselves.
package io.objectbox;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final int idPropertyId;
    private final long cursorHandle;
    private final Cursor<T> cursor;

    // Both keyed by id, in ObjectBox's (unsigned) id order.
    private final TreeMap<Long, T> objects = new TreeMap<>(Long::compareUnsigned);
    private final Map<Long, Map<Integer, Object>> rows = new HashMap<>();
    /** The highest id used so far; a new object gets the next one. */
    private long lastId;

    // State of the put in progress (only touched under store.lock).
    private Map<Integer, Object> pendingRow;
    private boolean completed;
    private long completedId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.idPropertyId = entityInfo.getIdProperty().id;
        this.cursorHandle = Cursor.newHandle();
        this.cursor = entityInfo.getCursorFactory().createCursor(new Transaction(), cursorHandle, store);
    }

    /**
     * Inserts or updates the object. An id of 0 (or null) gets the next free id, which is set on
     * the object; a non-zero id is kept, replacing any object stored under it.
     */
    public long put(T entity) {
        synchronized (store.lock) {
            Cursor.openHandle(cursorHandle, this);
            pendingRow = null;
            completed = false;
            try {
                cursor.put(entity);
                if (!completed) {
                    throw new IllegalStateException("The cursor's put did not complete");
                }
                long id = completedId;
                Map<Integer, Object> row = pendingRow != null ? pendingRow : new HashMap<>();
                row.put(idPropertyId, id);
                rows.put(id, row);
                objects.put(id, entity);
                return id;
            } finally {
                pendingRow = null;
                completed = false;
                Cursor.closeHandle(cursorHandle);
            }
        }
    }

    /** Puts each object of the collection; null is ignored. */
    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (store.lock) {
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    /** Returns the object stored under the id, or null. */
    public T get(long id) {
        synchronized (store.lock) {
            return objects.get(id);
        }
    }

    /** Returns all stored objects in id order. */
    public List<T> getAll() {
        synchronized (store.lock) {
            return new ArrayList<>(objects.values());
        }
    }

    public long count() {
        synchronized (store.lock) {
            return objects.size();
        }
    }

    public boolean isEmpty() {
        synchronized (store.lock) {
            return objects.isEmpty();
        }
    }

    /** Removes the object stored under this object's id, if any. */
    public void remove(T entity) {
        synchronized (store.lock) {
            removeId(entityInfo.getIdGetter().getId(entity));
        }
    }

    /** Removes each object of the collection; null is ignored. */
    public void remove(Collection<T> entities) {
        if (entities == null) {
            return;
        }
        synchronized (store.lock) {
            for (T entity : entities) {
                remove(entity);
            }
        }
    }

    /** Removes every object. Ids already used are not handed out again. */
    public void removeAll() {
        synchronized (store.lock) {
            objects.clear();
            rows.clear();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For QueryBuilder's queries: the stored objects whose row matches, in id order. */
    @Internal
    public List<T> internalFind(Predicate<Map<Integer, Object>> condition) {
        synchronized (store.lock) {
            List<T> result = new ArrayList<>();
            for (Map.Entry<Long, T> entry : objects.entrySet()) {
                if (condition == null || condition.test(rows.get(entry.getKey()))) {
                    result.add(entry.getValue());
                }
            }
            return result;
        }
    }

    private void removeId(long id) {
        objects.remove(id);
        rows.remove(id);
    }

    // ---- called by Cursor's collect calls during put ----

    void collectStart() {
        pendingRow = new HashMap<>();
        completed = false;
    }

    void collectValue(int propertyId, Object value) {
        if (propertyId == 0 || value == null) {
            return;
        }
        if (pendingRow == null) {
            pendingRow = new HashMap<>();
        }
        pendingRow.put(propertyId, value);
    }

    long collectComplete(long key) {
        long id;
        if (key == 0) {
            id = ++lastId;
        } else {
            id = key;
            if (key > lastId) {
                lastId = key;
            }
        }
        completedId = id;
        completed = true;
        return id;
    }
}
