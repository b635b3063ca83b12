// Stand-in for ObjectBox's io.objectbox.EntityInfo, implemented by the checked-in *_ classes and
// read by the in-memory BoxStore. The real library cannot be used here: its native library is not
// served for Linux on Arm.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
