/*
 * Describes the Merchant entity to the ObjectBox store: entity id 3, one Property for each of its
 * 26 fields, the id getter and the cursor factory, all returned through the EntityInfo methods.
 * Five fields hold structured values (a BalanceCheck, a Barcode and three lists). Each is kept in
 * the database as a String and is turned into an object and back by a converter class nested in
 * Merchant. Static fields are initialised top to bottom, so __INSTANCE must stay above the
 * Property fields that reference it.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.BalanceCheck;
import com.zalvomex.moolaapi.model.Barcode;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "Merchant". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Merchant_ implements EntityInfo<Merchant> {

    public static final String __DB_NAME = "Merchant";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "Merchant";

    public static final Class<Merchant> __ENTITY_CLASS = Merchant.class;

    /**
     * The single factory instance that getCursorFactory returns; the store uses it to obtain
     * cursors that read and write Merchant objects.
     */
    public static final CursorFactory<Merchant> __CURSOR_FACTORY = new MerchantCursor.Factory();
    static final MerchantIdGetter __ID_GETTER = new MerchantIdGetter();

    public final static Merchant_ __INSTANCE = new Merchant_();

    /**
     * The first number is the ordinal, which equals the field's index in __ALL_PROPERTIES. The
     * second is the property id in the stored model and does not follow the ordinal:
     * customMerchantId is ordinal 1 but id 27, and companyName is ordinal 3 but id 2. Neither
     * number can be renumbered on its own.
     */
    public final static Property<Merchant> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<Merchant> customMerchantId =
            new Property<>(__INSTANCE, 1, 27, String.class, "customMerchantId");

    public final static Property<Merchant> userId =
            new Property<>(__INSTANCE, 2, 21, Long.class, "userId");

    public final static Property<Merchant> companyName =
            new Property<>(__INSTANCE, 3, 2, String.class, "companyName");

    public final static Property<Merchant> status =
            new Property<>(__INSTANCE, 4, 22, String.class, "status");

    public final static Property<Merchant> programType =
            new Property<>(__INSTANCE, 5, 25, String.class, "programType");

    public final static Property<Merchant> companyWebsite =
            new Property<>(__INSTANCE, 6, 13, String.class, "companyWebsite");

    public final static Property<Merchant> logoImageId =
            new Property<>(__INSTANCE, 7, 14, Long.class, "logoImageId");

    public final static Property<Merchant> logoFilename =
            new Property<>(__INSTANCE, 8, 26, String.class, "logoFilename");

    /**
     * Stored as a String column. Merchant.Companion.BalanceCheckConverter turns the stored string
     * into a BalanceCheck on read and turns it back into a string on write.
     */
    public final static Property<Merchant> balanceCheck =
            new Property<>(__INSTANCE, 9, 11, String.class, "balanceCheck", false, "balanceCheck",
                    Merchant.Companion.BalanceCheckConverter.class, BalanceCheck.class);

    /**
     * cardDesigns, keywords and categories each map one String column to a List through their own
     * converter. Only the raw List class is recorded here, not the element type.
     */
    public final static Property<Merchant> cardDesigns =
            new Property<>(__INSTANCE, 10, 15, String.class, "cardDesigns", false, "cardDesigns",
                    Merchant.Companion.CardDesignsConverter.class, List.class);

    public final static Property<Merchant> keywords =
            new Property<>(__INSTANCE, 11, 16, String.class, "keywords", false, "keywords",
                    Merchant.Companion.KeywordsConverter.class, List.class);

    public final static Property<Merchant> categories =
            new Property<>(__INSTANCE, 12, 17, String.class, "categories", false, "categories",
                    Merchant.Companion.CategoriesConverter.class, List.class);

    /**
     * barcodeType holds a Barcode object through BarcodeConverter, while defaultBarcodeType
     * further down is a plain String with no converter.
     */
    public final static Property<Merchant> barcodeType =
            new Property<>(__INSTANCE, 13, 10, String.class, "barcodeType", false, "barcodeType",
                    Merchant.Companion.BarcodeConverter.class, Barcode.class);

    public final static Property<Merchant> searchName =
            new Property<>(__INSTANCE, 14, 6, String.class, "searchName");

    /**
     * Both date fields are boxed Long values, so an entity may leave them null.
     */
    public final static Property<Merchant> dateCreated =
            new Property<>(__INSTANCE, 15, 19, Long.class, "dateCreated");

    public final static Property<Merchant> dateUpdated =
            new Property<>(__INSTANCE, 16, 20, Long.class, "dateUpdated");

    public final static Property<Merchant> type =
            new Property<>(__INSTANCE, 17, 23, String.class, "type");

    /**
     * countries is a plain String column and is not converted like the list fields above.
     */
    public final static Property<Merchant> countries =
            new Property<>(__INSTANCE, 18, 28, String.class, "countries");

    public final static Property<Merchant> defaultBarcodeType =
            new Property<>(__INSTANCE, 19, 12, String.class, "defaultBarcodeType");

    public final static Property<Merchant> locationSearchTerm =
            new Property<>(__INSTANCE, 20, 18, String.class, "locationSearchTerm");

    public final static Property<Merchant> barcodeStatus =
            new Property<>(__INSTANCE, 21, 29, String.class, "barcodeStatus");

    /**
     * The three flags use boxed Boolean, so each one can be null as well as true or false.
     */
    public final static Property<Merchant> onlineOnly =
            new Property<>(__INSTANCE, 22, 30, Boolean.class, "onlineOnly");

    public final static Property<Merchant> hasMarketPlace =
            new Property<>(__INSTANCE, 23, 31, Boolean.class, "hasMarketPlace");

    public final static Property<Merchant> bitcoinNotAllowed =
            new Property<>(__INSTANCE, 24, 32, Boolean.class, "bitcoinNotAllowed");

    public final static Property<Merchant> moolaShareUrl =
            new Property<>(__INSTANCE, 25, 33, String.class, "moolaShareUrl");

    /**
     * The order must match the ordinals given to each Property above: entry n is the property
     * created with ordinal n, from 0 for id to 25 for moolaShareUrl.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Merchant>[] __ALL_PROPERTIES = new Property[]{
            id,
            customMerchantId,
            userId,
            companyName,
            status,
            programType,
            companyWebsite,
            logoImageId,
            logoFilename,
            balanceCheck,
            cardDesigns,
            keywords,
            categories,
            barcodeType,
            searchName,
            dateCreated,
            dateUpdated,
            type,
            countries,
            defaultBarcodeType,
            locationSearchTerm,
            barcodeStatus,
            onlineOnly,
            hasMarketPlace,
            bitcoinNotAllowed,
            moolaShareUrl
    };

    /**
     * The id field is also the key property, as the true flag in its constructor marks.
     */
    public final static Property<Merchant> __ID_PROPERTY = id;

    @Override
    public Class<Merchant> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Merchant>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Merchant> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Merchant> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Merchant> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // The literal 3 repeats __ENTITY_ID; keep the two equal.
        return 3;
    }

    static final class MerchantIdGetter implements IdGetter<Merchant> {
        @Override
        public long getId(Merchant object) {
            Long id = object.getId();
            // A null id is reported as 0 instead of failing on unboxing.
            return id != null ? id : 0;
        }
    }
}
