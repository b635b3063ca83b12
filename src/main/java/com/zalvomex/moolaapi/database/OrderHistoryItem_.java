/*
 * Describes the OrderHistoryItem entity to the ObjectBox store: entity id 11, fourteen Property
 * objects, the id getter and the cursor factory, all returned by the EntityInfo methods.
 * OrderHistoryItemCursor reads each Property's id from here when it writes an item, so changing an
 * id here changes the column that cursor writes to. buyer, paymentMethod, giftInfo, items and
 * invoice are stored as strings and turned into model objects by converter classes nested in
 * OrderHistoryItem. __INSTANCE is declared before the Property fields because static fields are
 * set in order and each Property needs it.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.Buyer;
import com.zalvomex.moolaapi.model.GiftInfo;
import com.zalvomex.moolaapi.model.Invoice;
import com.zalvomex.moolaapi.model.PaymentMethod;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "OrderHistoryItem". Can be used for QueryBuilder and for referencing DB names.
 */
public final class OrderHistoryItem_ implements EntityInfo<OrderHistoryItem> {

    public static final String __DB_NAME = "OrderHistoryItem";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "OrderHistoryItem";

    public static final Class<OrderHistoryItem> __ENTITY_CLASS = OrderHistoryItem.class;

    public static final CursorFactory<OrderHistoryItem> __CURSOR_FACTORY = new OrderHistoryItemCursor.Factory();
    /**
     * OrderHistoryItemCursor reads this getter directly, so both classes resolve ids the same way.
     */
    static final OrderHistoryItemIdGetter __ID_GETTER = new OrderHistoryItemIdGetter();

    public final static OrderHistoryItem_ __INSTANCE = new OrderHistoryItem_();

    /**
     * The second number is the ordinal, its position in __ALL_PROPERTIES, and the third is the
     * model property id that OrderHistoryItemCursor uses as its column key. For example, orderNo
     * has id 2, which the cursor reads as __ID_orderNo and writes through __id2.
     */
    public final static Property<OrderHistoryItem> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<OrderHistoryItem> orderNo =
            new Property<>(__INSTANCE, 1, 2, String.class, "orderNo");

    /**
     * Declared as String because BuyerConverter turns a Buyer into a string before storage; the
     * cursor passes that converted value in its first collect call.
     */
    public final static Property<OrderHistoryItem> buyer =
            new Property<>(__INSTANCE, 2, 3, String.class, "buyer", false, "buyer",
                    OrderHistoryItem.Companion.BuyerConverter.class, Buyer.class);

    public final static Property<OrderHistoryItem> status =
            new Property<>(__INSTANCE, 3, 4, String.class, "status");

    public final static Property<OrderHistoryItem> isVerificationRequired =
            new Property<>(__INSTANCE, 4, 16, Boolean.class, "isVerificationRequired");

    public final static Property<OrderHistoryItem> paymentMethod =
            new Property<>(__INSTANCE, 5, 17, String.class, "paymentMethod", false, "paymentMethod",
                    OrderHistoryItem.Companion.PaymentMethodConverter.class, PaymentMethod.class);

    public final static Property<OrderHistoryItem> paymentMethodType =
            new Property<>(__INSTANCE, 6, 10, String.class, "paymentMethodType");

    /**
     * A boxed Long, so the cursor writes it in its numeric batch and leaves it out when it is
     * null.
     */
    public final static Property<OrderHistoryItem> totalPurchaseAmountInCents =
            new Property<>(__INSTANCE, 7, 11, Long.class, "totalPurchaseAmountInCents");

    /**
     * The cursor writes this and isVerificationRequired as the integers 1 or 0, and leaves them
     * out when null.
     */
    public final static Property<OrderHistoryItem> isGift =
            new Property<>(__INSTANCE, 8, 12, Boolean.class, "isGift");

    public final static Property<OrderHistoryItem> giftInfo =
            new Property<>(__INSTANCE, 9, 13, String.class, "giftInfo", false, "giftInfo",
                    OrderHistoryItem.Companion.GiftInfoConverter.class, GiftInfo.class);

    /**
     * items holds a List of OrderHistoryDeal, and the converter turns the whole list into a single
     * string value.
     */
    public final static Property<OrderHistoryItem> items =
            new Property<>(__INSTANCE, 10, 5, String.class, "items", false, "items",
                    OrderHistoryItem.Companion.OrderHistoryDealConverter.class, List.class);

    public final static Property<OrderHistoryItem> invoice =
            new Property<>(__INSTANCE, 11, 15, String.class, "invoice", false, "invoice",
                    OrderHistoryItem.Companion.InvoiceConverter.class, Invoice.class);

    public final static Property<OrderHistoryItem> dateCreated =
            new Property<>(__INSTANCE, 12, 8, Long.class, "dateCreated");

    public final static Property<OrderHistoryItem> dateUpdated =
            new Property<>(__INSTANCE, 13, 9, Long.class, "dateUpdated");

    /**
     * Entries follow the ordinals from 0 to 13; a property placed out of order would no longer sit
     * at the index its ordinal gives.
     */
    @SuppressWarnings("unchecked")
    public final static Property<OrderHistoryItem>[] __ALL_PROPERTIES = new Property[]{
            id,
            orderNo,
            buyer,
            status,
            isVerificationRequired,
            paymentMethod,
            paymentMethodType,
            totalPurchaseAmountInCents,
            isGift,
            giftInfo,
            items,
            invoice,
            dateCreated,
            dateUpdated
    };

    public final static Property<OrderHistoryItem> __ID_PROPERTY = id;

    @Override
    public Class<OrderHistoryItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<OrderHistoryItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OrderHistoryItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OrderHistoryItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OrderHistoryItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID but written as a literal; the two must change together.
        return 11;
    }

    static final class OrderHistoryItemIdGetter implements IdGetter<OrderHistoryItem> {
        @Override
        public long getId(OrderHistoryItem object) {
            Long id = object.getId();
            // A null id becomes 0, and the cursor's getId returns this same result.
            return id != null ? id : 0;
        }
    }
}
