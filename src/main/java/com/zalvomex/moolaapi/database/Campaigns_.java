/*
 * Describes the Campaigns entity to ObjectBox: its names, entity id, four Property descriptors
 * used for queries and by CampaignsCursor, the id getter and the cursor factory. Every EntityInfo
 * method here just returns one of these static constants. Static fields initialize top to bottom,
 * so __INSTANCE exists before the Property fields that take it as owner. __ID_PROPERTY and
 * __ALL_PROPERTIES come after the properties they reference.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Campaigns". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Campaigns_ implements EntityInfo<Campaigns> {

    public final static String __DB_NAME = "Campaigns";

    public final static int __ENTITY_ID = 14;

    public final static String __ENTITY_NAME = "Campaigns";

    public final static Class<Campaigns> __ENTITY_CLASS = Campaigns.class;


    /**
     * A single stateless factory that the store uses to create a CampaignsCursor for each
     * transaction.
     */
    public final static CursorFactory<Campaigns> __CURSOR_FACTORY = new CampaignsCursor.Factory();
    final static CampaignsIdGetter __ID_GETTER = new CampaignsIdGetter();

    /**
     * This must stay above the Property fields; declared later, it would still be null when they
     * are constructed.
     */
    public final static Campaigns_ __INSTANCE = new Campaigns_();

    /**
     * The arguments are owner, ordinal, property id, value type and name; true marks this as the
     * id property. CampaignsCursor tags values with the property id, the third argument.
     */
    public static final Property<Campaigns> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public static final Property<Campaigns> img = new Property<>(__INSTANCE, 1, 2, String.class, "img");
    /**
     * Declares a String column with CategoryConverter as its converter and Categories as the
     * entity-side type, matching the converter CampaignsCursor applies on put.
     */
    public static final Property<Campaigns> category = new Property<>(__INSTANCE, 2, 3, String.class, "category", false, "category", Campaigns.Companion.CategoryConverter.class, Categories.class);
    public static final Property<Campaigns> position = new Property<>(__INSTANCE, 3, 4, Integer.class, "position");

    public final static Property<Campaigns> __ID_PROPERTY = id;


    /**
     * The order follows the ordinals 0 to 3.
     */
    public final static Property<Campaigns>[] __ALL_PROPERTIES = new Property[]{
        id, img, category, position
    };

    @Override
    public Class<Campaigns> getEntityClass() {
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
    public Property<Campaigns>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Campaigns> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Campaigns> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Campaigns> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class CampaignsIdGetter implements IdGetter<Campaigns> {
        @Override
        public long getId(Campaigns object) {
            Long id = object.getId();
            // A null id maps to 0, the value the store treats as not yet assigned.
            return id != null ? id : 0;
        }
    }

}
