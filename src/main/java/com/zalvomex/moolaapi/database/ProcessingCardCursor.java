/*
 * Writes ProcessingCard objects through a low-level ObjectBox cursor. put splits the eleven fields
 * across three native collect calls: four string fields, then four more strings including two
 * converted objects, then the id, merchantId and three Booleans. Each non-null field is paired
 * with a property id cached from ProcessingCard_, and the id the store returns is written back
 * onto the entity. Factory builds this cursor for a transaction.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.Invoice;
import com.zalvomex.moolaapi.model.PaymentMethod;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "ProcessingCard". Note that this is a low-level class: usually you should stay within the {@link io.objectbox.Box}
 * class to access data, but Cursor can be used if needed.
 */
public final class ProcessingCardCursor extends Cursor<ProcessingCard> {
    /**
     * Reads the entity's id with null mapped to 0, as used by getId.
     */
    private final static ProcessingCard_.ProcessingCardIdGetter ID_GETTER = ProcessingCard_.__ID_GETTER;
    private final static int __ID_orderNo = ProcessingCard_.orderNo.id;
    private final static int __ID_name = ProcessingCard_.name.id;
    private final static int __ID_imgUrl = ProcessingCard_.imgUrl.id;
    private final static int __ID_type = ProcessingCard_.type.id;
    private final static int __ID_merchantId = ProcessingCard_.merchantId.id;
    private final static int __ID_status = ProcessingCard_.status.id;
    private final static int __ID_checkOrder = ProcessingCard_.checkOrder.id;
    private final static int __ID_isGift = ProcessingCard_.isGift.id;
    private final static int __ID_isVerificationRequired = ProcessingCard_.isVerificationRequired.id;
    private final static int __ID_paymentMethod = ProcessingCard_.paymentMethod.id;
    private final static int __ID_paymentType = ProcessingCard_.paymentType.id;
    private final static int __ID_invoice = ProcessingCard_.invoice.id;
    /**
     * Converter instances belong to each cursor and turn PaymentMethod and Invoice objects into
     * strings before they are stored.
     */
    private final ProcessingCard.PaymentMethodConverter paymentMethodConverter = new ProcessingCard.PaymentMethodConverter();
    private final ProcessingCard.InvoiceConverter invoiceConverter = new ProcessingCard.InvoiceConverter();

    public ProcessingCardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProcessingCard_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProcessingCard entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ProcessingCard entity) {
        // Null strings get property id 0 so their slot is left empty; for example a null imgUrl
        // sends id 0 and value null.
        String orderNo = entity.getOrderNo();        int __id6 = orderNo != null ? __ID_orderNo : 0;        String name = entity.getName();        int __id7 = name != null ? __ID_name : 0;        String imgUrl = entity.getImgUrl();        int __id8 = imgUrl != null ? __ID_imgUrl : 0;        String type = entity.getType();        int __id9 = type != null ? __ID_type : 0;
        // Flag 1 opens the multi-call put; id 0 is sent here because the real id only goes in the
        // last call.
        collect400000(cursor, 0, 1, __id6, __id6 != 0 ? orderNo : null, __id7, __id7 != 0 ? name : null, __id8, __id8 != 0 ? imgUrl : null, __id9,
                __id9 != 0 ? type : null);

        String status = entity.getStatus();        int __id11 = status != null ? __ID_status : 0;        PaymentMethod paymentMethod = entity.getPaymentMethod();        int __id12 = paymentMethod != null ? __ID_paymentMethod : 0;        String paymentType = entity.getPaymentType();        int __id13 = paymentType != null ? __ID_paymentType : 0;        Invoice invoice = entity.getInvoice();        int __id14 = invoice != null ? __ID_invoice : 0;
        // Flag 0 marks a middle call. Converters run only for non-null objects, so a null invoice
        // is sent as slot id 0 and null.
        collect400000(cursor, 0, 0, __id11, __id11 != 0 ? status : null, __id12, __id12 != 0 ? paymentMethodConverter.convertToDatabaseValue(paymentMethod) : null, __id13, __id13 != 0 ? paymentType : null, __id14, __id14 != 0 ? invoiceConverter.convertToDatabaseValue(invoice) : null);

        Long id = entity.getId();        Long merchantId = entity.getMerchantId();        int __id10 = merchantId != null ? __ID_merchantId : 0;        Boolean checkOrder = entity.getCheckOrder();        int __id15 = checkOrder != null ? __ID_checkOrder : 0;        Boolean isGift = entity.isGift();        int __id16 = isGift != null ? __ID_isGift : 0;        Boolean isVerificationRequired = entity.isVerificationRequired();        int __id17 = isVerificationRequired != null ? __ID_isVerificationRequired : 0;
        // Flag 2 completes the put, and this call returns the assigned id. A Boolean is sent as 1
        // or 0: isGift of Boolean.TRUE gives its property id and 1, while null gives 0 and 0.
        long __assignedId = collect004000(cursor, id != null ? id : 0, 2, __id10, __id10 != 0 ? merchantId : 0, __id15, __id15 != 0 ? (long)(checkOrder ? 1 : 0) : 0, __id16, __id16 != 0 ? (long)(isGift ? 1 : 0) : 0, __id17, __id17 != 0 ? (long)(isVerificationRequired ? 1 : 0) : 0);
        // Keeping the assigned id on the entity makes a repeat put update the stored object.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Returned by ProcessingCard_ so the store can open this cursor for each transaction.
     */
    static final class Factory implements CursorFactory<ProcessingCard> {
        @Override
        public Cursor<ProcessingCard> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProcessingCardCursor(tx, cursor, boxStore);
        }
    }
}
