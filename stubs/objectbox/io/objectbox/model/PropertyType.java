// Stand-in for ObjectBox's io.objectbox.model.PropertyType (the type codes MyObjectBox passes to
// ModelBuilder). The real library cannot be used here: its native library is not served for
// Linux on Arm. Only the codes the project uses are defined.
package io.objectbox.model;

public final class PropertyType {
    public static final int Bool = 1;
    public static final int Int = 5;
    public static final int Long = 6;
    public static final int Double = 8;
    public static final int String = 9;

    private PropertyType() {
    }
}
