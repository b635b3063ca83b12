/*
 * Builds the two navigation actions that leave the card details pager. Each is a NavDirections
 * object that pairs an action id with its arguments. The static factories are the only way to
 * create an action. Fluent setters then adjust the arguments before the object goes to a
 * NavController, which reads getActionId and getArguments. Each action keeps its arguments in a
 * raw HashMap keyed by argument name. equals and hashCode cover those values and the action id.
 */
package com.zalvomex.moola.ui.fragments.wallet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * Outgoing navigation actions of the card details pager: edit the card, or buy from its merchant.
 */
@SuppressWarnings("ALL") public class ViewCardsFragmentDirections {
  /**
   * Holds only static factories and is never instantiated.
   */
  private ViewCardsFragmentDirections() {
  }

  /**
   * Takes no parameters, because both of this action's arguments start from defaults set in its
   * constructor.
   */
  @NonNull
  public static ActionMerchantDetailsFragmentToEditCardFragment actionMerchantDetailsFragmentToEditCardFragment() {
    return new ActionMerchantDetailsFragmentToEditCardFragment();
  }

  /**
   * merchantId and categoryName have no defaults, so both must be given here; categoryName may be
   * null.
   */
  @NonNull
  public static ActionViewCardsFragmentToMerchantDealsFragment actionViewCardsFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
    return new ActionViewCardsFragmentToMerchantDealsFragment(merchantId, categoryName);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionMerchantDetailsFragmentToEditCardFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    // Private, so the static factory is the only way to create this action.
    @SuppressWarnings("unchecked")
    private ActionMerchantDetailsFragmentToEditCardFragment() {
      // "isEditing" has a default in the graph; it starts there and its setter changes it.
      this.arguments.put("isEditing", false);
      // "title" has a default in the graph; it starts there and its setter changes it.
      this.arguments.put("title", "Add card");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDetailsFragmentToEditCardFragment setIsEditing(boolean isEditing) {
      this.arguments.put("isEditing", isEditing);
      return this;
    }

    // A null title passed from Java is rejected with IllegalArgumentException before it is stored.
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMerchantDetailsFragmentToEditCardFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    // Builds a new Bundle on each call, so changes to the returned Bundle do not reach this
    // action.
    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isEditing")) {
        boolean isEditing = (boolean) arguments.get("isEditing");
        __result.putBoolean("isEditing", isEditing);
      } else {
        // Not reached for factory-made objects, whose constructor always stores both keys. The
        // else branches repeat the constructor's defaults.
        __result.putBoolean("isEditing", false);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      } else {
        __result.putString("title", "Add card");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The NavController looks up this action id in the graph to find the destination.
      return R.id.action_merchantDetailsFragment_to_editCardFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEditing() {
      return (boolean) arguments.get("isEditing");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMerchantDetailsFragmentToEditCardFragment that = (ActionMerchantDetailsFragmentToEditCardFragment) object;
      // Compares the presence of each key before its value. Both keys are always present here, so
      // the value comparisons decide.
      if (arguments.containsKey("isEditing") != that.arguments.containsKey("isEditing")) {
          return false;
      }
      if (getIsEditing() != that.getIsEditing()) {
          return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
          return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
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
      result = 31 * result + (getIsEditing() ? 1 : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      // With isEditing false: 31*1+0 = 31, then 31*31 plus the title's hash, then 31 times that
      // plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMerchantDetailsFragmentToEditCardFragment(actionId=" + getActionId() + "){"
          + "isEditing=" + getIsEditing()
          + ", title=" + getTitle()
          + "}";
    }
  }

  /**
   * Action to the merchant's deals. It carries the merchant id and an optional category name.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionViewCardsFragmentToMerchantDealsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionViewCardsFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
      this.arguments.put("merchantId", merchantId);
      // A null categoryName is still stored under its key, so getArguments writes that key with a
      // null value rather than leaving it out.
      this.arguments.put("categoryName", categoryName);
    }

    // Setters return this, so calls chain after the factory, as in
    // actionViewCardsFragmentToMerchantDealsFragment(7, null).setCategoryName("Coffee").
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionViewCardsFragmentToMerchantDealsFragment setMerchantId(long merchantId) {
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionViewCardsFragmentToMerchantDealsFragment setCategoryName(@Nullable String categoryName) {
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("merchantId")) {
        // The constructor and setter store merchantId as a boxed Long, so this cast unboxes it;
        // the key is always present for factory-made objects.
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
      return R.id.action_viewCardsFragment_to_merchantDealsFragment;
    }

    @SuppressWarnings("unchecked")
    public long getMerchantId() {
      // Unboxes the stored Long; the constructor always stores one, so a missing key cannot occur.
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
      ActionViewCardsFragmentToMerchantDealsFragment that = (ActionViewCardsFragmentToMerchantDealsFragment) object;
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
          return false;
      }
      // Null-aware comparison: two null category names are equal, and null against non-null is
      // unequal.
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
      // Folds the 64-bit id into an int by XORing the high 32 bits into the low ones. merchantId 5
      // contributes 5, and 4294967297 (2^32+1) contributes 0, the same as merchantId 0; equals
      // still tells them apart.
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionViewCardsFragmentToMerchantDealsFragment(actionId=" + getActionId() + "){"
          + "merchantId=" + getMerchantId()
          + ", categoryName=" + getCategoryName()
          + "}";
    }
  }
}
