/*
 * Describes the Deal entity to ObjectBox: its names, its entity id, one Property descriptor per
 * stored field, the factory that builds DealCursor instances and the getter that reads an entity's
 * key. Each descriptor carries its position in __ALL_PROPERTIES, a model property id, the value
 * type and the name. The merchant field and the list fields are typed as String columns and mapped
 * to and from their object types through converter classes nested in Deal's companion. The
 * EntityInfo methods at the end hand out these fixed values, so the store and the cursor read the
 * same objects.
 */
package com.zalvomex.moolaapi.database;

import com.zalvomex.moolaapi.model.MerchantForDeals;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class Deal_ implements EntityInfo<Deal> {

  public static final Class<Deal> __ENTITY_CLASS = Deal.class;
  public static final String __DB_NAME = "Deal";
  public static final int __ENTITY_ID = 6;
  public static final String __ENTITY_NAME = "Deal";
  @SuppressWarnings("unchecked")
  public static final CursorFactory<Deal> __CURSOR_FACTORY = new DealCursor.Factory();
  @SuppressWarnings("unchecked")
  static final DealIdGetter __ID_GETTER = new DealIdGetter();

  /**
   * Must stay above the Property fields: static fields initialize in textual order, so moving it
   * below them would pass null as the owning entity to every descriptor.
   */
  public static final Deal_ __INSTANCE = new Deal_();

  /**
   * The key property is ordinal 0 with model id 1, and true flags it as the id; getIdProperty
   * returns it through __ID_PROPERTY.
   */
  public static final Property<Deal> objectBoxId = new Property<>(__INSTANCE, 0, 1, Long.class, "objectBoxId", true, "objectBoxId");
  /**
   * The second number is the model property id, not the ordinal, and the ids here run out of order
   * (this one is 31, featureImg is 19), so code that needs an id reads it through the descriptor's
   * id field rather than by position.
   */
  public static final Property<Deal> id = new Property<>(__INSTANCE, 1, 31, Long.class, "id");
  /**
   * Typed as a String column and paired with MerchantForDealsConverter, which maps it to and from
   * a MerchantForDeals value.
   */
  public static final Property<Deal> merchant = new Property<>(__INSTANCE, 2, 2, String.class, "merchant", false , "merchant", Deal.Companion.MerchantForDealsConverter.class, MerchantForDeals.class);
  public static final Property<Deal> dealImg = new Property<>(__INSTANCE, 3, 3, String.class, "dealImg");
  public static final Property<Deal> featureImg = new Property<>(__INSTANCE, 4, 19, String.class, "featureImg");
  /**
   * groupBy and keywords share StringArrayConverter to map a List to one String column; categories
   * uses CategoryArrayConverter instead.
   */
  public static final Property<Deal> groupBy = new Property<>(__INSTANCE, 5, 4, String.class, "groupBy", false , "groupBy", Deal.Companion.StringArrayConverter.class, List.class);
  public static final Property<Deal> faceValType = new Property<>(__INSTANCE, 6, 5, String.class, "faceValType");
  public static final Property<Deal> faceValMin = new Property<>(__INSTANCE, 7, 22, Long.class, "faceValMin");
  public static final Property<Deal> faceValMax = new Property<>(__INSTANCE, 8, 23, Long.class, "faceValMax");
  public static final Property<Deal> faceVal = new Property<>(__INSTANCE, 9, 24, Long.class, "faceVal");
  public static final Property<Deal> bonusValType = new Property<>(__INSTANCE, 10, 9, String.class, "bonusValType");
  public static final Property<Deal> bonusVal = new Property<>(__INSTANCE, 11, 25, Long.class, "bonusVal");
  public static final Property<Deal> quantity = new Property<>(__INSTANCE, 12, 11, Integer.class, "quantity");
  public static final Property<Deal> categories = new Property<>(__INSTANCE, 13, 20, String.class, "categories", false , "categories", Deal.Companion.CategoryArrayConverter.class, List.class);
  public static final Property<Deal> keywords = new Property<>(__INSTANCE, 14, 13, String.class, "keywords", false , "keywords", Deal.Companion.StringArrayConverter.class, List.class);
  public static final Property<Deal> shareURL = new Property<>(__INSTANCE, 15, 14, String.class, "shareURL");
  public static final Property<Deal> expiredAt = new Property<>(__INSTANCE, 16, 15, Long.class, "expiredAt");
  public static final Property<Deal> savedAmountInCents = new Property<>(__INSTANCE, 17, 30, Long.class, "savedAmountInCents");
  public static final Property<Deal> finePrint = new Property<>(__INSTANCE, 18, 26, String.class, "finePrint");
  /**
   * Typed as primitive boolean, while maxPerAccountLimited below uses the boxed Boolean.
   */
  public static final Property<Deal> quantityLimited = new Property<>(__INSTANCE, 19, 27, boolean.class, "quantityLimited");
  public static final Property<Deal> maxPerAccountLimited = new Property<>(__INSTANCE, 20, 28, Boolean.class, "maxPerAccountLimited");
  public static final Property<Deal> maxPerAccount = new Property<>(__INSTANCE, 21, 29, Integer.class, "maxPerAccount");
  public static final Property<Deal> numOfDealsInAStack = new Property<>(__INSTANCE, 22, 21, Integer.class, "numOfDealsInAStack");

  /**
   * The order must match each descriptor's ordinal, its first constructor argument, which runs
   * from 0 to 22 here.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Deal>[] __ALL_PROPERTIES = new Property[] {
    objectBoxId,
    id,
    merchant,
    dealImg,
    featureImg,
    groupBy,
    faceValType,
    faceValMin,
    faceValMax,
    faceVal,
    bonusValType,
    bonusVal,
    quantity,
    categories,
    keywords,
    shareURL,
    expiredAt,
    savedAmountInCents,
    finePrint,
    quantityLimited,
    maxPerAccountLimited,
    maxPerAccount,
    numOfDealsInAStack
  };

  public static final Property<Deal> __ID_PROPERTY = objectBoxId;

  @Override
  public String getEntityName() {
    // Returns __DB_NAME rather than __ENTITY_NAME; both hold the same text here.
    return __DB_NAME;
  }

  @Override
  public Class<Deal> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    // Returns the literal 6, the same value as __ENTITY_ID, so the two must change together.
    return 6;
  }

  @Override
  public Property<Deal> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<Deal>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public IdGetter<Deal> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Deal> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Maps a null objectBoxId to 0, the same key the cursors' put methods send for an entity with no
   * id yet so that the store assigns one.
   */
  static final class DealIdGetter implements IdGetter<Deal> {
    @Override
    public long getId(Deal object) {
      Long id = object.getObjectBoxId();
      return id != null ? id : 0;
    }
  }
}
