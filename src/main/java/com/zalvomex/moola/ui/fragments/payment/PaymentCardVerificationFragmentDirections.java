/*
 * Builds the navigation requests that leave the payment card verification screen: one to a web
 * view screen carrying a link and a title string, and one to a verification result screen carrying
 * an order history id. Each static factory returns a fresh NavDirections object whose arguments
 * live in a private map. getArguments copies that map into a new Bundle and getActionId names the
 * navigation action, so the pair can be handed to a NavController. The setters change that same
 * object, so only the values set before navigating are sent.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

public class PaymentCardVerificationFragmentDirections {
  /**
   * Private constructor, because the class only holds static factories and nested direction types.
   */
  private PaymentCardVerificationFragmentDirections() {
  }

  /**
   * Both strings must be non-null; the constructor throws IllegalArgumentException otherwise, so a
   * bad call fails here rather than at navigation time.
   */
  public static ActionPaymentCardVerificationFragmentToInformationWebviewFragment4 actionPaymentCardVerificationFragmentToInformationWebviewFragment4(
      @NonNull String link, @NonNull String title) {
    return new ActionPaymentCardVerificationFragmentToInformationWebviewFragment4(link, title);
  }

  public static ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment actionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment(
      long orderHistoryId) {
    return new ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment(orderHistoryId);
  }

  public static class ActionPaymentCardVerificationFragmentToInformationWebviewFragment4 implements NavDirections {
    /**
     * Raw map from argument name to value, whose keys match the Bundle keys written by
     * getArguments; the constructor always fills both keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each argument is checked before it is stored; a null title throws after link is stored, but
     * the half-built object is never returned.
     */
    private ActionPaymentCardVerificationFragmentToInformationWebviewFragment4(
        @NonNull String link, @NonNull String title) {
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    /**
     * Replaces the stored link and returns this same object for chaining; null is rejected the
     * same way as in the constructor.
     */
    @NonNull
    public ActionPaymentCardVerificationFragmentToInformationWebviewFragment4 setLink(
        @NonNull String link) {
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    public ActionPaymentCardVerificationFragmentToInformationWebviewFragment4 setTitle(
        @NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller who edits the returned Bundle does not
      // change the stored arguments.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("link")) {
        String link = (String) arguments.get("link");
        __outBundle.putString("link", link);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __outBundle.putString("title", title);
      }
      return __outBundle;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_paymentCardVerificationFragment_to_informationWebviewFragment4;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getLink() {
      // The key is always present because the constructor stores it, so this returns the last
      // value set.
      return (String) arguments.get("link");
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      ActionPaymentCardVerificationFragmentToInformationWebviewFragment4 that = (ActionPaymentCardVerificationFragmentToInformationWebviewFragment4) object;
      // Each key's presence is compared before its value, and the action id last; two objects with
      // the same link and title are equal.
      if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
        return false;
      }
      if (getLink() != null ? !getLink().equals(that.getLink()) : that.getLink() != null) {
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
      // Starts at 1 and folds each field in with a factor of 31, with null counting as 0; these
      // are the fields equals compares, so equal objects hash alike.
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentCardVerificationFragmentToInformationWebviewFragment4(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + ", title=" + getTitle()
          + "}";
    }
  }

  public static class ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment implements NavDirections {
    /**
     * Holds the id boxed as a Long under the key orderHistoryId.
     */
    private final HashMap arguments = new HashMap();

    private ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment(
        long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    public ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment setOrderHistoryId(
        long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("orderHistoryId")) {
        // The cast unboxes the stored Long; the key is always present because the constructor
        // stores it.
        long orderHistoryId = (long) arguments.get("orderHistoryId");
        __outBundle.putLong("orderHistoryId", orderHistoryId);
      }
      return __outBundle;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_paymentCardVerificationFragment_to_paymentCardVerificationResultFragment;
    }

    @SuppressWarnings("unchecked")
    public long getOrderHistoryId() {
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
      ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment that = (ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment) object;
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
      // Folds the 64-bit id into 32 bits by xoring its high and low halves; for id 5 the term is
      // 5, so result becomes 31 + 5 = 36, and then 36 * 31 + actionId once the action id is mixed
      // in.
      result = 31 * result + (int)(getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPaymentCardVerificationFragmentToPaymentCardVerificationResultFragment(actionId=" + getActionId() + "){"
          + "orderHistoryId=" + getOrderHistoryId()
          + "}";
    }
  }
}
