/*
 * Builds the NavDirections objects for the three navigation actions leaving the merchant deals
 * screen. Each static factory calls a private constructor that stores the arguments in a raw
 * HashMap keyed by argument name. Setters overwrite entries in that map. getArguments copies the
 * map into a Bundle with typed puts, and getActionId supplies the action id from R. equals and
 * hashCode compare the stored values and the action id, so two directions built with the same
 * values are equal and hash alike.
 */
package com.zalvomex.moola.ui.fragments.marketplace;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * Outgoing navigation actions of the merchant deals screen: another merchant, the fine print and
 * the merchant's locations.
 */
@SuppressWarnings("ALL") public class MerchantDealsFragmentDirections {
  /**
   * Private, so the class is only a holder for the static factories and nested types and is never
   * instantiated.
   */
  private MerchantDealsFragmentDirections() {
  }

  /**
   * Both arguments are stored even when categoryName is null, so the resulting Bundle always
   * carries both keys.
   */
  @NonNull
  public static ActionMerchantDealsFragmentToMerchantDealsFragment actionMerchantDealsFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
    return new ActionMerchantDealsFragmentToMerchantDealsFragment(merchantId, categoryName);
  }

  /**
   * Passing null for finePrint throws IllegalArgumentException from the constructor before any
   * object is returned.
   */
  @NonNull
  public static ActionMerchantDealsFragmentToFinePrintFragment actionMerchantDealsFragmentToFinePrintFragment(@NonNull String finePrint) {
    return new ActionMerchantDealsFragmentToFinePrintFragment(finePrint);
  }

  @NonNull
  public static ActionMerchantDealsFragmentToMerchantLocationFragment actionMerchantDealsFragmentToMerchantLocationFragment(@NonNull String name) {
    return new ActionMerchantDealsFragmentToMerchantLocationFragment(name);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionMerchantDealsFragmentToMerchantDealsFragment implements NavDirections {
    // Whether a key is present, not its value, decides whether getArguments writes it; the
    // constructor puts both keys, so both are always present.
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMerchantDealsFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
      // The long is boxed to Long in the raw map, and getMerchantId's cast unboxes it; the setter
      // takes a primitive, so this entry is never null.
      this.arguments.put("merchantId", merchantId);
      // A null categoryName still adds the key, so the Bundle receives "categoryName" mapped to
      // null rather than no entry.
      this.arguments.put("categoryName", categoryName);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDealsFragmentToMerchantDealsFragment setMerchantId(long merchantId) {
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDealsFragmentToMerchantDealsFragment setCategoryName(@Nullable String categoryName) {
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // The Bundle keys are the same strings as the map keys, and the destination reads its
      // arguments by these names.
      Bundle __result = new Bundle();
      if (arguments.containsKey("merchantId")) {
        long merchantId = (long) arguments.get("merchantId");
        __result.putLong("merchantId", merchantId);
      }
      if (arguments.containsKey("categoryName")) {
        String categoryName = (String) arguments.get("categoryName");
        __result.putString("categoryName", categoryName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The same id for every instance of this type; equals still compares it.
      return R.id.action_merchantDealsFragment_to_merchantDealsFragment;
    }

    @SuppressWarnings("unchecked")
    public long getMerchantId() {
      return (long) arguments.get("merchantId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryName() {
      return (String) arguments.get("categoryName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMerchantDealsFragmentToMerchantDealsFragment that = (ActionMerchantDealsFragmentToMerchantDealsFragment) object;
      // Key presence is compared before the values, so an object missing a key never matches one
      // that has it.
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
          return false;
      }
      // Null-safe comparison: two null names are equal, while a null name and a non-null one are
      // not.
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash. With merchantId 5, a null categoryName and action id A, it
      // gives ((31 + 5) × 31 + 0) × 31 + A = 34596 + A.
      int result = 1;
      // Folds the 64-bit id into an int by XORing its high and low halves; for example, 1L << 32
      // hashes to 1.
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMerchantDealsFragmentToMerchantDealsFragment(actionId=" + getActionId() + "){"
          + "merchantId=" + getMerchantId()
          + ", categoryName=" + getCategoryName()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionMerchantDealsFragmentToFinePrintFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMerchantDealsFragmentToFinePrintFragment(@NonNull String finePrint) {
      // The @NonNull annotation only informs tools and Kotlin callers, so a Java caller can still
      // pass null; this check rejects it at runtime.
      if (finePrint == null) {
        throw new IllegalArgumentException("Argument \"finePrint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finePrint", finePrint);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDealsFragmentToFinePrintFragment setFinePrint(@NonNull String finePrint) {
      // The setter applies the same rule, so the stored fine print is never null.
      if (finePrint == null) {
        throw new IllegalArgumentException("Argument \"finePrint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("finePrint", finePrint);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts "finePrint", so this branch always runs.
      if (arguments.containsKey("finePrint")) {
        String finePrint = (String) arguments.get("finePrint");
        __result.putString("finePrint", finePrint);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation graph maps this id to the fine print destination.
      return R.id.action_merchantDealsFragment_to_finePrintFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFinePrint() {
      return (String) arguments.get("finePrint");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMerchantDealsFragmentToFinePrintFragment that = (ActionMerchantDealsFragmentToFinePrintFragment) object;
      if (arguments.containsKey("finePrint") != that.arguments.containsKey("finePrint")) {
          return false;
      }
      if (getFinePrint() != null ? !getFinePrint().equals(that.getFinePrint()) : that.getFinePrint() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a single argument, the hash is 31 times the string's hash plus the action id.
      result = 31 * result + (getFinePrint() != null ? getFinePrint().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMerchantDealsFragmentToFinePrintFragment(actionId=" + getActionId() + "){"
          + "finePrint=" + getFinePrint()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionMerchantDealsFragmentToMerchantLocationFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMerchantDealsFragmentToMerchantLocationFragment(@NonNull String name) {
      // A null name is rejected here, just as the setter does below.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDealsFragmentToMerchantLocationFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        // MerchantLocationFragment reads this "name" entry from its arguments and hands it on to
        // the LocationsFragment it hosts.
        __result.putString("name", name);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id selects the merchant location destination.
      return R.id.action_merchantDealsFragment_to_merchantLocationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMerchantDealsFragmentToMerchantLocationFragment that = (ActionMerchantDealsFragmentToMerchantLocationFragment) object;
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
          return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash is built the same way as for the fine print action, over name and the action id.
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMerchantDealsFragmentToMerchantLocationFragment(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + "}";
    }
  }
}
