/*
 * Builds the navigation action from the marketplace search to a merchant's deals. The static
 * factory creates the action with both arguments already in its map, and the setters replace them.
 * getArguments copies whatever keys are present into the Bundle the Navigation component passes
 * on, and getActionId names the graph action it follows. equals and hashCode use the arguments and
 * the action id, so two actions built with the same values compare equal.
 */
package com.zalvomex.moola.ui.fragments.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * The marketplace search opens a merchant's deals.
 */
@SuppressWarnings("ALL") public class MarketplaceSearchFragmentDirections {
  /**
   * Private, so the class is never instantiated and is used only through its static factory.
   */
  private MarketplaceSearchFragmentDirections() {
  }

  /**
   * categoryName may be null; it is still put in the map, so the destination receives the key with
   * a null value.
   */
  @NonNull
  public static ActionMarketplaceSearchFragmentToMerchantDealsFragment actionMarketplaceSearchFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
    return new ActionMarketplaceSearchFragmentToMerchantDealsFragment(merchantId, categoryName);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionMarketplaceSearchFragmentToMerchantDealsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionMarketplaceSearchFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
      this.arguments.put("merchantId", merchantId);
      this.arguments.put("categoryName", categoryName);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMarketplaceSearchFragmentToMerchantDealsFragment setMerchantId(long merchantId) {
      // Setters return this so they can be chained before navigating.
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMarketplaceSearchFragmentToMerchantDealsFragment setCategoryName(@Nullable String categoryName) {
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Uses containsKey, not a null test: a null categoryName is present and is written as a null
      // string, while a key that is absent is left out of the Bundle.
      if (arguments.containsKey("merchantId")) {
        // The cast unboxes the stored Long.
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
      return R.id.action_marketplaceSearchFragment_to_merchantDealsFragment;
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
      ActionMarketplaceSearchFragmentToMerchantDealsFragment that = (ActionMarketplaceSearchFragmentToMerchantDealsFragment) object;
      // Which keys are present is compared before their values, so an action that lacks an
      // argument never equals one that holds it.
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
          return false;
      }
      // A null-aware comparison: two null category names count as equal, and a null and a non-null
      // name do not.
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
      int result = 1;
      // Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode does;
      // for example, id 5 contributes 5.
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMarketplaceSearchFragmentToMerchantDealsFragment(actionId=" + getActionId() + "){"
          + "merchantId=" + getMerchantId()
          + ", categoryName=" + getCategoryName()
          + "}";
    }
  }
}
