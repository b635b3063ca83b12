/*
 * Describes MyProfilePage to ObjectBox as a singleton EntityInfo. It lists the id, a Long
 * dateCreated and six properties stored as strings but exposed as Profile, Buyer or List values
 * through MyProfilePage's nested converters. MyProfilePageCursor reads its property ids and id
 * getter from here and is created through the factory held here.
 */
package com.zalvomex.moolaapi.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class MyProfilePage_ implements EntityInfo<MyProfilePage> {

    /**
     * Declared before the Property fields because each receives it as its owner during in-order
     * static initialisation.
     */
    public final static MyProfilePage_ __INSTANCE = new MyProfilePage_();

    // Properties
    public static final Property<MyProfilePage> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public static final Property<MyProfilePage> profile = new Property<>(__INSTANCE, 1, 2, String.class, "profile", false, "profile", MyProfilePage.ProfileConverter.class, Profile.class);

    /**
     * List.class is the erased target type, so the element type is known only to
     * ConnectionsConverter. The same holds for dealRemaining, favouritedMerchants and
     * userSelectedInterests.
     */
    public static final Property<MyProfilePage> connections = new Property<>(__INSTANCE, 2, 4, String.class, "connections", false, "connections", MyProfilePage.ConnectionsConverter.class, List.class);

    public static final Property<MyProfilePage> buyer = new Property<>(__INSTANCE, 3, 5, String.class, "buyer", false, "buyer", MyProfilePage.BuyerConverter.class, Buyer.class);

    public static final Property<MyProfilePage> dealRemaining = new Property<>(__INSTANCE, 4, 7, String.class, "dealRemaining", false, "dealRemaining", MyProfilePage.DealRemainingConverter.class, List.class);

    /**
     * The only non-id property without a converter; it is stored directly as a Long.
     */
    public static final Property<MyProfilePage> dateCreated = new Property<>(__INSTANCE, 5, 8, Long.class, "dateCreated");

    public static final Property<MyProfilePage> favouritedMerchants = new Property<>(__INSTANCE, 6, 9, String.class, "favouritedMerchants", false, "favouritedMerchants", MyProfilePage.FavouritedMerchantsConverter.class, List.class);

    /**
     * StringArrayConverter packs the cursor's List<String> into this single string column.
     */
    public static final Property<MyProfilePage> userSelectedInterests = new Property<>(__INSTANCE, 7, 10, String.class, "userSelectedInterests", false, "userSelectedInterests", MyProfilePage.StringArrayConverter.class, List.class);

    /**
     * Index i must hold the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public static final Property<MyProfilePage>[] __ALL_PROPERTIES = new Property[]{
            id,
            profile,
            connections,
            buyer,
            dealRemaining,
            dateCreated,
            favouritedMerchants,
            userSelectedInterests
    };

    public static final Property<MyProfilePage> __ID_PROPERTY = id;

    public final static CursorFactory<MyProfilePage> __CURSOR_FACTORY = new MyProfilePageCursor.Factory();

    static final MyProfilePageIdGetter __ID_GETTER = new MyProfilePageIdGetter();

    /**
     * A null id becomes 0, meaning the object is not yet saved; MyProfilePageCursor.getId calls
     * this.
     */
    static final class MyProfilePageIdGetter implements IdGetter<MyProfilePage> {
        public long getId(MyProfilePage object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    @Override
    public Class<MyProfilePage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /** Id for DB schema */
    public static final int __ENTITY_ID = 5;

    /** DB name of the entity (table) */
    public static final String __DB_NAME = "MyProfilePage";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /** Class of the associated entity */
    public static final Class<MyProfilePage> __ENTITY_CLASS = MyProfilePage.class;

    @Override
    public int getEntityId() {
        // Literal equal to __ENTITY_ID; change both together.
        return 5;
    }

    /** Name of the entity */
    public static final String __ENTITY_NAME = "MyProfilePage";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<MyProfilePage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MyProfilePage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MyProfilePage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MyProfilePage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
