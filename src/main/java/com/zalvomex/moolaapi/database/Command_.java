/*
 * Describes the Command entity to ObjectBox: entity id 4, eighteen properties with their ordinals,
 * model ids and stored types, and cardId as the key. It also supplies the id getter and cursor
 * factory used by CommandCursor and the store. __INSTANCE is created before the Property fields,
 * since each Property is handed it as owner during static initialization. The overridden getters
 * return these static fields unchanged.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.ImgBase64;
import com.zalvomex.moolaapi.model.MerchantFromCard;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Meta data used by ObjectBox to persist Command instances.
 *
 * @see Command
 */
public final class Command_ implements EntityInfo<Command> {

    public static final String __DB_NAME = "Command";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Command";

    public static final Class<Command> __ENTITY_CLASS = Command.class;

    public static final CursorFactory<Command> __CURSOR_FACTORY = new CommandCursor.Factory();

    @Internal
    static final CommandIdGetter __ID_GETTER = new CommandIdGetter();

    public final static Command_ __INSTANCE = new Command_();

    /**
     * cardId, not a field named id, is the key: the true argument marks it, and __ID_PROPERTY
     * below points to it.
     */
    public final static Property<Command> cardId = new Property<>(__INSTANCE, 0, 1, Long.class, "cardId", true, "cardId");

    /**
     * The third argument is the model id that CommandCursor sends with each value; it differs from
     * the ordinal, which here is 1 against a model id of 9.
     */
    public final static Property<Command> userId = new Property<>(__INSTANCE, 1, 9, Long.class, "userId");

    public final static Property<Command> operand = new Property<>(__INSTANCE, 2, 2, String.class, "operand");

    public final static Property<Command> idempotentKey = new Property<>(__INSTANCE, 3, 8, Long.class, "idempotentKey");

    /**
     * name has model id 21, the highest here, though its ordinal is 4.
     */
    public final static Property<Command> name = new Property<>(__INSTANCE, 4, 21, String.class, "name");

    /**
     * merchant is a MerchantFromCard in the entity but is stored as a String through
     * MerchantConverter; CommandCursor uses the same converter type before writing.
     */
    public final static Property<Command> merchant = new Property<>(__INSTANCE, 5, 11, String.class, "merchant", false, "merchant", Command.MerchantConverter.class, MerchantFromCard.class);

    public final static Property<Command> barcodeNo = new Property<>(__INSTANCE, 6, 4, String.class, "barcodeNo");

    public final static Property<Command> barcodeType = new Property<>(__INSTANCE, 7, 12, String.class, "barcodeType");

    public final static Property<Command> pinCode = new Property<>(__INSTANCE, 8, 13, String.class, "pinCode");

    public final static Property<Command> frontImgId = new Property<>(__INSTANCE, 9, 14, Long.class, "frontImgId");

    /**
     * Both image properties are ImgBase64 objects stored as Strings through ImgBase64Converter.
     */
    public final static Property<Command> frontImgBase64 = new Property<>(__INSTANCE, 10, 5, String.class, "frontImgBase64", false, "frontImgBase64", Command.ImgBase64Converter.class, ImgBase64.class);

    public final static Property<Command> backImgId = new Property<>(__INSTANCE, 11, 15, Long.class, "backImgId");

    public final static Property<Command> backImgBase64 = new Property<>(__INSTANCE, 12, 6, String.class, "backImgBase64", false, "backImgBase64", Command.ImgBase64Converter.class, ImgBase64.class);

    /**
     * balanceInCents is the only Integer property, so CommandCursor writes it in an int slot,
     * while the Long properties go in long slots.
     */
    public final static Property<Command> balanceInCents = new Property<>(__INSTANCE, 13, 16, Integer.class, "balanceInCents");

    public final static Property<Command> dateExpired = new Property<>(__INSTANCE, 14, 17, String.class, "dateExpired");

    public final static Property<Command> notes = new Property<>(__INSTANCE, 15, 18, String.class, "notes");

    public final static Property<Command> dateUpdated = new Property<>(__INSTANCE, 16, 19, Long.class, "dateUpdated");

    public final static Property<Command> dateCreated = new Property<>(__INSTANCE, 17, 20, Long.class, "dateCreated");

    /**
     * Entries must follow the ordinals 0 to 17 assigned above.
     */
    public final static Property<Command>[] __ALL_PROPERTIES = new Property[]{
            cardId,
            userId,
            operand,
            idempotentKey,
            name,
            merchant,
            barcodeNo,
            barcodeType,
            pinCode,
            frontImgId,
            frontImgBase64,
            backImgId,
            backImgBase64,
            balanceInCents,
            dateExpired,
            notes,
            dateUpdated,
            dateCreated
    };

    public final static Property<Command> __ID_PROPERTY = cardId;

    @Override
    public Class<Command> getEntityClass() {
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
    public Property<Command>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Command> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Command> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Command> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class CommandIdGetter implements IdGetter<Command> {
        @Override
        public long getId(Command object) {
            Long cardId = object.getCardId();
            // A null cardId becomes 0, which ObjectBox treats as not yet stored;
            // CommandCursor.getId returns this value.
            return cardId != null ? cardId : 0;
        }
    }

}
