/*
 * Writes Card entities into the ObjectBox store. put spreads the 27 properties over six native
 * collect calls, each with a fixed mix of string, long and int slots. The first call carries flag
 * 1 to start the record, the middle ones carry flag 0, and the last carries the entity id with
 * flag 2, completes the record and returns the assigned id. Null fields get slot id 0 and are
 * skipped, booleans are written as 1 or 0, and merchant is turned into a String by a per-cursor
 * converter. Property ids come from Card_, so a field added there also needs a slot here.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MerchantFromCard;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Card}. Implements entity operations such as put (insert) and delete.
 */
public final class CardCursor extends Cursor<Card> {
    /**
     * Used only for merchant, and only when merchant is non-null.
     */
    private final Card.MerchantConverter merchantConverter = new Card.MerchantConverter();

    @SuppressWarnings("unused")
    private static final Card_.CardIdGetter ID_GETTER = Card_.__ID_GETTER;

    /**
     * Each constant is the property id from Card_, for example 30 for cardId and 2 for barcodeNo.
     * These ids, not the ordinals, tag the values passed to collect.
     */
    private static final int __ID_cardId = Card_.cardId.id;
    private static final int __ID_userId = Card_.userId.id;
    private static final int __ID_barcodeNo = Card_.barcodeNo.id;
    private static final int __ID_displayCardNo = Card_.displayCardNo.id;
    private static final int __ID_barcodeType = Card_.barcodeType.id;
    private static final int __ID_pinCode = Card_.pinCode.id;
    private static final int __ID_dateCreated = Card_.dateCreated.id;
    private static final int __ID_dateUpdated = Card_.dateUpdated.id;
    private static final int __ID_dateExpired = Card_.dateExpired.id;
    private static final int __ID_dealId = Card_.dealId.id;
    private static final int __ID_orderId = Card_.orderId.id;
    private static final int __ID_notes = Card_.notes.id;
    private static final int __ID_balanceInCents = Card_.balanceInCents.id;
    private static final int __ID_name = Card_.name.id;
    private static final int __ID_frontImgId = Card_.frontImgId.id;
    private static final int __ID_frontImgFilename = Card_.frontImgFilename.id;
    private static final int __ID_frontImgPath = Card_.frontImgPath.id;
    private static final int __ID_backImgId = Card_.backImgId.id;
    private static final int __ID_backImgFilename = Card_.backImgFilename.id;
    private static final int __ID_backImgPath = Card_.backImgPath.id;
    private static final int __ID_merchant = Card_.merchant.id;
    private static final int __ID_frontImgSource = Card_.frontImgSource.id;
    private static final int __ID_showNew = Card_.showNew.id;
    private static final int __ID_type = Card_.type.id;
    private static final int __ID_handshakeSeen = Card_.handshakeSeen.id;
    private static final int __ID_handshakeOpened = Card_.handshakeOpened.id;
    @SuppressWarnings("unused")
    public CardCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Card_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Card entity) {
        // A null id comes back as 0.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(Card entity) {
        String barcodeNo = entity.getBarcodeNo();
        // Each getter is read once, and slot id 0 marks a null so that collect leaves that
        // property out.
        int __id3 = barcodeNo != null ? __ID_barcodeNo : 0;
        String displayCardNo = entity.getDisplayCardNo();
        int __id5 = displayCardNo != null ? __ID_displayCardNo : 0;
        String barcodeType = entity.getBarcodeType();
        int __id6 = barcodeType != null ? __ID_barcodeType : 0;
        String pinCode = entity.getPinCode();
        int __id7 = pinCode != null ? __ID_pinCode : 0;

        // The first call uses flag 1 and opens the record with key 0; all four slots here take
        // strings.
        collect400000(cursor, 0, 1,
                __id3, barcodeNo, __id5, displayCardNo, __id6, barcodeType, __id7, pinCode);

        String dateExpired = entity.getDateExpired();
        int __id9 = dateExpired != null ? __ID_dateExpired : 0;
        String notes = entity.getNotes();
        int __id12 = notes != null ? __ID_notes : 0;
        String name = entity.getName();
        int __id14 = name != null ? __ID_name : 0;
        String frontImgFilename = entity.getFrontImgFilename();
        int __id16 = frontImgFilename != null ? __ID_frontImgFilename : 0;

        // Flag 0 adds four more strings to the record opened above without finishing it.
        collect400000(cursor, 0, 0,
                __id9, dateExpired, __id12, notes, __id14, name, __id16, frontImgFilename);

        String frontImgPath = entity.getFrontImgPath();
        int __id21 = frontImgPath != null ? __ID_frontImgPath : 0;
        String backImgFilename = entity.getBackImgFilename();
        int __id19 = backImgFilename != null ? __ID_backImgFilename : 0;
        String backImgPath = entity.getBackImgPath();
        int __id22 = backImgPath != null ? __ID_backImgPath : 0;
        MerchantFromCard merchant = entity.getMerchant();
        int __id28 = merchant != null ? __ID_merchant : 0;

        // merchant is converted to a String only when __id28 is non-zero, which needs a non-null
        // merchant, so the converter never receives null here.
        collect400000(cursor, 0, 0,
                __id21, frontImgPath, __id19, backImgFilename, __id22, backImgPath, __id28, __id28 != 0 ? merchantConverter.convertToDatabaseValue(merchant) : null);

        String frontImgSource = entity.getFrontImgSource();
        // collect reads only the __ID_ constant held in each local; the local names do not match
        // the property ids.
        int __id16_1 = frontImgSource != null ? __ID_frontImgSource : 0;
        String type = entity.getType();
        int __id31 = type != null ? __ID_type : 0;
        Long cardId = entity.getCardId();
        int __id30 = cardId != null ? __ID_cardId : 0;
        Long userId = entity.getUserId();
        int __id20 = userId != null ? __ID_userId : 0;
        Long dateCreated = entity.getDateCreated();
        int __id25 = dateCreated != null ? __ID_dateCreated : 0;
        Integer balanceInCents = entity.getBalanceInCents();
        int __id13 = balanceInCents != null ? __ID_balanceInCents : 0;
        Boolean showNew = entity.getShowNew();
        int __id33 = showNew != null ? __ID_showNew : 0;
        Boolean handshakeSeen = entity.getHandshakeSeen();
        int __id37 = handshakeSeen != null ? __ID_handshakeSeen : 0;

        // Two strings go first. cardId, userId and dateCreated fill the three long slots, and
        // balanceInCents, showNew and handshakeSeen fill the three int slots. Each ternary unboxes
        // only when its id is non-zero, and && checks the id before unboxing a Boolean. For
        // example, a null showNew sends (0, 0), false sends (its id, 0) and true sends (its id,
        // 1).
        collect313311(cursor, 0, 0,
                __id16_1, frontImgSource, __id31, type, 0, null, 0, null,
                __id30, __id30 != 0 ? cardId : 0, __id20, __id20 != 0 ? userId : 0, __id25, __id25 != 0 ? dateCreated : 0, __id13, __id13 != 0 ? balanceInCents : 0, __id33, __id33 != 0 && showNew ? 1 : 0, __id37, __id37 != 0 && handshakeSeen ? 1 : 0, 0, 0, 0, 0);

        Long dateUpdated = entity.getDateUpdated();
        int __id24 = dateUpdated != null ? __ID_dateUpdated : 0;
        Long dealId = entity.getDealId();
        int __id32 = dealId != null ? __ID_dealId : 0;
        Long orderId = entity.getOrderId();
        int __id36 = orderId != null ? __ID_orderId : 0;
        Boolean handshakeOpened = entity.getHandshakeOpened();
        int __id38 = handshakeOpened != null ? __ID_handshakeOpened : 0;

        // No strings are sent here. dateUpdated, dealId and orderId fill the long slots, and
        // handshakeOpened goes into the first int slot as 1 or 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id24, __id24 != 0 ? dateUpdated : 0, __id32, __id32 != 0 ? dealId : 0, __id36, __id36 != 0 ? orderId : 0, __id38, __id38 != 0 && handshakeOpened ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // id is read only now because only the completing call needs the key.
        Long id = entity.getId();
        Long frontImgId = entity.getFrontImgId();
        int __id15 = frontImgId != null ? __ID_frontImgId : 0;
        Long backImgId = entity.getBackImgId();
        int __id18 = backImgId != null ? __ID_backImgId : 0;

        // Flag 2 completes the record under key id, or under 0 for a new card, and fills two long
        // slots. The return value is the id the store kept.
        long __assignedId = collect004000(cursor, id == null ? 0 : id, 2,
                __id15, __id15 != 0 ? frontImgId : 0, __id18, __id18 != 0 ? backImgId : 0, 0, 0, 0, 0);
        // The id is stored back on the entity so the next put of the same object targets the same
        // record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Card> {
        @Override
        public Cursor<Card> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // The store reaches this through Card_.__CURSOR_FACTORY.
            return new CardCursor(tx, cursor, boxStore);
        }
    }
}
