// Stand-in for ObjectBox's io.objectbox.internal.CursorFactory, implemented by the checked-in
// cursors' Factory classes. The real library cannot be used here: its native library is not
// served for Linux on Arm.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
