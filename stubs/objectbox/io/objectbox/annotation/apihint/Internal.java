// Stand-in for ObjectBox's @io.objectbox.annotation.apihint.Internal, found on some checked-in
// cursors. The real library cannot be used here: its native library is not served for Linux on
// Arm. It is a marker only.
package io.objectbox.annotation.apihint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
