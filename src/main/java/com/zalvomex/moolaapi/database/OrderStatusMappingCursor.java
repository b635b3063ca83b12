/*
 * Writes OrderStatusMapping objects through a low-level ObjectBox cursor. put reads the id and
 * four fields, pairs each non-null field with a property id cached from OrderStatusMapping_, sends
 * them in one native collect call and writes the returned id back onto the entity. Factory builds
 * this cursor for a given transaction.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "OrderStatusMapping". Note that this is a low-level class: usually you should stay within the {@link io.objectbox.Box}
 * class to access data, but Cursor can be used if needed.
 */
public final class OrderStatusMappingCursor extends Cursor<OrderStatusMapping> {
    private final static OrderStatusMapping_.OrderStatusMappingIdGetter ID_GETTER =
            OrderStatusMapping_.__ID_GETTER;
    /**
     * Property ids are read once from OrderStatusMapping_, so renumbering a property there changes
     * which slot put fills.
     */
    private final static int __ID_status = OrderStatusMapping_.status.id;
    private final static int __ID_type = OrderStatusMapping_.type.id;
    private final static int __ID_displayText = OrderStatusMapping_.displayText.id;
    private final static int __ID_showOrderHistory = OrderStatusMapping_.showOrderHistory.id;

    public OrderStatusMappingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrderStatusMapping_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrderStatusMapping entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(OrderStatusMapping entity) {
        // A null field gets property id 0, which leaves its slot in the collect call unused. For
        // example a null showOrderHistory sends id 0 and value 0, while Boolean.FALSE sends its
        // real id and value 0.
        Long id = entity.getId();        String status = entity.getStatus();        int __id1 = status != null ? __ID_status : 0;        String type = entity.getType();        int __id2 = type != null ? __ID_type : 0;        String displayText = entity.getDisplayText();        int __id3 = displayText != null ? __ID_displayText : 0;        Boolean showOrderHistory = entity.getShowOrderHistory();        int __id4 = showOrderHistory != null ? __ID_showOrderHistory : 0;
        // Flag 3 marks this single call as both the first and the last step of the put. A null id
        // is sent as 0 so the store assigns a new one, and spare slots are padded with 0 or null.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, __id1 != 0 ? status : null, __id2, __id2 != 0 ? type : null,
                __id3, __id3 != 0 ? displayText : null, 0, null,
                __id4, __id4 != 0 ? (long)(showOrderHistory ? 1 : 0) : 0, 0, 0,0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the assigned id on the entity lets a later put of the same object update it
        // rather than insert a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<OrderStatusMapping> {
        @Override
        public Cursor<OrderStatusMapping> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OrderStatusMappingCursor(tx, cursor, boxStore);
        }
    }
}
