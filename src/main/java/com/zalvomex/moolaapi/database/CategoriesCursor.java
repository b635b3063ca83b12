/*
 * Writes Categories entities into the ObjectBox store in two native calls. The first, with flag 1,
 * opens the record with the two strings and the two list fields, each list turned into a String by
 * its own converter held by the cursor. The second, with flag 2, adds featured and isPromotional
 * as 1 or 0 and completes the record under the entity id, returning the id the store assigned.
 * Nulls are skipped by passing slot id 0, and the returned id is written back to the entity.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor class for {@link Categories}. Implements entity operations such as put (insert) and delete.
 */
public final class CategoriesCursor extends Cursor<Categories> {
    /**
     * Applied to dealIds only when that list is non-null.
     */
    private final Categories.Companion.ListIntegerConverter dealIdsConverter = new Categories.Companion.ListIntegerConverter();
    /**
     * Applied to deals only when that list is non-null; its result fills a string slot.
     */
    private final Categories.Companion.DealArrayConverter dealsConverter = new Categories.Companion.DealArrayConverter();

    @SuppressWarnings("unused")
    private static final Categories_.CategoriesIdGetter ID_GETTER = Categories_.__ID_GETTER;

    private static final int __ID_enumValue = Categories_.enumValue.id;
    private static final int __ID_text = Categories_.text.id;
    private static final int __ID_dealIds = Categories_.dealIds.id;
    private static final int __ID_featured = Categories_.featured.id;
    private static final int __ID_isPromotional = Categories_.isPromotional.id;
    private static final int __ID_deals = Categories_.deals.id;
    @SuppressWarnings("unused")
    public CategoriesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Categories_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Categories entity) {
        // Returns 0 when the id is null.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(Categories entity) {
        String enumValue = entity.getEnumValue();
        int __id1 = enumValue != null ? __ID_enumValue : 0;
        String text = entity.getText();
        int __id2 = text != null ? __ID_text : 0;
        List<Long> dealIds = entity.getDealIds();
        int __id4 = dealIds != null ? __ID_dealIds : 0;
        List<Deal> deals = entity.getDeals();
        int __id6 = deals != null ? __ID_deals : 0;

        // A converter is called only when its list is non-null, so a null list leaves its property
        // unset and never reaches a converter.
        collect400000(cursor, 0, 1,
                __id1, enumValue, __id2, text, __id4, __id4 != 0 ? dealIdsConverter.convertToDatabaseValue(dealIds) : null, __id6, __id6 != 0 ? dealsConverter.convertToDatabaseValue(deals) : null);
        Long id = entity.getId();
        // isFeatured() returns a Boolean that may be null. The && below checks the slot id first,
        // so a null is never unboxed.
        Boolean featured = entity.isFeatured();
        int __id3 = featured != null ? __ID_featured : 0;
        Boolean isPromotional = entity.isPromotional();
        int __id5 = isPromotional != null ? __ID_isPromotional : 0;

        // The key is 0 for a new category, which asks the store to assign one. For example,
        // featured true and isPromotional null send (featured id, 1) and (0, 0).
        long __assignedId = collect004000(cursor, id == null ? 0 : id, 2,
                __id3, __id3 != 0 && featured ? 1 : 0, __id5, __id5 != 0 && isPromotional ? 1 : 0, 0, 0, 0, 0);
        // The id is written back so that a second put of this object updates the same record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Categories> {
        @Override
        public Cursor<Categories> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CategoriesCursor(tx, cursor, boxStore);
        }
    }
}
