// Stand-in for ObjectBox's @io.objectbox.annotation.Id, used on the entities' id fields. The real
// library cannot be used here: its native library is not served for Linux on Arm. It is a marker
// only; the store takes the id property from the checked-in *_ classes.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {
    /** True when callers choose the id themselves instead of letting the store assign one. */
    boolean assignable() default false;
}
