/*
 * Writes Command objects into an ObjectBox store. put reads each field from the entity and uses
 * converters to turn the merchant and both image fields into strings. It then sends the values to
 * the native cursor in four batched collect calls, grouped by value type, with the first flagged
 * PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE. The last call returns the key, which is written
 * back into cardId. Property ids are taken once from Command_, and the Factory lets Command_
 * supply this cursor for each transaction.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.ImgBase64;
import com.zalvomex.moolaapi.model.MerchantFromCard;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * A database cursor for Command instances.
 * Can be used to put, find, remove and query any Commands in the database.
 *
 * @see Command_
 */
public final class CommandCursor extends Cursor<Command> {

    private final static Command_.CommandIdGetter ID_GETTER = Command_.__ID_GETTER;

    /**
     * These constants hold model ids, not ordinals; the id passed next to a value tells the native
     * side which property that value fills.
     */
    private final static int __ID_userId = Command_.userId.id;

    private final static int __ID_operand = Command_.operand.id;

    private final static int __ID_idempotentKey = Command_.idempotentKey.id;

    private final static int __ID_name = Command_.name.id;

    private final static int __ID_merchant = Command_.merchant.id;

    private final static int __ID_barcodeNo = Command_.barcodeNo.id;

    private final static int __ID_barcodeType = Command_.barcodeType.id;

    private final static int __ID_pinCode = Command_.pinCode.id;

    private final static int __ID_frontImgId = Command_.frontImgId.id;

    private final static int __ID_frontImgBase64 = Command_.frontImgBase64.id;

    private final static int __ID_backImgId = Command_.backImgId.id;

    private final static int __ID_backImgBase64 = Command_.backImgBase64.id;

    private final static int __ID_balanceInCents = Command_.balanceInCents.id;

    private final static int __ID_dateExpired = Command_.dateExpired.id;

    private final static int __ID_notes = Command_.notes.id;

    private final static int __ID_dateUpdated = Command_.dateUpdated.id;

    private final static int __ID_dateCreated = Command_.dateCreated.id;

    /**
     * Converters belong to each cursor, and the front and back images each get their own
     * ImgBase64Converter instance.
     */
    private final Command.MerchantConverter merchantConverter = new Command.MerchantConverter();

    private final Command.ImgBase64Converter frontImgBase64Converter = new Command.ImgBase64Converter();

    private final Command.ImgBase64Converter backImgBase64Converter = new Command.ImgBase64Converter();

    public CommandCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Command_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Command entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(Command entity) {
        String operand = entity.getOperand();
        // A property id of 0 tells the collect call to skip that slot, so a null operand leaves
        // the property unset instead of writing an empty value.
        int __id2 = operand != null ? __ID_operand : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        MerchantFromCard merchant = entity.getMerchant();
        int __id5 = merchant != null ? __ID_merchant : 0;
        // The converter runs only for a non-null merchant; a null merchant is passed as null with
        // id 0 and is ignored.
        String merchantStr = __id5 != 0 ? merchantConverter.convertToDatabaseValue(merchant) : null;
        String barcodeNo = entity.getBarcodeNo();
        int __id7 = barcodeNo != null ? __ID_barcodeNo : 0;

        // First batch, of four string slots: PUT_FLAG_FIRST starts a new put on this cursor, and
        // the key argument is 0 because the key is given only in the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, operand,
                __id4, name,
                __id5, merchantStr,
                __id7, barcodeNo
        );

        String barcodeType = entity.getBarcodeType();
        int __id8 = barcodeType != null ? __ID_barcodeType : 0;
        String pinCode = entity.getPinCode();
        int __id9 = pinCode != null ? __ID_pinCode : 0;
        ImgBase64 frontImgBase64 = entity.getFrontImgBase64();
        int __id11 = frontImgBase64 != null ? __ID_frontImgBase64 : 0;
        String frontImgBase64Str = __id11 != 0 ? frontImgBase64Converter.convertToDatabaseValue(frontImgBase64) : null;
        ImgBase64 backImgBase64 = entity.getBackImgBase64();
        int __id13 = backImgBase64 != null ? __ID_backImgBase64 : 0;
        String backImgBase64Str = __id13 != 0 ? backImgBase64Converter.convertToDatabaseValue(backImgBase64) : null;

        long idempotentKey, dateCreated, dateUpdated, backImgId, frontImgId, userId;

        // Second batch of four strings; flags 0 add it to the put already in progress.
        collect400000(this.cursor, 0, 0,
                __id8, barcodeType,
                __id9, pinCode,
                __id11, frontImgBase64Str,
                __id13, backImgBase64Str
        );

        String dateExpired = entity.getDateExpired();
        int __id15 = dateExpired != null ? __ID_dateExpired : 0;
        String notes = entity.getNotes();
        int __id16 = notes != null ? __ID_notes : 0;
        Long userId1 = entity.getUserId();
        int __id = userId1 != null ? __ID_userId : 0;
        // The id check guards the unboxing: a null userId gives id 0 and value 0, so nothing is
        // written and no NullPointerException is raised.
        userId = __id != 0 ? userId1 : 0;
        Long idempotentKey1 = entity.getIdempotentKey();
        int __id3 = idempotentKey1 != null ? __ID_idempotentKey : 0;
        idempotentKey = __id3 != 0 ? idempotentKey1 : 0;
        Long frontImgId1 = entity.getFrontImgId();
        int __id6 = frontImgId1 != null ? __ID_frontImgId : 0;
        frontImgId = __id6 != 0 ? frontImgId1 : 0;
        Integer balanceInCents = entity.getBalanceInCents();
        int __id10 = balanceInCents != null ? __ID_balanceInCents : 0;

        // Mixed batch: dateExpired and notes take the string slots, one string slot and the
        // byte-array slot stay unused, userId, idempotentKey and frontImgId fill the long slots,
        // and balanceInCents takes the first int slot, with every remaining slot zeroed.
        collect313311(this.cursor, 0, 0,
                __id15, dateExpired,
                __id16, notes,
                0, null,
                0, null,
                __id, userId,
                __id3, idempotentKey,
                __id6, frontImgId,
                __id10, __id10 != 0 ? balanceInCents : 0,
                0, 0, 0, 0, 0, 0, 0, 0
        );

        // cardId is the key rather than a stored field, so it is read without an id check.
        Long cardId = entity.getCardId();
        Long backImgId1 = entity.getBackImgId();
        int __id12 = backImgId1 != null ? __ID_backImgId : 0;
        backImgId = __id12 != 0 ? backImgId1 : 0;
        Long dateUpdated1 = entity.getDateUpdated();
        int __id17 = dateUpdated1 != null ? __ID_dateUpdated : 0;
        dateUpdated = __id17 != 0 ? dateUpdated1 : 0;
        Long dateCreated1 = entity.getDateCreated();
        int __id18 = dateCreated1 != null ? __ID_dateCreated : 0;
        dateCreated = __id18 != 0 ? dateCreated1 : 0;

        // A cardId of null or 0 lets ObjectBox assign a new key, while a non-zero cardId stores
        // the object under that key. PUT_FLAG_COMPLETE ends the put, and the call returns the key
        // in use.
        long __assignedId = collect004000(cursor, cardId != null ? cardId : 0, PUT_FLAG_COMPLETE,
                __id12, backImgId,
                __id17, dateUpdated,
                __id18, dateCreated,
                0, 0
        );
        // Writing the key back makes a later put of the same object update it instead of inserting
        // a copy.
        entity.setCardId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<Command> {
        @Override
        public Cursor<Command> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CommandCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
