/*
 * Writes Campaigns entities into the ObjectBox store. The constructor binds the cursor to the
 * Campaigns_ metadata. put reads each field and drops each null one by giving it property id 0. It
 * converts category through the cursor's own converter and sends everything in one native collect
 * call that returns the record id. The property ids that tag the values are read once from the
 * Campaigns_ properties, so both classes must describe the same fields.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Campaigns}. Implements entity operations such as put (insert) and delete.
 */
public final class CampaignsCursor extends Cursor<Campaigns> {
    /**
     * Each cursor has its own converter instance, and put calls it only when the category is
     * non-null.
     */
    private final Campaigns.Companion.CategoryConverter categoryConverter = new Campaigns.Companion.CategoryConverter();

    @SuppressWarnings("unused")
    private static final Campaigns_.CampaignsIdGetter ID_GETTER = Campaigns_.__ID_GETTER;

    /**
     * These are property ids, not ordinals: img has ordinal 1 but id 2 in Campaigns_, and collect
     * uses the id to label each value.
     */
    private static final int __ID_img = Campaigns_.img.id;
    private static final int __ID_category = Campaigns_.category.id;
    private static final int __ID_position = Campaigns_.position.id;
    @SuppressWarnings("unused")
    public CampaignsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Campaigns_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Campaigns entity) {
        // Returns 0 when the entity has no id yet.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(Campaigns entity) {
        Long id = entity.getId();
        String img = entity.getImg();
        // A slot id of 0 tells collect to skip the value, so a null img leaves that property unset
        // instead of writing a null.
        int __id1 = img != null ? __ID_img : 0;
        Categories category = entity.getCategory();
        int __id3 = category != null ? __ID_category : 0;
        Integer position = entity.getPosition();
        int __id4 = position != null ? __ID_position : 0;

        // Flag 3 combines the start-of-record flag 1 and the complete flag 2, which CardCursor
        // spreads over separate calls. A null id is passed as 0, which asks the store for a new
        // id. position goes into the first long slot, and when it is absent both its slot id and
        // its value are 0; the trailing zero pairs fill unused slots.
        long __assignedId = collect313311(cursor, id == null ? 0 : id, 3,
                __id1, img, __id3, __id3 != 0 ? categoryConverter.convertToDatabaseValue(category) : null, 0, null, 0, null,
                __id4, __id4 != 0 ? position : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the assigned id back means a later put of the same object passes that id and
        // updates the record instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Campaigns> {
        @Override
        public Cursor<Campaigns> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CampaignsCursor(tx, cursor, boxStore);
        }
    }
}
