/*
 * Describes the ProcessingCard entity to the ObjectBox store through one shared singleton. It
 * holds one Property per stored field, the id property, an id getter and a cursor factory, and the
 * EntityInfo methods hand these out. paymentMethod and invoice are kept as strings, and
 * ProcessingCard's nested converters turn them into PaymentMethod and Invoice objects.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.Invoice;
import com.zalvomex.moolaapi.model.PaymentMethod;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ProcessingCard_ implements EntityInfo<ProcessingCard> {

    /**
     * Declared before every Property because each Property constructor receives it as its owner.
     * Static fields initialise in textual order, so moving it below them would pass them null.
     */
    public final static ProcessingCard_ __INSTANCE = new ProcessingCard_();

    // Properties
    public static final Property<ProcessingCard> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Schema ids do not follow ordinal order here: orderNo is ordinal 1 but id 7, and checkOrder
     * is ordinal 7 but id 8. The two numbers must not be swapped or derived from each other.
     */
    public static final Property<ProcessingCard> orderNo = new Property<>(__INSTANCE, 1, 7, String.class, "orderNo");

    public static final Property<ProcessingCard> name = new Property<>(__INSTANCE, 2, 2, String.class, "name");

    public static final Property<ProcessingCard> imgUrl = new Property<>(__INSTANCE, 3, 3, String.class, "imgUrl");

    public static final Property<ProcessingCard> type = new Property<>(__INSTANCE, 4, 4, String.class, "type");

    public static final Property<ProcessingCard> merchantId = new Property<>(__INSTANCE, 5, 5, Long.class, "merchantId");

    public static final Property<ProcessingCard> status = new Property<>(__INSTANCE, 6, 6, String.class, "status");

    public static final Property<ProcessingCard> checkOrder = new Property<>(__INSTANCE, 7, 8, Boolean.class, "checkOrder");

    public static final Property<ProcessingCard> isGift = new Property<>(__INSTANCE, 8, 10, Boolean.class, "isGift");

    public static final Property<ProcessingCard> isVerificationRequired = new Property<>(__INSTANCE, 9, 15, Boolean.class, "isVerificationRequired");

    /**
     * Stored as a String column; the converter class and PaymentMethod target type tell the store
     * how to map between the two on read and write.
     */
    public static final Property<ProcessingCard> paymentMethod = new Property<>(__INSTANCE, 10, 16, String.class, "paymentMethod", false, "paymentMethod", ProcessingCard.PaymentMethodConverter.class, PaymentMethod.class);

    public static final Property<ProcessingCard> paymentType = new Property<>(__INSTANCE, 11, 11, String.class, "paymentType");

    public static final Property<ProcessingCard> invoice = new Property<>(__INSTANCE, 12, 13, String.class, "invoice", false, "invoice", ProcessingCard.InvoiceConverter.class, Invoice.class);

    /**
     * Index i of this array must hold the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ProcessingCard>[] __ALL_PROPERTIES = new Property[]{
            id,
            orderNo,
            name,
            imgUrl,
            type,
            merchantId,
            status,
            checkOrder,
            isGift,
            isVerificationRequired,
            paymentMethod,
            paymentType,
            invoice
    };

    public static final Property<ProcessingCard> __ID_PROPERTY = id;

    public final static CursorFactory<ProcessingCard> __CURSOR_FACTORY = new ProcessingCardCursor.Factory();

    static final ProcessingCardIdGetter __ID_GETTER = new ProcessingCardIdGetter();

    /**
     * A null id maps to 0, the store's value for an object not yet saved, so a freshly built card
     * yields 0.
     */
    static final class ProcessingCardIdGetter implements IdGetter<ProcessingCard> {
        public long getId(ProcessingCard object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    @Override
    public Class<ProcessingCard> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** Id for DB schema */
    public static final int __ENTITY_ID = 12;

    /** DB name of the entity (table) */
    public static final String __DB_NAME = "ProcessingCard";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /** Class of the associated entity */
    public static final Class<ProcessingCard> __ENTITY_CLASS = ProcessingCard.class;

    @Override
    public int getEntityId() {
        // Returns the literal rather than __ENTITY_ID, so both must change together.
        return 12;
    }

    /** Name of the entity */
    public static final String __ENTITY_NAME = "ProcessingCard";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ProcessingCard>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ProcessingCard> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ProcessingCard> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProcessingCard> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
