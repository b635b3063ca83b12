// Stand-in for ObjectBox's @io.objectbox.annotation.Transient, used on entity fields. The real
// library cannot be used here: its native library is not served for Linux on Arm. It is a marker
// only; what is stored is decided by the checked-in cursors.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Transient {
}
