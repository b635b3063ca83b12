/*
 * Writes MerchantInfoView entities in two collect calls, using property ids cached from
 * MerchantInfoView_, and sets the store's assigned key back on the entity; Factory builds such a
 * cursor for a given transaction.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MerchantInfoViewCursor extends Cursor<MerchantInfoView> {
    private static final MerchantInfoView_.MerchantInfoViewIdGetter ID_GETTER = MerchantInfoView_.__ID_GETTER;

    private final static int __ID_name = MerchantInfoView_.name.id;
    private final static int __ID_merchantId = MerchantInfoView_.merchantId.id;
    private final static int __ID_lat = MerchantInfoView_.lat.id;
    private final static int __ID_lng = MerchantInfoView_.lng.id;
    private final static int __ID_address = MerchantInfoView_.address.id;

    public MerchantInfoViewCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MerchantInfoView_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MerchantInfoView entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table, collecting its properties in two batches.
     * The ID assigned by the database is set on the entity and returned.
     */
    @Override
    public final long put(MerchantInfoView entity) {
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String address = entity.getAddress();
        int __id2 = address != null ? __ID_address : 0;
        Long merchantId = entity.getMerchantId();
        int __id3 = merchantId != null ? __ID_merchantId : 0;

        // First batch, flag 1 and key 0: name and address go in string slots, merchantId in a long
        // slot (id 0 and value 0 when it is null), and lat in the call's only double slot.
        collect313311(
                this.cursor, 0, 1,
                __id1, __id1 != 0 ? name : null,
                __id2, __id2 != 0 ? address : null,
                0, null, 0, null,
                __id3, __id3 != 0 ? merchantId : 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, __ID_lat, entity.getLat());

        Long id = entity.getId();

        // lng needs a second call because each call has only one double slot; this one carries
        // flag 2 and the key, with a null key sent as 0, and returns the assigned id.
        long __assignedId = collect313311(
                this.cursor, id != null ? id : 0, 2,
                0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, __ID_lng, entity.getLng());
        // The new key is stored on the entity so that the entity and the return value agree.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<MerchantInfoView> {
        @Override
        public Cursor<MerchantInfoView> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MerchantInfoViewCursor(tx, cursor, boxStore);
        }
    }
}
