// Stand-in for ObjectBox's io.objectbox.Cursor: the base class of the checked-in *Cursor classes
// and the static collect* calls their put(T) makes. The real library cannot be used here: its
// native library is not served for Linux on Arm. Instead of native code, the collect calls hand
// (property id, value) pairs to the in-memory Box that owns the cursor handle; the call carrying
// PUT_FLAG_COMPLETE gets the id (kept, or newly assigned) back, which the cursor sets on the
// entity.
package io.objectbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {
    /** First collect call of a put: starts a new row. */
    protected static final int PUT_FLAG_FIRST = 1;
    /** Last collect call of a put: finishes the row and returns its id. */
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong();
    /** Cursor handles with a put running, and the boxes that receive their collect calls. */
    private static final Map<Long, Box<?>> SINKS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    /** The handle passed to the collect calls. */
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    /**
     * Unlike ObjectBox, whose Cursor constructor rejects a null transaction and checks each
     * property's id against the native model, this constructor stores its arguments as given.
     */
    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    /** Returns the entity's id, 0 when it has none yet. */
    public abstract long getId(T entity);

    /** Stores the entity, sets the id it got on it and returns that id. */
    public abstract long put(T entity);

    // ---- handle registry (used by Box; a handle is open only while its box runs a put) ----

    static long newHandle() {
        return NEXT_HANDLE.incrementAndGet();
    }

    static void openHandle(long handle, Box<?> box) {
        SINKS.put(handle, box);
    }

    static void closeHandle(long handle) {
        SINKS.remove(handle);
    }

    private static Box<?> sink(long cursor, int flags) {
        Box<?> box = SINKS.get(cursor);
        if (box == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            box.collectStart();
        }
        return box;
    }

    private static long finish(Box<?> box, long key, int flags) {
        return (flags & PUT_FLAG_COMPLETE) != 0 ? box.collectComplete(key) : 0;
    }

    // ---- the collect calls of the checked-in cursors. A property id of 0 leaves the slot out
    // (the value is null). Integer slots (long, int; booleans come as 1 or 0) are kept as Long,
    // floating ones as Double. ----

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Box<?> box = sink(cursor, flags);
        box.collectValue(idStr1, valueStr1);
        box.collectValue(idStr2, valueStr2);
        box.collectValue(idStr3, valueStr3);
        box.collectValue(idStr4, valueStr4);
        return finish(box, keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3,
                                        int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2,
                                        int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1,
                                        int idDouble1, double valueDouble1) {
        Box<?> box = sink(cursor, flags);
        box.collectValue(idStr1, valueStr1);
        box.collectValue(idStr2, valueStr2);
        box.collectValue(idStr3, valueStr3);
        box.collectValue(idBA1, valueBA1);
        box.collectValue(idLong1, valueLong1);
        box.collectValue(idLong2, valueLong2);
        box.collectValue(idLong3, valueLong3);
        box.collectValue(idInt1, (long) valueInt1);
        box.collectValue(idInt2, (long) valueInt2);
        box.collectValue(idInt3, (long) valueInt3);
        box.collectValue(idFloat1, (double) valueFloat1);
        box.collectValue(idDouble1, valueDouble1);
        return finish(box, keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Box<?> box = sink(cursor, flags);
        box.collectValue(idLong1, valueLong1);
        box.collectValue(idLong2, valueLong2);
        box.collectValue(idLong3, valueLong3);
        box.collectValue(idLong4, valueLong4);
        return finish(box, keyIfComplete, flags);
    }
}
