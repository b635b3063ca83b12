/*
 * Describes the MerchantInfoView entity to the ObjectBox store. It holds the entity's name and id,
 * one Property per stored field, the id getter and the cursor factory, and returns them through
 * the EntityInfo methods. Static fields are set in declaration order, so __INSTANCE must stay
 * above the Property fields that pass it to their constructors, or they would receive null.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "MerchantInfoView". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MerchantInfoView_ implements EntityInfo<MerchantInfoView> {

    public static final String __DB_NAME = "MerchantInfoView";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "MerchantInfoView";

    public static final Class<MerchantInfoView> __ENTITY_CLASS = MerchantInfoView.class;

    /**
     * The single shared factory that getCursorFactory returns; the store uses it to obtain cursors
     * for this entity.
     */
    public static final CursorFactory<MerchantInfoView> __CURSOR_FACTORY = new MerchantInfoViewCursor.Factory();
    static final MerchantInfoViewIdGetter __ID_GETTER = new MerchantInfoViewIdGetter();

    public final static MerchantInfoView_ __INSTANCE = new MerchantInfoView_();

    /**
     * In each Property the first number is its ordinal, which equals its index in
     * __ALL_PROPERTIES, and the second is the property id in the stored model; the true flag marks
     * id as the key property.
     */
    public final static Property<MerchantInfoView> id =
            new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<MerchantInfoView> name =
            new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public final static Property<MerchantInfoView> merchantId =
            new Property<>(__INSTANCE, 2, 3, Long.class, "merchantId");

    /**
     * lat and lng are declared with the primitive double type, unlike the boxed Long fields, so
     * they have no null form.
     */
    public final static Property<MerchantInfoView> lat =
            new Property<>(__INSTANCE, 3, 4, double.class, "lat");

    public final static Property<MerchantInfoView> lng =
            new Property<>(__INSTANCE, 4, 5, double.class, "lng");

    public final static Property<MerchantInfoView> address =
            new Property<>(__INSTANCE, 5, 6, String.class, "address");

    @SuppressWarnings("unchecked")
    public final static Property<MerchantInfoView>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            merchantId,
            lat,
            lng,
            address
    };

    public final static Property<MerchantInfoView> __ID_PROPERTY = id;

    @Override
    public Class<MerchantInfoView> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<MerchantInfoView>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MerchantInfoView> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<MerchantInfoView> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MerchantInfoView> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 16, the same value as __ENTITY_ID; the two must be changed together.
        return 16;
    }

    static final class MerchantInfoViewIdGetter implements IdGetter<MerchantInfoView> {
        @Override
        public long getId(MerchantInfoView object) {
            Long id = object.getId();
            // A null id is reported as 0 rather than causing an unboxing error.
            return id != null ? id : 0;
        }
    }
}
