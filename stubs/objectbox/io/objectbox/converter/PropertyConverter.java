// Stand-in for ObjectBox's io.objectbox.converter.PropertyConverter, implemented by the entities'
// converters and called by the checked-in cursors. The real library cannot be used here: its
// native library is not served for Linux on Arm.
package io.objectbox.converter;

/**
 * Converts an entity property of type P to the database type D and back.
 */
public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
