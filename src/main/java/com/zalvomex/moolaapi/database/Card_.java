/*
 * Holds the ObjectBox metadata for Card: database and entity names, entity id, one Property per
 * field, the id getter and the CardCursor factory. Each Property pairs an ordinal, which runs from
 * 0 to 26 in declaration order, with a separate property id. CardCursor uses that property id to
 * tag stored values, and it does not follow the ordinal. The EntityInfo methods return these
 * static constants unchanged. Static initialization runs top to bottom, so __INSTANCE is created
 * before the properties that reference it.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MerchantFromCard;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Card". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Card_ implements EntityInfo<Card> {

    public final static String __DB_NAME = "Card";

    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "Card";

    public final static Class<Card> __ENTITY_CLASS = Card.class;


    /**
     * The factory is stateless, so this one instance serves every transaction.
     */
    public final static CursorFactory<Card> __CURSOR_FACTORY = new CardCursor.Factory();
    final static CardIdGetter __ID_GETTER = new CardIdGetter();

    /**
     * Declared before the properties, which take it as their owner; below them it would still be
     * null when they are built.
     */
    public final static Card_ __INSTANCE = new Card_();

    /**
     * Ordinal 0 with property id 29. The true argument marks it as the id property that
     * __ID_PROPERTY points to.
     */
    public static final Property<Card> id = new Property<>(__INSTANCE, 0, 29, Long.class, "id", true, "id");
    public static final Property<Card> cardId = new Property<>(__INSTANCE, 1, 30, Long.class, "cardId");
    public static final Property<Card> userId = new Property<>(__INSTANCE, 2, 20, Long.class, "userId");
    /**
     * Property ids are unordered: barcodeNo has ordinal 3 but id 2, while displayCardNo right
     * after it has id 35.
     */
    public static final Property<Card> barcodeNo = new Property<>(__INSTANCE, 3, 2, String.class, "barcodeNo");
    public static final Property<Card> displayCardNo = new Property<>(__INSTANCE, 4, 35, String.class, "displayCardNo");
    public static final Property<Card> barcodeType = new Property<>(__INSTANCE, 5, 3, String.class, "barcodeType");
    public static final Property<Card> pinCode = new Property<>(__INSTANCE, 6, 4, String.class, "pinCode");
    public static final Property<Card> dateCreated = new Property<>(__INSTANCE, 7, 25, Long.class, "dateCreated");
    public static final Property<Card> dateUpdated = new Property<>(__INSTANCE, 8, 24, Long.class, "dateUpdated");
    public static final Property<Card> dateExpired = new Property<>(__INSTANCE, 9, 7, String.class, "dateExpired");
    public static final Property<Card> dealId = new Property<>(__INSTANCE, 10, 32, Long.class, "dealId");
    public static final Property<Card> orderId = new Property<>(__INSTANCE, 11, 36, Long.class, "orderId");
    public static final Property<Card> notes = new Property<>(__INSTANCE, 12, 8, String.class, "notes");
    /**
     * balanceInCents is an Integer, and CardCursor writes it to an int slot only when it is
     * present.
     */
    public static final Property<Card> balanceInCents = new Property<>(__INSTANCE, 13, 9, Integer.class, "balanceInCents");
    public static final Property<Card> name = new Property<>(__INSTANCE, 14, 10, String.class, "name");
    public static final Property<Card> frontImgId = new Property<>(__INSTANCE, 15, 11, Long.class, "frontImgId");
    public static final Property<Card> frontImgFilename = new Property<>(__INSTANCE, 16, 12, String.class, "frontImgFilename");
    public static final Property<Card> frontImgPath = new Property<>(__INSTANCE, 17, 21, String.class, "frontImgPath");
    public static final Property<Card> backImgId = new Property<>(__INSTANCE, 18, 13, Long.class, "backImgId");
    public static final Property<Card> backImgFilename = new Property<>(__INSTANCE, 19, 14, String.class, "backImgFilename");
    public static final Property<Card> backImgPath = new Property<>(__INSTANCE, 20, 22, String.class, "backImgPath");
    /**
     * The column type is String while the entity-side type is MerchantFromCard.
     * Card.MerchantConverter is named as the converter, the same class CardCursor calls on put.
     */
    public static final Property<Card> merchant = new Property<>(__INSTANCE, 21, 28, String.class, "merchant", false, "merchant", Card.MerchantConverter.class, MerchantFromCard.class);
    public static final Property<Card> frontImgSource = new Property<>(__INSTANCE, 22, 16, String.class, "frontImgSource");
    /**
     * CardCursor writes Boolean columns as 1 or 0.
     */
    public static final Property<Card> showNew = new Property<>(__INSTANCE, 23, 33, Boolean.class, "showNew");
    public static final Property<Card> type = new Property<>(__INSTANCE, 24, 31, String.class, "type");
    public static final Property<Card> handshakeSeen = new Property<>(__INSTANCE, 25, 37, Boolean.class, "handshakeSeen");
    public static final Property<Card> handshakeOpened = new Property<>(__INSTANCE, 26, 38, Boolean.class, "handshakeOpened");

    public final static Property<Card> __ID_PROPERTY = id;


    /**
     * Lists all 27 properties in ordinal order. getAllProperties returns this same array, so every
     * caller shares one instance.
     */
    public final static Property<Card>[] __ALL_PROPERTIES = new Property[]{
        id, cardId, userId, barcodeNo, displayCardNo, barcodeType, pinCode, dateCreated, dateUpdated, dateExpired, dealId, orderId, notes, balanceInCents, name, frontImgId, frontImgFilename, frontImgPath, backImgId, backImgFilename, backImgPath, merchant, frontImgSource, showNew, type, handshakeSeen, handshakeOpened
    };

    @Override
    public Class<Card> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Card>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Card> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Card> getIdGetter() {
        // Returns the shared getter, which reports a null id as 0.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Card> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class CardIdGetter implements IdGetter<Card> {
        @Override
        public long getId(Card object) {
            Long id = object.getId();
            // A Card without an id yet is reported as 0.
            return id != null ? id : 0;
        }
    }

}
