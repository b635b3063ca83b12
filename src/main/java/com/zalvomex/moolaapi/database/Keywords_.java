/*
 * Holds the fixed ObjectBox description of Keywords: entity id 8, a key property and a keyword
 * string, plus the factory for KeywordsCursor and the getter that reads the key.
 */
package com.zalvomex.moolaapi.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity metadata for Keywords.
 */
public final class Keywords_ implements EntityInfo<Keywords> {

  public static final Class<Keywords> __ENTITY_CLASS = Keywords.class;
  public static final String __DB_NAME = "Keywords";
  /**
   * getEntityId returns the literal 8 rather than this constant, so the two must change together.
   */
  public static final int __ENTITY_ID = 8;
  public static final String __ENTITY_NAME = "Keywords";
  @SuppressWarnings("unchecked")
  public static final CursorFactory<Keywords> __CURSOR_FACTORY = new KeywordsCursor.Factory();
  @SuppressWarnings("unchecked")
  static final KeywordsIdGetter __ID_GETTER = new KeywordsIdGetter();

  /**
   * Kept above the Property fields, since static fields initialize in textual order and each
   * descriptor takes this instance.
   */
  public static final Keywords_ __INSTANCE = new Keywords_();

  public static final Property<Keywords> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
  /**
   * Model property id 2 is the value KeywordsCursor caches as __ID_keyword and sends with each
   * put.
   */
  public static final Property<Keywords> keyword = new Property<>(__INSTANCE, 1, 2, String.class, "keyword");

  @SuppressWarnings("unchecked")
  public static final Property<Keywords>[] __ALL_PROPERTIES = new Property[] {
    id,
    keyword
  };

  public static final Property<Keywords> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __DB_NAME;
  }

  @Override
  public Class<Keywords> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 8;
  }

  @Override
  public Property<Keywords> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<Keywords>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<Keywords> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Keywords> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Returns 0 for a null id, the same key KeywordsCursor.put sends for an entity that has not been
   * stored yet.
   */
  static final class KeywordsIdGetter implements IdGetter<Keywords> {
    @Override
    public long getId(Keywords object) {
      Long id = object.getId();
      return id != null ? id : 0;
    }
  }
}
