// Stand-in for ObjectBox's io.objectbox.Property, created by the checked-in *_ classes; the
// cursors read its id and queries name it. The real library cannot be used here: its native
// library is not served for Linux on Arm.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

/**
 * One property of entity ENTITY. {@link #id} is the model's property id: the key under which the
 * cursors hand its value to the store, and which queries look up.
 */
public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    /** The type stored in the database (String for converted properties). */
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    @SuppressWarnings("rawtypes")
    public final Class<? extends PropertyConverter> converterClass;
    /** The entity-side type of a converted property. */
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    @SuppressWarnings("rawtypes")
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName, Class<? extends PropertyConverter> converterClass,
                    Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
