/*
 * Writes WalletCardDateTrack objects to the store in one native collect call. Each nullable field
 * is passed with its schema property id, and the id the store assigns is returned to the caller.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class WalletCardDateTrackCursor extends Cursor<WalletCardDateTrack> {
    private final static WalletCardDateTrack_.WalletCardDateTrackIdGetter ID_GETTER = WalletCardDateTrack_.__ID_GETTER;

    /**
     * Property ids are copied once from WalletCardDateTrack_ so that put does not look them up on
     * every call.
     */
    private final static int __ID_customMerchantId = WalletCardDateTrack_.customMerchantId.id;
    private final static int __ID_dateAccessed = WalletCardDateTrack_.dateAccessed.id;
    private final static int __ID_datePinned = WalletCardDateTrack_.datePinned.id;

    public WalletCardDateTrackCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WalletCardDateTrack_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WalletCardDateTrack entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WalletCardDateTrack entity) {
        Long id = entity.getId();

        String customMerchantId = entity.getCustomMerchantId();
        // A null field gets property id 0, which makes collect skip its value. If dateAccessed is
        // null, __id2 is 0 and a placeholder 0 is passed, so nothing is stored for it.
        int __id1 = customMerchantId != null ? __ID_customMerchantId : 0;

        Long dateAccessed = entity.getDateAccessed();
        int __id2 = dateAccessed != null ? __ID_dateAccessed : 0;

        Long datePinned = entity.getDatePinned();
        int __id3 = datePinned != null ? __ID_datePinned : 0;

        // Flag 3 combines Cursor's first (1) and complete (2) put flags because the whole object
        // fits in one call. An id of 0 asks the store to assign a new one.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, customMerchantId, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? dateAccessed : 0, __id3, __id3 != 0 ? datePinned : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update its row instead of
        // inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<WalletCardDateTrack> {
        @Override
        public Cursor<WalletCardDateTrack> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WalletCardDateTrackCursor(tx, cursor, boxStore);
        }
    }
}
