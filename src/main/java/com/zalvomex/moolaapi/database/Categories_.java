/*
 * Describes the Categories entity to ObjectBox: its entity id and name, its seven properties with
 * their model ids and stored types, which one is the key, how to read that key and how to create
 * cursors. The single shared __INSTANCE is built before the Property fields, because each Property
 * is handed it as owner during static initialization and would otherwise receive null. The
 * overridden getters return these static fields unchanged.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Meta data used by ObjectBox to persist Categories instances.
 *
 * @see Categories
 */
public final class Categories_ implements EntityInfo<Categories> {

    public static final String __DB_NAME = "Categories";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Categories";

    public static final Class<Categories> __ENTITY_CLASS = Categories.class;

    public static final CursorFactory<Categories> __CURSOR_FACTORY = new CategoriesCursor.Factory();

    @Internal
    static final CategoriesIdGetter __ID_GETTER = new CategoriesIdGetter();

    public final static Categories_ __INSTANCE = new Categories_();

    /**
     * The second and third arguments are the ordinal, which matches this property's place in
     * __ALL_PROPERTIES, and the model id; the true argument marks id as the key.
     */
    public final static Property<Categories> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    public final static Property<Categories> enumValue = new Property<>(__INSTANCE, 1, 3, String.class, "enumValue");

    public final static Property<Categories> text = new Property<>(__INSTANCE, 2, 4, String.class, "text");

    /**
     * dealIds is a List in the entity but is stored as a String through ListIntegerConverter;
     * deals below works the same way through DealArrayConverter.
     */
    public final static Property<Categories> dealIds = new Property<>(__INSTANCE, 3, 5, String.class, "dealIds", false, "dealIds", Categories.Companion.ListIntegerConverter.class, List.class);

    public final static Property<Categories> featured = new Property<>(__INSTANCE, 4, 6, Boolean.class, "featured");

    /**
     * Ordinals follow declaration order while model ids do not: isPromotional has ordinal 5 and
     * model id 8, and deals has ordinal 6 and model id 7.
     */
    public final static Property<Categories> isPromotional = new Property<>(__INSTANCE, 5, 8, Boolean.class, "isPromotional");

    public final static Property<Categories> deals = new Property<>(__INSTANCE, 6, 7, String.class, "deals", false, "deals", Categories.Companion.DealArrayConverter.class, List.class);

    /**
     * Entries must stay in ordinal order, 0 to 6, as assigned above.
     */
    public final static Property<Categories>[] __ALL_PROPERTIES = new Property[]{
            id,
            enumValue,
            text,
            dealIds,
            featured,
            isPromotional,
            deals
    };

    public final static Property<Categories> __ID_PROPERTY = id;

    @Override
    public Class<Categories> getEntityClass() {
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
    public Property<Categories>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Categories> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Categories> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Categories> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class CategoriesIdGetter implements IdGetter<Categories> {
        @Override
        public long getId(Categories object) {
            Long id = object.getId();
            // A null id maps to 0, which ObjectBox treats as an object not yet stored, so a put
            // gives it a new id.
            return id != null ? id : 0;
        }
    }

}
