/*
 * Supplies the metadata ObjectBox needs for Payment: entity name and id, class, three Property
 * objects, the id getter and the PaymentCursor factory, each exposed through an EntityInfo getter.
 * The paymentMethod property carries a converter so MoolaPaymentMethod values are stored as
 * strings. __INSTANCE is created before the properties that point back at it.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MoolaPaymentMethod;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Payment". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Payment_ implements EntityInfo<Payment> {

    public final static String __DB_NAME = "Payment";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "Payment";
    public final static Class<Payment> __ENTITY_CLASS = Payment.class;
    public final static CursorFactory<Payment> __CURSOR_FACTORY = new PaymentCursor.Factory();
    final static PaymentIdGetter __ID_GETTER = new PaymentIdGetter();
    public static final Payment_ __INSTANCE = new Payment_();

    public static final Property<Payment> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Declared with Long.TYPE, the primitive long, so userId cannot be null, unlike the boxed id.
     */
    public static final Property<Payment> userId =
            new Property<>(__INSTANCE, 1, 2, Long.TYPE, "userId");

    /**
     * Stored as a String: the converter class maps MoolaPaymentMethod to and from it. Its property
     * id is 7 while its position is 2, so the two numbers cannot be assumed equal.
     */
    public static final Property<Payment> paymentMethod = new Property<>(__INSTANCE, 2, 7, String.class, "paymentMethod", false,
            "paymentMethod", Payment.MoolaPaymentMethodConverter.class, MoolaPaymentMethod.class);

    /**
     * Positions 0, 1 and 2 in this array match each property's first constructor argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Payment>[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            paymentMethod
    };
    public final static Property<Payment> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Payment> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Payment>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Payment> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Payment> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Payment> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reports 0 for an object with a null id, so it counts as not yet stored.
     */
    static final class PaymentIdGetter implements IdGetter<Payment> {
        @Override
        public long getId(Payment object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
