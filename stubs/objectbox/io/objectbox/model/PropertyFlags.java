// Stand-in for ObjectBox's io.objectbox.model.PropertyFlags (the bit flags MyObjectBox passes to
// ModelBuilder). The real library cannot be used here: its native library is not served for
// Linux on Arm. Only the flags the project uses are defined.
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NON_PRIMITIVE_TYPE = 2;
    public static final int NOT_NULL = 4;
    public static final int ID_SELF_ASSIGNABLE = 32768;

    private PropertyFlags() {
    }
}
