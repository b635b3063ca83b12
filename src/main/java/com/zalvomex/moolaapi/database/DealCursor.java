/*
 * Writes Deal objects into an ObjectBox store. put reads every field and uses converters to turn
 * the merchant and the groupBy, categories and keywords lists into strings. It sends the values to
 * the native cursor in five collect calls grouped by value type, opened with PUT_FLAG_FIRST and
 * closed with PUT_FLAG_COMPLETE. The key lives in objectBoxId and is written back after the last
 * call, while the Deal's own id is stored as an ordinary long property. The Factory creates a
 * cursor for each transaction on behalf of Deal_.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MerchantForDeals;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * A database cursor for Deal instances.
 * Can be used to put, find, remove and query any Deals in the database.
 *
 * @see Deal_
 */
public final class DealCursor extends Cursor<Deal> {

    private final static Deal_.DealIdGetter ID_GETTER = Deal_.__ID_GETTER;

    /**
     * These constants are model ids from Deal_; a slot sent with id 0 instead is skipped.
     */
    private final static int __ID_id = Deal_.id.id;

    private final static int __ID_merchant = Deal_.merchant.id;

    private final static int __ID_dealImg = Deal_.dealImg.id;

    private final static int __ID_featureImg = Deal_.featureImg.id;

    private final static int __ID_groupBy = Deal_.groupBy.id;

    private final static int __ID_faceValType = Deal_.faceValType.id;

    private final static int __ID_faceValMin = Deal_.faceValMin.id;

    private final static int __ID_faceValMax = Deal_.faceValMax.id;

    private final static int __ID_faceVal = Deal_.faceVal.id;

    private final static int __ID_bonusValType = Deal_.bonusValType.id;

    private final static int __ID_bonusVal = Deal_.bonusVal.id;

    private final static int __ID_quantity = Deal_.quantity.id;

    private final static int __ID_categories = Deal_.categories.id;

    private final static int __ID_keywords = Deal_.keywords.id;

    private final static int __ID_shareURL = Deal_.shareURL.id;

    private final static int __ID_expiredAt = Deal_.expiredAt.id;

    private final static int __ID_savedAmountInCents = Deal_.savedAmountInCents.id;

    private final static int __ID_finePrint = Deal_.finePrint.id;

    private final static int __ID_quantityLimited = Deal_.quantityLimited.id;

    private final static int __ID_maxPerAccountLimited = Deal_.maxPerAccountLimited.id;

    private final static int __ID_maxPerAccount = Deal_.maxPerAccount.id;

    private final static int __ID_numOfDealsInAStack = Deal_.numOfDealsInAStack.id;

    /**
     * Converters belong to each cursor, and groupBy and keywords each get their own
     * StringArrayConverter instance.
     */
    private final Deal.Companion.MerchantForDealsConverter merchantConverter = new Deal.Companion.MerchantForDealsConverter();

    private final Deal.Companion.StringArrayConverter groupByConverter = new Deal.Companion.StringArrayConverter();

    /**
     * categories holds Categories objects, yet put writes them into a single string slot, in the
     * form produced by CategoryArrayConverter.
     */
    private final Deal.Companion.CategoryArrayConverter categoriesConverter = new Deal.Companion.CategoryArrayConverter();

    private final Deal.Companion.StringArrayConverter keywordsConverter = new Deal.Companion.StringArrayConverter();

    public DealCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Deal_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Deal entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Deal entity) {
        MerchantForDeals merchant = entity.getMerchant();
        int __id5 = merchant != null ? __ID_merchant : 0;
        // Conversion runs only when a merchant is present; a null merchant goes out with id 0 and
        // is skipped.
        String merchantStr = __id5 != 0 ? merchantConverter.convertToDatabaseValue(merchant) : null;
        String dealImg = entity.getDealImg();
        int __id6 = dealImg != null ? __ID_dealImg : 0;
        String featureImg = entity.getFeatureImg();
        int __id7 = featureImg != null ? __ID_featureImg : 0;
        List<String> groupBy = entity.getGroupBy();
        int __id8 = groupBy != null ? __ID_groupBy : 0;
        String groupByStr = __id8 != 0 ? groupByConverter.convertToDatabaseValue(groupBy) : null;

        // First of five calls, with four string slots: PUT_FLAG_FIRST starts the put, and the key
        // is 0 because it is supplied only at the end.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id5, merchantStr,
                __id6, dealImg,
                __id7, featureImg,
                __id8, groupByStr
        );

        String faceValType = entity.getFaceValType();
        int __id11 = faceValType != null ? __ID_faceValType : 0;
        String bonusValType = entity.getBonusValType();
        int __id13 = bonusValType != null ? __ID_bonusValType : 0;
        List<Categories> categories = entity.getCategories();
        int __id15 = categories != null ? __ID_categories : 0;
        // A null list skips both the conversion and the slot, while an empty list still goes
        // through the converter and is written.
        String categoriesStr = __id15 != 0 ? categoriesConverter.convertToDatabaseValue(categories) : null;
        List<String> keywords = entity.getKeywords();
        int __id16 = keywords != null ? __ID_keywords : 0;
        String keywordsStr = __id16 != 0 ? keywordsConverter.convertToDatabaseValue(keywords) : null;

        collect400000(this.cursor, 0, 0,
                __id11, faceValType,
                __id13, bonusValType,
                __id15, categoriesStr,
                __id16, keywordsStr
        );

        String shareURL = entity.getShareURL();
        int __id17 = shareURL != null ? __ID_shareURL : 0;
        String finePrint = entity.getFinePrint();
        int __id19 = finePrint != null ? __ID_finePrint : 0;
        long id, faceValMin, faceValMax;
        Long id1 = entity.getId();
        int __id = id1 != null ? __ID_id : 0;
        // id here is a plain Deal field written as a long, separate from the objectBoxId key; its
        // id check keeps a null from being unboxed.
        id = __id != 0 ? id1 : 0;
        Long faceValMin1 = entity.getFaceValMin();
        int __id2 = faceValMin1 != null ? __ID_faceValMin : 0;
        faceValMin = __id2 != 0 ? faceValMin1 : 0;
        Long faceValMax1 = entity.getFaceValMax();
        int __id3 = faceValMax1 != null ? __ID_faceValMax : 0;
        faceValMax = __id3 != 0 ? faceValMax1 : 0;
        Integer quantity1 = entity.getQuantity();
        int __id4 = quantity1 != null ? __ID_quantity : 0;
        Integer maxPerAccount1 = entity.getMaxPerAccount();
        int __id20 = maxPerAccount1 != null ? __ID_maxPerAccount : 0;
        Integer numOfDealsInAStack1 = entity.getNumOfDealsInAStack();
        int __id21 = numOfDealsInAStack1 != null ? __ID_numOfDealsInAStack : 0;

        // shareURL and finePrint take the string slots, one string slot and the byte-array slot
        // stay unused, id, faceValMin and faceValMax fill the long slots, quantity, maxPerAccount
        // and numOfDealsInAStack fill the int slots, and the float and double slots are zeroed.
        collect313311(this.cursor, 0, 0,
                __id17, shareURL,
                __id19, finePrint,
                0, null,
                0, null,
                __id, id,
                __id2, faceValMin,
                __id3, faceValMax,
                __id4, __id4 != 0 ? quantity1 : 0,
                __id20, __id20 != 0 ? maxPerAccount1 : 0,
                __id21, __id21 != 0 ? numOfDealsInAStack1 : 0,
                0, 0, 0, 0
        );

        Long faceVal = entity.getFaceVal();
        int __id9 = faceVal != null ? __ID_faceVal : 0;
        Long bonusVal = entity.getBonusVal();
        int __id10 = bonusVal != null ? __ID_bonusVal : 0;
        Long expiredAt = entity.getExpiredAt();
        int __id14 = expiredAt != null ? __ID_expiredAt : 0;
        Boolean maxPerAccountLimited = entity.getMaxPerAccountLimited();
        // The id check comes first in the && below, so no unboxing happens on null: null skips the
        // slot, false stores 0 and true stores 1.
        int __id18 = maxPerAccountLimited != null ? __ID_maxPerAccountLimited : 0;

        // No strings here: faceVal, bonusVal and expiredAt fill the long slots, and the two
        // booleans take int slots as 1 or 0. quantityLimited is sent with its id on every put, so
        // it is written each time.
        collect313311(this.cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id9, __id9 != 0 ? faceVal : 0,
                __id10, __id10 != 0 ? bonusVal : 0,
                __id14, __id14 != 0 ? expiredAt : 0,
                __ID_quantityLimited, entity.getQuantityLimited() ? 1 : 0,
                __id18, __id18 != 0 && maxPerAccountLimited ? 1 : 0,
                0, 0, 0, 0, 0, 0
        );

        long savedAmountInCents;
        // objectBoxId is the key rather than a stored field, so it gets no id check.
        Long objectBoxId = entity.getObjectBoxId();
        Long savedAmountInCents1 = entity.getSavedAmountInCents();
        int __id22 = savedAmountInCents1 != null ? __ID_savedAmountInCents : 0;
        savedAmountInCents = __id22 != 0 ? savedAmountInCents1 : 0;

        // The final call writes savedAmountInCents and passes objectBoxId, or 0, as the key, where
        // 0 lets ObjectBox choose a new one. With PUT_FLAG_COMPLETE it returns the key used.
        long __assignedId = collect004000(cursor, objectBoxId != null ? objectBoxId : 0, PUT_FLAG_COMPLETE,
                __id22, savedAmountInCents,
                0, 0,
                0, 0,
                0, 0
        );
        // Storing the key back means the next put of this Deal overwrites it rather than adding a
        // second object.
        entity.setObjectBoxId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Deal> {
        @Override
        public Cursor<Deal> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DealCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
