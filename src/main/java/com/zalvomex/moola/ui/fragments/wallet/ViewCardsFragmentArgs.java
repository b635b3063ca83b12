/*
 * Moves the card details screen's two arguments between a Bundle and typed getters. fromBundle
 * reads a Bundle and checks it. The Builder assembles a set by hand or copies one, and toBundle
 * turns any set back into a Bundle, so fromBundle(args.toBundle()) equals args. Every instance
 * holds both keys, because each path that creates one stores both. Values sit in a raw HashMap
 * keyed by argument name, with isCustom boxed.
 */
package com.zalvomex.moola.ui.fragments.wallet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed holder for the "id" (the card's custom merchant id) and "isCustom" navigation arguments,
 * both required.
 */
@SuppressWarnings("ALL")
public class ViewCardsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Only the constructors and fromBundle write to it, so it
   * does not change after an instance is made.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills both keys before it returns.
   */
  private ViewCardsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ViewCardsFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's map, so later Builder setters do not reach an args object already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ViewCardsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ViewCardsFragmentArgs __result = new ViewCardsFragmentArgs();
    // Sets the app's class loader on the bundle before any value is read from it.
    bundle.setClassLoader(ViewCardsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("id")) {
      String id;
      id = bundle.getString("id");
      // A key that is present but holds null is rejected here, just as a missing key is rejected
      // below.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("id", id);
    } else {
      throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
    }
    // isCustom has no fallback, so a Bundle without it is rejected, even though getBoolean alone
    // would read false.
    if (bundle.containsKey("isCustom")) {
      boolean isCustom;
      isCustom = bundle.getBoolean("isCustom");
      __result.arguments.put("isCustom", isCustom);
    } else {
      throw new IllegalArgumentException("Required argument \"isCustom\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getId() {
    return (String) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsCustom() {
    return (boolean) arguments.get("isCustom");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both checks always pass for instances made by this class, so the Bundle always gets id and
    // isCustom.
    if (arguments.containsKey("id")) {
      String id = (String) arguments.get("id");
      __result.putString("id", id);
    }
    if (arguments.containsKey("isCustom")) {
      boolean isCustom = (boolean) arguments.get("isCustom");
      __result.putBoolean("isCustom", isCustom);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ViewCardsFragmentArgs that = (ViewCardsFragmentArgs) object;
    // Checks key presence before comparing values; for instances of this class both keys are
    // always present, so the value checks decide.
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
        return false;
    }
    if (arguments.containsKey("isCustom") != that.arguments.containsKey("isCustom")) {
        return false;
    }
    if (getIsCustom() != that.getIsCustom()) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the values with the multiplier 31. For id "a" (hash 97) and isCustom true: 31*1+97
    // = 128, then 31*128+1 = 3969.
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getIsCustom() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ViewCardsFragmentArgs{"
        + "id=" + getId()
        + ", isCustom=" + getIsCustom()
        + "}";
  }

  /**
   * Mutable counterpart for building or adjusting arguments before navigating. build copies the
   * map, so one Builder can produce several independent args objects.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ViewCardsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The annotation does not stop a Java caller from passing null, so null is checked here and
     * rejected with IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String id, boolean isCustom) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      this.arguments.put("isCustom", isCustom);
    }

    @NonNull
    public ViewCardsFragmentArgs build() {
      ViewCardsFragmentArgs result = new ViewCardsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setId(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsCustom(boolean isCustom) {
      this.arguments.put("isCustom", isCustom);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCustom() {
      return (boolean) arguments.get("isCustom");
    }
  }
}
