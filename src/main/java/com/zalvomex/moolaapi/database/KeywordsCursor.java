/*
 * Writes Keywords entities into the store in one native call, using Keywords_ for the key getter
 * and the keyword property id, and sets the assigned key back on the entity; Factory builds such a
 * cursor for a given transaction.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class KeywordsCursor extends Cursor<Keywords> {
    private static final com.zalvomex.moolaapi.database.Keywords_.KeywordsIdGetter ID_GETTER = com.zalvomex.moolaapi.database.Keywords_.__ID_GETTER;

    private final static int __ID_keyword = com.zalvomex.moolaapi.database.Keywords_.keyword.id;

    public KeywordsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Keywords_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Keywords entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table.
     * The ID assigned by the database is set on the entity and returned.
     */
    @Override
    public final long put(Keywords entity) {
        Long id = entity.getId();
        String keyword = entity.getKeyword();
        // A null keyword gets property id 0, which leaves that slot unused so nothing is written
        // for it.
        int __id2 = keyword != null ? __ID_keyword : 0;

        // Flag 3 sets both the first-batch (1) and complete (2) bits that MerchantCursor spreads
        // over separate calls; a null id is sent as 0 so a new key is assigned.
        long __assignedId = collect313311(
                this.cursor, (id != null ? id : 0), 3,
                __id2, __id2 != 0 ? keyword : null,
                0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<Keywords> {
        @Override
        public Cursor<Keywords> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new KeywordsCursor(tx, cursor, boxStore);
        }
    }
}
