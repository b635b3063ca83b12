package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MoolaPaymentMethod;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "Payment". Note that this is a low-level class: usually you should stay within the {@link io.objectbox.Box}
 * class to access data, but Cursor can be used if needed.
 */
public final class PaymentCursor extends Cursor<Payment> {
    /**
     * Maps a null ID to 0 so the put inserts a new row.
     */
    private final static Payment_.PaymentIdGetter ID_GETTER = Payment_.__ID_GETTER;
    private final static int __ID_userId = Payment_.userId.id;
    private final static int __ID_paymentMethod = Payment_.paymentMethod.id;
    /**
     * Each cursor holds its own converter; it turns the payment method into the stored String.
     */
    private final Payment.MoolaPaymentMethodConverter paymentMethodConverter = new Payment.MoolaPaymentMethodConverter();

    public PaymentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Payment_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Payment entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Payment entity) {
        // Only the payment method is null-checked; userId is a primitive long, so it is always
        // written.
        Long id = entity.getId();        MoolaPaymentMethod paymentMethod = entity.getPaymentMethod();        int __id1 = paymentMethod != null ? __ID_paymentMethod : 0;
        // The converted value fills the first string slot; userId is passed with its property id,
        // never 0, so it is always stored.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, __id1 != 0 ? paymentMethodConverter.convertToDatabaseValue(paymentMethod) : null, 0,
                null, 0, null, 0,null,
                __ID_userId, entity.getUserId(), 0, 0,0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stores the assigned ID back on the entity for later updates.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Payment> {
        @Override
        public Cursor<Payment> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PaymentCursor(tx, cursor, boxStore);
        }
    }
}
