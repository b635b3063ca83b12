// Stand-in for ObjectBox's io.objectbox.BoxStore (boxFor, isClosed), used by database/ObjectBox.kt
// and the *Box.kt helpers. The real library cannot be used here: its native library is not served
// for Linux on Arm. This store keeps every entity's objects in memory for the life of the
// BoxStore; nothing is written to disk.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    /** One lock for the whole store: every box operation and query runs under it. */
    final Object lock = new Object();
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entityInfos) {
            entityInfos.put(info.getEntityClass(), info);
        }
    }

    /** Returns the one box of this store for the given entity class. */
    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("Store is closed");
            }
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
                if (info == null) {
                    throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it and trigger generation again.");
                }
                box = new Box<>(this, info);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Marks the store closed (boxFor then fails); ObjectBox.init builds a new, empty one. */
    public void close() {
        synchronized (lock) {
            closed = true;
            boxes.clear();
        }
    }
}
