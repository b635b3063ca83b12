/*
 * Writes a Merchant entity into the store as a chain of native collect calls, because each call
 * has room for only a fixed number of string, long and int slots. Property ids are read once from
 * Merchant_, and five converter objects held by each cursor turn the object and list fields into
 * string values before they are sent. The first call carries flag 1 and the middle ones 0. Only
 * the last one, with flag 2 and the entity's key, completes the record and yields the assigned id.
 * Factory builds a cursor for a given transaction.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.BalanceCheck;
import com.zalvomex.moolaapi.model.Barcode;
import com.zalvomex.moolaapi.model.CardDesigns;
import com.zalvomex.moolaapi.model.Category;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class MerchantCursor extends Cursor<Merchant> {
    private static final Merchant_.MerchantIdGetter ID_GETTER = Merchant_.__ID_GETTER;

    /**
     * These cached property ids number 25, and put writes each of them in exactly one of its
     * calls.
     */
    private final static int __ID_customMerchantId = Merchant_.customMerchantId.id;
    private final static int __ID_userId = Merchant_.userId.id;
    private final static int __ID_companyName = Merchant_.companyName.id;
    private final static int __ID_status = Merchant_.status.id;
    private final static int __ID_programType = Merchant_.programType.id;
    private final static int __ID_companyWebsite = Merchant_.companyWebsite.id;
    private final static int __ID_logoImageId = Merchant_.logoImageId.id;
    private final static int __ID_logoFilename = Merchant_.logoFilename.id;
    private final static int __ID_balanceCheck = Merchant_.balanceCheck.id;
    private final static int __ID_cardDesigns = Merchant_.cardDesigns.id;
    private final static int __ID_keywords = Merchant_.keywords.id;
    private final static int __ID_categories = Merchant_.categories.id;
    private final static int __ID_barcodeType = Merchant_.barcodeType.id;
    private final static int __ID_searchName = Merchant_.searchName.id;
    private final static int __ID_dateCreated = Merchant_.dateCreated.id;
    private final static int __ID_dateUpdated = Merchant_.dateUpdated.id;
    private final static int __ID_type = Merchant_.type.id;
    private final static int __ID_countries = Merchant_.countries.id;
    private final static int __ID_defaultBarcodeType = Merchant_.defaultBarcodeType.id;
    private final static int __ID_locationSearchTerm = Merchant_.locationSearchTerm.id;
    private final static int __ID_barcodeStatus = Merchant_.barcodeStatus.id;
    private final static int __ID_onlineOnly = Merchant_.onlineOnly.id;
    private final static int __ID_hasMarketPlace = Merchant_.hasMarketPlace.id;
    private final static int __ID_bitcoinNotAllowed = Merchant_.bitcoinNotAllowed.id;
    private final static int __ID_moolaShareUrl = Merchant_.moolaShareUrl.id;

    /**
     * Instance fields, so each cursor has its own converters; put calls them only for non-null
     * values, so they never receive null.
     */
    private final Merchant.Companion.BalanceCheckConverter balanceCheckConverter = new Merchant.Companion.BalanceCheckConverter();
    private final Merchant.Companion.CardDesignsConverter cardDesignsConverter = new Merchant.Companion.CardDesignsConverter();
    private final Merchant.Companion.KeywordsConverter keywordsConverter = new Merchant.Companion.KeywordsConverter();
    private final Merchant.Companion.CategoriesConverter categoriesConverter = new Merchant.Companion.CategoriesConverter();
    private final Merchant.Companion.BarcodeConverter barcodeTypeConverter = new Merchant.Companion.BarcodeConverter();

    public MerchantCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Merchant_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Merchant entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into its database table, collecting its properties in several batches.
     * The ID assigned by the database is set on the entity and returned.
     */
    @Override
    public final long put(Merchant entity) {
        // Every property follows the same pattern: a null value gets property id 0, which marks
        // the slot empty, and the value sent is then null or 0, so nothing is written for it.
        String customMerchantId = entity.getCustomMerchantId();
        int __id1 = customMerchantId != null ? __ID_customMerchantId : 0;
        String companyName = entity.getCompanyName();
        int __id2 = companyName != null ? __ID_companyName : 0;
        String status = entity.getStatus();
        int __id3 = status != null ? __ID_status : 0;
        String programType = entity.getProgramType();
        int __id4 = programType != null ? __ID_programType : 0;

        // First batch, flag 1: four plain strings, sent with key 0 because the record is not
        // complete yet.
        collect400000(
                this.cursor, 0, 1,
                __id1, __id1 != 0 ? customMerchantId : null,
                __id2, __id2 != 0 ? companyName : null,
                __id3, __id3 != 0 ? status : null,
                __id4, __id4 != 0 ? programType : null);

        String companyWebsite = entity.getCompanyWebsite();
        int __id6 = companyWebsite != null ? __ID_companyWebsite : 0;
        String logoFilename = entity.getLogoFilename();
        int __id8 = logoFilename != null ? __ID_logoFilename : 0;
        BalanceCheck balanceCheck = entity.getBalanceCheck();
        int __id9 = balanceCheck != null ? __ID_balanceCheck : 0;
        List<CardDesigns> cardDesigns = entity.getCardDesigns();
        int __id10 = cardDesigns != null ? __ID_cardDesigns : 0;

        // Flag 0 continues the same record; balanceCheck and cardDesigns go through their
        // converters and fill string slots like the plain strings beside them.
        collect400000(
                this.cursor, 0, 0,
                __id6, __id6 != 0 ? companyWebsite : null,
                __id8, __id8 != 0 ? logoFilename : null,
                __id9, __id9 != 0 ? balanceCheckConverter.convertToDatabaseValue(balanceCheck) : null,
                __id10, __id10 != 0 ? cardDesignsConverter.convertToDatabaseValue(cardDesigns) : null);

        List<String> keywords = entity.getKeywords();
        int __id11 = keywords != null ? __ID_keywords : 0;
        List<Category> categories = entity.getCategories();
        int __id12 = categories != null ? __ID_categories : 0;
        Barcode barcodeType = entity.getBarcodeType();
        int __id13 = barcodeType != null ? __ID_barcodeType : 0;
        String searchName = entity.getSearchName();
        int __id14 = searchName != null ? __ID_searchName : 0;

        // Three of these four string slots hold converted values; a null list or barcode skips its
        // converter entirely, because the id test runs first.
        collect400000(
                this.cursor, 0, 0,
                __id11, __id11 != 0 ? keywordsConverter.convertToDatabaseValue(keywords) : null,
                __id12, __id12 != 0 ? categoriesConverter.convertToDatabaseValue(categories) : null,
                __id13, __id13 != 0 ? barcodeTypeConverter.convertToDatabaseValue(barcodeType) : null,
                __id14, __id14 != 0 ? searchName : null);

        String type = entity.getType();
        int __id15 = type != null ? __ID_type : 0;
        String countries = entity.getCountries();
        int __id16 = countries != null ? __ID_countries : 0;
        String defaultBarcodeType = entity.getDefaultBarcodeType();
        int __id17 = defaultBarcodeType != null ? __ID_defaultBarcodeType : 0;
        String locationSearchTerm = entity.getLocationSearchTerm();
        int __id18 = locationSearchTerm != null ? __ID_locationSearchTerm : 0;

        // The last all-string batch, bringing the count of string properties sent so far to
        // sixteen before the mixed call below.
        collect400000(
                this.cursor, 0, 0,
                __id15, __id15 != 0 ? type : null,
                __id16, __id16 != 0 ? countries : null,
                __id17, __id17 != 0 ? defaultBarcodeType : null,
                __id18, __id18 != 0 ? locationSearchTerm : null);

        String barcodeStatus = entity.getBarcodeStatus();
        int __id19 = barcodeStatus != null ? __ID_barcodeStatus : 0;
        String moolaShareUrl = entity.getMoolaShareUrl();
        int __id32 = moolaShareUrl != null ? __ID_moolaShareUrl : 0;
        Long userId = entity.getUserId();
        int __id20 = userId != null ? __ID_userId : 0;
        Long logoImageId = entity.getLogoImageId();
        int __id7 = logoImageId != null ? __ID_logoImageId : 0;
        // Each Long is unboxed only in the branch taken, so a null userId, logoImageId or
        // dateCreated sends id 0 and value 0 instead of throwing.
        Long dateCreated = entity.getDateCreated();
        int __id21 = dateCreated != null ? __ID_dateCreated : 0;

        // The Booleans are sent as ints, and the id test runs before unboxing: null gives id 0 and
        // value 0, true gives the id and 1, and false gives the id and 0.
        Boolean onlineOnly = entity.getOnlineOnly();
        int __id24 = onlineOnly != null ? __ID_onlineOnly : 0;
        Boolean hasMarketPlace = entity.getHasMarketPlace();
        int __id25 = hasMarketPlace != null ? __ID_hasMarketPlace : 0;
        Boolean bitcoinNotAllowed = entity.getBitcoinNotAllowed();
        int __id26 = bitcoinNotAllowed != null ? __ID_bitcoinNotAllowed : 0;
        // Mixed call: two strings, with the third string slot and the byte-array slot unused,
        // three longs, three int slots for the Booleans, and the float and double slots left
        // empty.
        collect313311(
                this.cursor, 0, 0,
                __id19, __id19 != 0 ? barcodeStatus : null,
                __id32, __id32 != 0 ? moolaShareUrl : null,
                0, null, 0, null,
                __id20, __id20 != 0 ? userId : 0,
                __id7, __id7 != 0 ? logoImageId : 0,
                __id21, __id21 != 0 ? dateCreated : 0,
                __id24, __id24 != 0 && onlineOnly ? 1 : 0,
                __id25, __id25 != 0 && hasMarketPlace ? 1 : 0,
                __id26, __id26 != 0 && bitcoinNotAllowed ? 1 : 0,
                0, 0, 0, 0);

        // The key is read only here, for the closing call; every earlier batch passes 0.
        Long id = entity.getId();
        Long dateUpdated = entity.getDateUpdated();
        int __id22 = dateUpdated != null ? __ID_dateUpdated : 0;

        // Final batch, flag 2, carries the key (0 for a new merchant) and dateUpdated in a long
        // slot; only this call returns the assigned id.
        long __assignedId = collect004000(
                this.cursor, id != null ? id : 0, 2,
                __id22, __id22 != 0 ? dateUpdated : 0,
                0, 0, 0, 0,
                0, 0);
        // Writes the assigned id back, so a later put of the same object updates this record
        // instead of adding a new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Lets the store create this cursor from a transaction and a native cursor handle; it keeps no
     * state of its own.
     */
    static final class Factory implements CursorFactory<Merchant> {
        @Override
        public Cursor<Merchant> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MerchantCursor(tx, cursor, boxStore);
        }
    }
}
