/*
 * Describes the OrderStatusMapping entity to ObjectBox: its name, entity id and class, the five
 * Property objects used in queries and by the cursor, the id getter and the cursor factory. Every
 * EntityInfo getter simply returns one of these static fields. Static fields initialise from top
 * to bottom, so __INSTANCE exists before the Property constructors that receive it.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "OrderStatusMapping". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OrderStatusMapping_ implements EntityInfo<OrderStatusMapping> {

    public final static String __DB_NAME = "OrderStatusMapping";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "OrderStatusMapping";
    public final static Class<OrderStatusMapping> __ENTITY_CLASS = OrderStatusMapping.class;
    /**
     * Links this metadata to OrderStatusMappingCursor, whose put reads the property ids declared
     * below.
     */
    public final static CursorFactory<OrderStatusMapping> __CURSOR_FACTORY = new OrderStatusMappingCursor.Factory();
    final static OrderStatusMappingIdGetter __ID_GETTER = new OrderStatusMappingIdGetter();
    /**
     * Must stay above the Property fields: they take __INSTANCE at construction and would get null
     * if it were declared later.
     */
    public static final OrderStatusMapping_ __INSTANCE = new OrderStatusMapping_();

    /**
     * The first number is the property's position in __ALL_PROPERTIES and the second its property
     * id. The trailing true and name mark this one as the id property, which the other four, built
     * with the shorter form, are not.
     */
    public static final Property<OrderStatusMapping> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<OrderStatusMapping> status =
            new Property<>(__INSTANCE, 1, 2, String.class, "status");

    public static final Property<OrderStatusMapping> type =
            new Property<>(__INSTANCE, 2, 3, String.class, "type");

    public static final Property<OrderStatusMapping> displayText =
            new Property<>(__INSTANCE, 3, 4, String.class, "displayText");

    /**
     * Stored as a nullable Boolean; the cursor writes true as 1 and false as 0.
     */
    public static final Property<OrderStatusMapping> showOrderHistory =
            new Property<>(__INSTANCE, 4, 5, Boolean.class, "showOrderHistory");

    /**
     * Order must match each property's first constructor argument, 0 to 4, since that number is
     * its position here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OrderStatusMapping>[] __ALL_PROPERTIES = new Property[]{
            id,
            status,
            type,
            displayText,
            showOrderHistory
    };
    public final static Property<OrderStatusMapping> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<OrderStatusMapping> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<OrderStatusMapping>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OrderStatusMapping> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OrderStatusMapping> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OrderStatusMapping> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * An unsaved object whose id is still null reports 0, the id ObjectBox treats as a new object.
     */
    static final class OrderStatusMappingIdGetter implements IdGetter<OrderStatusMapping> {
        @Override
        public long getId(OrderStatusMapping object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
