package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "OrganizationData". Note that this is a low-level class: usually you should stay within the {@link io.objectbox.Box}
 * class to access data, but Cursor can be used if needed.
 */
public final class OrganizationDataCursor extends Cursor<OrganizationData> {
    /**
     * This getter treats an entity with a null ID as new by returning 0.
     */
    private final static OrganizationData_.OrganizationDataIdGetter ID_GETTER =
            OrganizationData_.__ID_GETTER;
    /**
     * Property IDs come from the entity info, so the field ids passed to the native call match the
     * model.
     */
    private final static int __ID_type = OrganizationData_.type.id;
    private final static int __ID_userId = OrganizationData_.userId.id;
    private final static int __ID_merchantId = OrganizationData_.merchantId.id;
    private final static int __ID_categoryEnum = OrganizationData_.categoryEnum.id;

    public OrganizationDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OrganizationData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(OrganizationData entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(OrganizationData entity) {
        // The locals are read in the order of the slots they fill, so categoryEnum comes before
        // the two longs.
        Long id = entity.getId();        String type = entity.getType();        int __id1 = type != null ? __ID_type : 0;        String categoryEnum = entity.getCategoryEnum();        int __id5 = categoryEnum != null ? __ID_categoryEnum : 0;        Long userId = entity.getUserId();        int __id2 = userId != null ? __ID_userId : 0;        Long merchantId = entity.getMerchantId();        int __id3 = merchantId != null ? __ID_merchantId : 0;
        // Fills two string slots, leaves one string slot and the byte array slot empty, then
        // writes userId and merchantId as longs; a null field gets id 0 and is skipped.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, __id1 != 0 ? type : null, __id5, __id5 != 0 ? categoryEnum : null, 0,
                null, 0, null, __id2, __id2 != 0 ? userId : 0, __id3, __id3 != 0 ? merchantId : 0,0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Later puts of the same object update its row because the new ID is stored on it.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<OrganizationData> {
        @Override
        public Cursor<OrganizationData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OrganizationDataCursor(tx, cursor, boxStore);
        }
    }
}
