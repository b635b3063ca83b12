/*
 * Describes WalletCardDateTrack to ObjectBox as a singleton EntityInfo with an id, a string
 * customMerchantId and two Long date fields. WalletCardDateTrackCursor reads its property ids and
 * id getter from here and is created through the factory held here.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WalletCardDateTrack_ implements EntityInfo<WalletCardDateTrack> {

    /**
     * Must come before the Property fields, which take it as their owner; static initialisation
     * runs in textual order.
     */
    public final static WalletCardDateTrack_ __INSTANCE = new WalletCardDateTrack_();

    // Properties
    public static final Property<WalletCardDateTrack> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<WalletCardDateTrack> customMerchantId = new Property<>(__INSTANCE, 1, 2, String.class, "customMerchantId");

    public static final Property<WalletCardDateTrack> dateAccessed = new Property<>(__INSTANCE, 2, 3, Long.class, "dateAccessed");

    public static final Property<WalletCardDateTrack> datePinned = new Property<>(__INSTANCE, 3, 4, Long.class, "datePinned");

    /**
     * Index i must hold the property whose second constructor argument is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<WalletCardDateTrack>[] __ALL_PROPERTIES = new Property[]{
            id,
            customMerchantId,
            dateAccessed,
            datePinned
    };

    public static final Property<WalletCardDateTrack> __ID_PROPERTY = id;

    public final static CursorFactory<WalletCardDateTrack> __CURSOR_FACTORY = new WalletCardDateTrackCursor.Factory();

    static final WalletCardDateTrackIdGetter __ID_GETTER = new WalletCardDateTrackIdGetter();

    /**
     * A null id becomes 0, the store's value for an unsaved object;
     * WalletCardDateTrackCursor.getId delegates here.
     */
    static final class WalletCardDateTrackIdGetter implements IdGetter<WalletCardDateTrack> {
        public long getId(WalletCardDateTrack object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    @Override
    public Class<WalletCardDateTrack> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** Id for DB schema */
    public static final int __ENTITY_ID = 15;

    /** DB name of the entity (table) */
    public static final String __DB_NAME = "WalletCardDateTrack";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /** Class of the associated entity */
    public static final Class<WalletCardDateTrack> __ENTITY_CLASS = WalletCardDateTrack.class;

    @Override
    public int getEntityId() {
        // This literal must stay equal to __ENTITY_ID.
        return 15;
    }

    /** Name of the entity */
    public static final String __ENTITY_NAME = "WalletCardDateTrack";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<WalletCardDateTrack>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WalletCardDateTrack> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WalletCardDateTrack> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WalletCardDateTrack> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
