// Stand-in for ObjectBox's io.objectbox.internal.IdGetter, implemented by the checked-in *_
// classes. The real library cannot be used here: its native library is not served for Linux on
// Arm.
package io.objectbox.internal;

public interface IdGetter<T> {
    /** Returns the object's id, 0 when it has none yet. */
    long getId(T object);
}
