/*
 * Writes OrderHistoryItem objects into the ObjectBox store. put reads each field and converts the
 * structured ones (buyer, payment method, gift info, items, invoice) to their stored string form
 * with converters held by the cursor. It then passes the values to the native store in three
 * collect calls. The first two carry string columns, and the last carries the numeric and boolean
 * columns together with the key and returns the id the store assigned. Property ids are read once
 * from OrderHistoryItem_ into static fields, and the nested Factory is how OrderHistoryItem_
 * creates these cursors.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.Buyer;
import com.zalvomex.moolaapi.model.GiftInfo;
import com.zalvomex.moolaapi.model.Invoice;
import com.zalvomex.moolaapi.model.OrderHistoryDeal;
import com.zalvomex.moolaapi.model.PaymentMethod;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Entity cursor class for OrderHistoryItem
 */
public final class OrderHistoryItemCursor extends Cursor<OrderHistoryItem> {

    /**
     * Shares the id getter from OrderHistoryItem_, so getId reports ids exactly as that class
     * does, with null as 0.
     */
    private static final OrderHistoryItem_.OrderHistoryItemIdGetter ID_GETTER = OrderHistoryItem_.__ID_GETTER;


    /**
     * Each constant is the model property id of one field, taken from the second number passed to
     * its Property in OrderHistoryItem_. The __idN locals in put are named after these values, for
     * example __id2 for orderNo.
     */
    private final static int __ID_orderNo = OrderHistoryItem_.orderNo.id;
    private final static int __ID_buyer = OrderHistoryItem_.buyer.id;
    private final static int __ID_status = OrderHistoryItem_.status.id;
    private final static int __ID_isVerificationRequired = OrderHistoryItem_.isVerificationRequired.id;
    private final static int __ID_paymentMethod = OrderHistoryItem_.paymentMethod.id;
    private final static int __ID_paymentMethodType = OrderHistoryItem_.paymentMethodType.id;
    private final static int __ID_totalPurchaseAmountInCents = OrderHistoryItem_.totalPurchaseAmountInCents.id;
    private final static int __ID_isGift = OrderHistoryItem_.isGift.id;
    private final static int __ID_giftInfo = OrderHistoryItem_.giftInfo.id;
    private final static int __ID_items = OrderHistoryItem_.items.id;
    private final static int __ID_invoice = OrderHistoryItem_.invoice.id;
    private final static int __ID_dateCreated = OrderHistoryItem_.dateCreated.id;
    private final static int __ID_dateUpdated = OrderHistoryItem_.dateUpdated.id;

    /**
     * One converter per converted field is created with the cursor and reused on every put.
     */
    private final OrderHistoryItem.Companion.BuyerConverter buyerConverter = new OrderHistoryItem.Companion.BuyerConverter();
    private final OrderHistoryItem.Companion.PaymentMethodConverter paymentMethodConverter = new OrderHistoryItem.Companion.PaymentMethodConverter();
    private final OrderHistoryItem.Companion.GiftInfoConverter giftInfoConverter = new OrderHistoryItem.Companion.GiftInfoConverter();
    private final OrderHistoryItem.Companion.OrderHistoryDealConverter itemsConverter = new OrderHistoryItem.Companion.OrderHistoryDealConverter();
    private final OrderHistoryItem.Companion.InvoiceConverter invoiceConverter = new OrderHistoryItem.Companion.InvoiceConverter();

    public OrderHistoryItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrderHistoryItem_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrderHistoryItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(OrderHistoryItem entity) {
        String orderNo = entity.getOrderNo();
        // A null field gets property id 0 instead of its real id, which leaves that slot out of
        // the write. Because each converter is called only when the id is non-zero, no converter
        // is ever passed null.
        int __id2 = orderNo != null ? __ID_orderNo : 0;
        Buyer buyer = entity.getBuyer();
        int __id3 = buyer != null ? __ID_buyer : 0;
        String status = entity.getStatus();
        int __id4 = status != null ? __ID_status : 0;
        PaymentMethod paymentMethod = entity.getPaymentMethod();
        int __id17 = paymentMethod != null ? __ID_paymentMethod : 0;

        // PUT_FLAG_FIRST opens a write spread over several calls. The key argument stays 0 here
        // because only the final call supplies the id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, orderNo,
                __id3, __id3 != 0 ? buyerConverter.convertToDatabaseValue(buyer) : null,
                __id4, status,
                __id17, __id17 != 0 ? paymentMethodConverter.convertToDatabaseValue(paymentMethod) : null);

        String paymentMethodType = entity.getPaymentMethodType();
        int __id10 = paymentMethodType != null ? __ID_paymentMethodType : 0;
        GiftInfo giftInfo = entity.getGiftInfo();
        int __id13 = giftInfo != null ? __ID_giftInfo : 0;
        List<OrderHistoryDeal> items = entity.getItems();
        int __id5 = items != null ? __ID_items : 0;
        Invoice invoice = entity.getInvoice();
        int __id15 = invoice != null ? __ID_invoice : 0;

        // The second batch of four string columns uses flag 0 because it neither starts nor ends
        // the write.
        collect400000(cursor, 0, 0,
                __id10, paymentMethodType,
                __id13, __id13 != 0 ? giftInfoConverter.convertToDatabaseValue(giftInfo) : null,
                __id5, __id5 != 0 ? itemsConverter.convertToDatabaseValue(items) : null,
                __id15, __id15 != 0 ? invoiceConverter.convertToDatabaseValue(invoice) : null);

        // A null id is sent as 0 in the final call, which asks the store to assign a new one.
        Long id = entity.getId();
        Long totalPurchaseAmountInCents = entity.getTotalPurchaseAmountInCents();
        int __id11 = totalPurchaseAmountInCents != null ? __ID_totalPurchaseAmountInCents : 0;
        Long dateCreated = entity.getDateCreated();
        int __id8 = dateCreated != null ? __ID_dateCreated : 0;
        Long dateUpdated = entity.getDateUpdated();
        int __id9 = dateUpdated != null ? __ID_dateUpdated : 0;
        // Boolean fields are written as integers, true as 1 and false as 0. A null Boolean gets id
        // 0 and is not written.
        Boolean isVerificationRequired = entity.isVerificationRequired();
        int __id16 = isVerificationRequired != null ? __ID_isVerificationRequired : 0;
        Boolean isGift = entity.isGift();
        int __id12 = isGift != null ? __ID_isGift : 0;

        // Flag 2 ends the write begun with PUT_FLAG_FIRST. The four leading 0, null pairs are
        // unused object slots, and the three trailing 0, 0 pairs fill the unused numeric slots.
        // For a null numeric field the value 0 is sent but ignored, because its property id is
        // also 0.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 2,
                0, null, 0, null, 0, null, 0, null,
                __id11, __id11 != 0 ? totalPurchaseAmountInCents : 0,
                __id8, __id8 != 0 ? dateCreated : 0,
                __id9, __id9 != 0 ? dateUpdated : 0,
                __id16, __id16 != 0 ? isVerificationRequired ? 1 : 0 : 0,
                __id12, __id12 != 0 ? isGift ? 1 : 0 : 0,
                0, 0, 0, 0, 0, 0);
        // Writes the assigned id back so the entity carries the id it is stored under. For
        // example, an item with a null id comes back from put holding the new id the store chose.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Used through OrderHistoryItem_.__CURSOR_FACTORY to wrap a native cursor handle, within a
     * given transaction, in an OrderHistoryItemCursor.
     */
    static final class Factory implements CursorFactory<OrderHistoryItem> {
        @Override
        public Cursor<OrderHistoryItem> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new OrderHistoryItemCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
