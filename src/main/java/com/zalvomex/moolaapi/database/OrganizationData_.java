/*
 * Holds the ObjectBox metadata for OrganizationData: names, entity id, class, five Property
 * objects, the id getter and the cursor factory, each returned by one EntityInfo getter.
 * OrganizationDataCursor reads the property ids here when writing fields, and queries use the same
 * Property objects to name fields. Field order matters, because __INSTANCE has to be built before
 * the properties that refer to it.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OrganizationData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OrganizationData_ implements EntityInfo<OrganizationData> {

    public final static String __DB_NAME = "OrganizationData";
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "OrganizationData";
    public final static Class<OrganizationData> __ENTITY_CLASS = OrganizationData.class;
    /**
     * Ties this entity to OrganizationDataCursor, so the store knows which cursor writes its
     * objects.
     */
    public final static CursorFactory<OrganizationData> __CURSOR_FACTORY = new OrganizationDataCursor.Factory();
    final static OrganizationDataIdGetter __ID_GETTER = new OrganizationDataIdGetter();
    /**
     * Declared ahead of the properties so each Property constructor receives a non-null instance.
     */
    public static final OrganizationData_ __INSTANCE = new OrganizationData_();

    /**
     * Position 0 and property id 1; the true flag marks it as the entity's id property.
     */
    public static final Property<OrganizationData> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<OrganizationData> type =
            new Property<>(__INSTANCE, 1, 2, String.class, "type");

    /**
     * userId and merchantId are nullable Long, so the cursor sends property id 0 for them when
     * they are null and nothing is stored.
     */
    public static final Property<OrganizationData> userId =
            new Property<>(__INSTANCE, 2, 3, Long.class, "userId");

    public static final Property<OrganizationData> merchantId =
            new Property<>(__INSTANCE, 3, 4, Long.class, "merchantId");

    /**
     * Position 4 here, although the cursor places categoryEnum among its string slots next to
     * type.
     */
    public static final Property<OrganizationData> categoryEnum =
            new Property<>(__INSTANCE, 4, 5, String.class, "categoryEnum");

    /**
     * Holds every property in position order, id first; adding a field means adding it here with
     * the next position.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OrganizationData>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            userId,
            merchantId,
            categoryEnum
    };
    public final static Property<OrganizationData> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<OrganizationData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<OrganizationData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OrganizationData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OrganizationData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OrganizationData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Turns a null id into 0, which the cursor sends to the store so it assigns a new id.
     */
    static final class OrganizationDataIdGetter implements IdGetter<OrganizationData> {
        @Override
        public long getId(OrganizationData object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
