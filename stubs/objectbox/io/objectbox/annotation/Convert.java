// Stand-in for ObjectBox's @io.objectbox.annotation.Convert, used on the entities' converted
// fields. The real library cannot be used here: its native library is not served for Linux on
// Arm. It is a marker only; the checked-in cursors call the converters themselves.
package io.objectbox.annotation;

import io.objectbox.converter.PropertyConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Convert {
    @SuppressWarnings("rawtypes")
    Class<? extends PropertyConverter> converter();

    Class<?> dbType();
}
