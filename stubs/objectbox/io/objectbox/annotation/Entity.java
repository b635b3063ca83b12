// Stand-in for ObjectBox's @io.objectbox.annotation.Entity, used on the project's entity classes.
// The real library cannot be used here: its native library is not served for Linux on Arm. It is
// a marker only; no processor reads it (the checked-in cursors and *_ classes are used).
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
