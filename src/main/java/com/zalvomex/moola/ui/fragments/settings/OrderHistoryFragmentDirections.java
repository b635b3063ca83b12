/*
 * Builds the five navigation actions leaving the order history. Each static factory creates an
 * action whose constructor puts the required arguments into a HashMap, and setters replace them.
 * getArguments copies the keys present into the Bundle the Navigation component hands to the
 * destination, and getActionId ties the object to one graph action. The details and card
 * verification actions both carry orderHistoryId. The merchant action carries a merchant id with
 * an optional category, the invoice action an order id plus a flag, and the web page action a link
 * and a title that may not be null.
 */
package com.zalvomex.moola.ui.fragments.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * Outgoing navigation actions of the order history: an order's details, its merchant, its Bitcoin
 * invoice, the card verification and the contact page.
 */
@SuppressWarnings("ALL") public class OrderHistoryFragmentDirections {
  /**
   * Private, so the class is never instantiated; only its static factories are used.
   */
  private OrderHistoryFragmentDirections() {
  }

  /**
   * Opens the chosen order's details; the id is stored as a boxed Long.
   */
  @NonNull
  public static ActionOrderHistoryFragmentToOrderDetailsFragment actionOrderHistoryFragmentToOrderDetailsFragment(long orderHistoryId) {
    return new ActionOrderHistoryFragmentToOrderDetailsFragment(orderHistoryId);
  }

  /**
   * categoryName may be null; it still goes into the map, so the destination receives the key with
   * a null string.
   */
  @NonNull
  public static ActionOrderHistoryFragmentToMerchantDealsFragment actionOrderHistoryFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
    return new ActionOrderHistoryFragmentToMerchantDealsFragment(merchantId, categoryName);
  }

  /**
   * Both arguments are required, and no overload leaves either of them out.
   */
  @NonNull
  public static ActionOrderHistoryFragmentToInvoiceFragment actionOrderHistoryFragmentToInvoiceFragment(long orderId, boolean isInvoice) {
    return new ActionOrderHistoryFragmentToInvoiceFragment(orderId, isInvoice);
  }

  /**
   * Takes the order history id under the same key the details action uses.
   */
  @NonNull
  public static ActionOrderHistoryFragmentToPaymentCardVerificationFragment actionOrderHistoryFragmentToPaymentCardVerificationFragment(long orderHistoryId) {
    return new ActionOrderHistoryFragmentToPaymentCardVerificationFragment(orderHistoryId);
  }

  /**
   * Both strings are checked in the constructor, which throws IllegalArgumentException instead of
   * storing null.
   */
  @NonNull
  public static ActionOrderHistoryFragmentToInformationWebviewFragment3 actionOrderHistoryFragmentToInformationWebviewFragment3(@NonNull String link, @NonNull String title) {
    return new ActionOrderHistoryFragmentToInformationWebviewFragment3(link, title);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderHistoryFragmentToOrderDetailsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderHistoryFragmentToOrderDetailsFragment(long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToOrderDetailsFragment setOrderHistoryId(long orderHistoryId) {
      // Setters return this so they can be chained before navigating.
      this.arguments.put("orderHistoryId", orderHistoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true after construction, since the constructor stores the id.
      if (arguments.containsKey("orderHistoryId")) {
        long orderHistoryId = (long) arguments.get("orderHistoryId");
        __result.putLong("orderHistoryId", orderHistoryId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_orderHistoryFragment_to_orderDetailsFragment;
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
      ActionOrderHistoryFragmentToOrderDetailsFragment that = (ActionOrderHistoryFragmentToOrderDetailsFragment) object;
      // Which keys are present is checked before the values are compared.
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
      // Example: id 7 folds to 7 ^ 0 = 7, so the result is 31 * (31 + 7) + actionId = 1178 +
      // actionId.
      result = 31 * result + (int) (getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderHistoryFragmentToOrderDetailsFragment(actionId=" + getActionId() + "){"
          + "orderHistoryId=" + getOrderHistoryId()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderHistoryFragmentToMerchantDealsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderHistoryFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
      this.arguments.put("merchantId", merchantId);
      // A null category is stored as a present key, not skipped.
      this.arguments.put("categoryName", categoryName);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToMerchantDealsFragment setMerchantId(long merchantId) {
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToMerchantDealsFragment setCategoryName(@Nullable String categoryName) {
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("merchantId")) {
        long merchantId = (long) arguments.get("merchantId");
        __result.putLong("merchantId", merchantId);
      }
      // Uses containsKey, not a null test, so a null category is written to the Bundle as null
      // rather than left out.
      if (arguments.containsKey("categoryName")) {
        String categoryName = (String) arguments.get("categoryName");
        __result.putString("categoryName", categoryName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_orderHistoryFragment_to_merchantDealsFragment;
    }

    @SuppressWarnings("unchecked")
    public long getMerchantId() {
      // The unboxing cast relies on the constructor having stored the key.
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
      ActionOrderHistoryFragmentToMerchantDealsFragment that = (ActionOrderHistoryFragmentToMerchantDealsFragment) object;
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
          return false;
      }
      // Two null category names are equal; a null and a non-null name are not.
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
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      // A null category adds 0 at this step.
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderHistoryFragmentToMerchantDealsFragment(actionId=" + getActionId() + "){"
          + "merchantId=" + getMerchantId()
          + ", categoryName=" + getCategoryName()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderHistoryFragmentToInvoiceFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderHistoryFragmentToInvoiceFragment(long orderId, boolean isInvoice) {
      this.arguments.put("orderId", orderId);
      // Stored as a boxed Boolean, and unboxed again in getArguments and getIsInvoice.
      this.arguments.put("isInvoice", isInvoice);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToInvoiceFragment setOrderId(long orderId) {
      this.arguments.put("orderId", orderId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToInvoiceFragment setIsInvoice(boolean isInvoice) {
      this.arguments.put("isInvoice", isInvoice);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("orderId")) {
        long orderId = (long) arguments.get("orderId");
        __result.putLong("orderId", orderId);
      }
      // Both keys are present after construction, so the Bundle always carries orderId and
      // isInvoice.
      if (arguments.containsKey("isInvoice")) {
        boolean isInvoice = (boolean) arguments.get("isInvoice");
        __result.putBoolean("isInvoice", isInvoice);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_orderHistoryFragment_to_invoiceFragment;
    }

    @SuppressWarnings("unchecked")
    public long getOrderId() {
      return (long) arguments.get("orderId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsInvoice() {
      return (boolean) arguments.get("isInvoice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOrderHistoryFragmentToInvoiceFragment that = (ActionOrderHistoryFragmentToInvoiceFragment) object;
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
          return false;
      }
      if (getOrderId() != that.getOrderId()) {
          return false;
      }
      if (arguments.containsKey("isInvoice") != that.arguments.containsKey("isInvoice")) {
          return false;
      }
      // Once unboxed, the primitive booleans compare with != and need no null handling.
      if (getIsInvoice() != that.getIsInvoice()) {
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
      result = 31 * result + (int) (getOrderId() ^ (getOrderId() >>> 32));
      // true adds 1 and false adds 0. Example: orderId 3 with true gives 31 * (31 * (31 + 3) + 1)
      // + actionId = 32705 + actionId.
      result = 31 * result + (getIsInvoice() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderHistoryFragmentToInvoiceFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + ", isInvoice=" + getIsInvoice()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderHistoryFragmentToPaymentCardVerificationFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderHistoryFragmentToPaymentCardVerificationFragment(long orderHistoryId) {
      // Has the same single argument as the details action; equals tells the two apart by class
      // first, and the action id differs as well.
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToPaymentCardVerificationFragment setOrderHistoryId(long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("orderHistoryId")) {
        long orderHistoryId = (long) arguments.get("orderHistoryId");
        __result.putLong("orderHistoryId", orderHistoryId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id alone separates the action from the details action in the graph.
      return R.id.action_orderHistoryFragment_to_paymentCardVerificationFragment;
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
      ActionOrderHistoryFragmentToPaymentCardVerificationFragment that = (ActionOrderHistoryFragmentToPaymentCardVerificationFragment) object;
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
      result = 31 * result + (int) (getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderHistoryFragmentToPaymentCardVerificationFragment(actionId=" + getActionId() + "){"
          + "orderHistoryId=" + getOrderHistoryId()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionOrderHistoryFragmentToInformationWebviewFragment3 implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderHistoryFragmentToInformationWebviewFragment3(@NonNull String link, @NonNull String title) {
      // A null link throws before anything is stored; the @NonNull annotation by itself does not
      // stop a Java caller from passing null.
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToInformationWebviewFragment3 setLink(@NonNull String link) {
      // The setters repeat the constructor's null checks, so the map never holds a null link or
      // title.
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOrderHistoryFragmentToInformationWebviewFragment3 setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always present and never null, so the Bundle always has link and title
      // strings.
      if (arguments.containsKey("link")) {
        String link = (String) arguments.get("link");
        __result.putString("link", link);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_orderHistoryFragment_to_informationWebviewFragment3;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLink() {
      // Never null: every path that stores link rejects null first.
      return (String) arguments.get("link");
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
      ActionOrderHistoryFragmentToInformationWebviewFragment3 that = (ActionOrderHistoryFragmentToInformationWebviewFragment3) object;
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
      // Folds in the link's hash, then the title's, each multiplied through by 31, then the action
      // id.
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOrderHistoryFragmentToInformationWebviewFragment3(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + ", title=" + getTitle()
          + "}";
    }
  }
}
