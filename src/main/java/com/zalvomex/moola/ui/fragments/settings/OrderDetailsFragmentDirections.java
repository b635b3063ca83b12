/*
 * Holds the navigation action from an order's details to the gift editor, carrying the order
 * history id. The static factory builds the action with the id already in its argument map, and
 * setOrderHistoryId replaces it. getArguments copies the id into the Bundle that the Navigation
 * component passes on. equals and hashCode use the id and the action id, so actions for the same
 * order compare equal.
 */
package com.zalvomex.moola.ui.fragments.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * The order details screen opens the gift editor for the same order.
 */
@SuppressWarnings("ALL") public class OrderDetailsFragmentDirections {
  private OrderDetailsFragmentDirections() {
  }

  @NonNull
  public static ActionOrderDetailsFragmentToEditGiftFragment actionOrderDetailsFragmentToEditGiftFragment(long orderHistoryId) {
    return new ActionOrderDetailsFragmentToEditGiftFragment(orderHistoryId);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderDetailsFragmentToEditGiftFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderDetailsFragmentToEditGiftFragment(long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderDetailsFragmentToEditGiftFragment setOrderHistoryId(long orderHistoryId) {
      // Returns this so calls can be chained.
      this.arguments.put("orderHistoryId", orderHistoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores the id, so this branch always runs and the Bundle always
      // holds orderHistoryId.
      if (arguments.containsKey("orderHistoryId")) {
        long orderHistoryId = (long) arguments.get("orderHistoryId");
        __result.putLong("orderHistoryId", orderHistoryId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_orderDetailsFragment_to_editGiftFragment;
    }

    @SuppressWarnings("unchecked")
    public long getOrderHistoryId() {
      // The cast unboxes the stored Long.
      return (long) arguments.get("orderHistoryId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOrderDetailsFragmentToEditGiftFragment that = (ActionOrderDetailsFragmentToEditGiftFragment) object;
      if (arguments.containsKey("orderHistoryId") != that.arguments.containsKey("orderHistoryId")) {
          return false;
      }
      if (getOrderHistoryId() != that.getOrderHistoryId()) {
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
      // XORs the id's upper and lower 32 bits. Example: id 2^32 + 1 has both halves equal to 1,
      // which gives 0.
      result = 31 * result + (int) (getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderDetailsFragmentToEditGiftFragment(actionId=" + getActionId() + "){"
          + "orderHistoryId=" + getOrderHistoryId()
          + "}";
    }
  }
}
