/*
 * Builds the NavDirections the landing screen hands to the Navigation component. Each static
 * factory returns either an ActionOnlyNavDirections, which carries only an action id, or a nested
 * action class that stores its arguments. The nested classes keep arguments in a raw HashMap keyed
 * by argument name and let chained setters overwrite them. getArguments copies them into a fresh
 * Bundle under the same names. Equality, hashing and toString all cover the argument values plus
 * the action id, so two directions built with the same values compare equal and hash alike.
 */
package com.zalvomex.moola.ui.fragments.landing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * Outgoing navigation actions of the landing screen (its tabs: home, marketplace, wallet,
 * favourites, settings). Each factory fills every declared argument.
 */
@SuppressWarnings("ALL") public class LandingFragmentDirections {
  /**
   * Not instantiable; callers use only the static factories.
   */
  private LandingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLandingFragmentToSearchCardFragment() {
    // Action-only directions carry no arguments, so this destination receives an empty argument
    // Bundle.
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_searchCardFragment);
  }

  @NonNull
  public static ActionLandingFragmentToSearchMarketplaceFragment actionLandingFragmentToSearchMarketplaceFragment(@Nullable String searchQuery, boolean focusSearch) {
    // focusSearch is a primitive and searchQuery may be null; both are stored at construction, so
    // the returned object already holds both keys.
    return new ActionLandingFragmentToSearchMarketplaceFragment(searchQuery, focusSearch);
  }

  @NonNull
  public static ActionLandingFragmentToMerchantDealsFragment actionLandingFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
    // The merchant is passed by id; categoryName is optional, may be null and is passed on
    // unchanged.
    return new ActionLandingFragmentToMerchantDealsFragment(merchantId, categoryName);
  }

  @NonNull
  public static NavDirections actionLandingFragmentToSelectRegionFragment() {
    return new ActionOnlyNavDirections(R.id.action_landingFragment_to_selectRegionFragment);
  }

  @NonNull
  public static NavDirections actionLandingFragmentToAccountFragment() {
    // Account and order history are also reached with action-only directions; neither takes
    // arguments.
    return new ActionOnlyNavDirections(R.id.action_landing_fragment_to_account_fragment);
  }

  @NonNull
  public static NavDirections actionLandingFragmentToNavOrderHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_landing_fragment_to_nav_order_history_fragment);
  }

  @NonNull
  public static ActionLandingFragmentToInformationWebviewFragment2 actionLandingFragmentToInformationWebviewFragment2(@NonNull String link, @NonNull String title) {
    // link and title are required; a null for either makes the constructor throw
    // IllegalArgumentException, so no directions object is returned.
    return new ActionLandingFragmentToInformationWebviewFragment2(link, title);
  }

  @NonNull
  public static ActionLandingFragmentToInvoiceFragment actionLandingFragmentToInvoiceFragment(long orderId, boolean isInvoice) {
    // orderId and isInvoice are both primitives, so this factory cannot fail on its inputs.
    return new ActionLandingFragmentToInvoiceFragment(orderId, isInvoice);
  }

  @NonNull
  public static ActionLandingFragmentToPaymentCardVerificationFragment actionLandingFragmentToPaymentCardVerificationFragment(long orderHistoryId) {
    return new ActionLandingFragmentToPaymentCardVerificationFragment(orderHistoryId);
  }

  @NonNull
  public static ActionLandingFragmentToViewCardDetailsFragment actionLandingFragmentToViewCardDetailsFragment(@NonNull String id, boolean isCustom) {
    // id must be non-null and is checked in the constructor; isCustom is a primitive flag.
    return new ActionLandingFragmentToViewCardDetailsFragment(id, isCustom);
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToSearchMarketplaceFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToSearchMarketplaceFragment(@Nullable String searchQuery, boolean focusSearch) {
      // A null query is stored as a real entry, so containsKey stays true and getArguments still
      // puts the key, with a null value.
      this.arguments.put("searchQuery", searchQuery);
      this.arguments.put("focusSearch", focusSearch);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToSearchMarketplaceFragment setSearchQuery(@Nullable String searchQuery) {
      // Overwrites the stored value and returns this, so calls chain after the factory, e.g.
      // factory(null, false).setSearchQuery("shoes").
      this.arguments.put("searchQuery", searchQuery);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToSearchMarketplaceFragment setFocusSearch(boolean focusSearch) {
      this.arguments.put("focusSearch", focusSearch);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls do not change a Bundle already
      // returned.
      Bundle __result = new Bundle();
      // Always true here, since the constructor puts both keys and nothing removes them.
      if (arguments.containsKey("searchQuery")) {
        String searchQuery = (String) arguments.get("searchQuery");
        __result.putString("searchQuery", searchQuery);
      }
      if (arguments.containsKey("focusSearch")) {
        // The cast unboxes the stored Boolean; only primitive values are ever put under this key,
        // so it is never null.
        boolean focusSearch = (boolean) arguments.get("focusSearch");
        __result.putBoolean("focusSearch", focusSearch);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id from R.id; it also takes part in equals and hashCode.
      return R.id.action_landingFragment_to_searchMarketplaceFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSearchQuery() {
      return (String) arguments.get("searchQuery");
    }

    @SuppressWarnings("unchecked")
    public boolean getFocusSearch() {
      // Unboxes the value stored by the constructor or setFocusSearch, so there is always a value
      // to return.
      return (boolean) arguments.get("focusSearch");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLandingFragmentToSearchMarketplaceFragment that = (ActionLandingFragmentToSearchMarketplaceFragment) object;
      // Key presence is compared before the values so that a missing entry and a stored null
      // differ; here both objects always hold both keys.
      if (arguments.containsKey("searchQuery") != that.arguments.containsKey("searchQuery")) {
          return false;
      }
      // Null-aware comparison: two null queries count as equal, while a null and a non-null query
      // do not.
      if (getSearchQuery() != null ? !getSearchQuery().equals(that.getSearchQuery()) : that.getSearchQuery() != null) {
          return false;
      }
      if (arguments.containsKey("focusSearch") != that.arguments.containsKey("focusSearch")) {
          return false;
      }
      if (getFocusSearch() != that.getFocusSearch()) {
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
      // Combines the query, the flag and the action id with a multiplier of 31: a null query with
      // focusSearch true gives 31 * (31 * 1 + 0) + 1 = 962, then 31 * 962 + actionId.
      result = 31 * result + (getSearchQuery() != null ? getSearchQuery().hashCode() : 0);
      result = 31 * result + (getFocusSearch() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the class name and action id, then each argument, e.g. {searchQuery=null,
      // focusSearch=true}.
      return "ActionLandingFragmentToSearchMarketplaceFragment(actionId=" + getActionId() + "){"
          + "searchQuery=" + getSearchQuery()
          + ", focusSearch=" + getFocusSearch()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToMerchantDealsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToMerchantDealsFragment(long merchantId, @Nullable String categoryName) {
      // merchantId is boxed to a Long in the map; getMerchantId casts it back, which works because
      // only long values are ever stored under this key.
      this.arguments.put("merchantId", merchantId);
      this.arguments.put("categoryName", categoryName);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToMerchantDealsFragment setMerchantId(long merchantId) {
      // Replaces only the id; the category stays as last set.
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToMerchantDealsFragment setCategoryName(@Nullable String categoryName) {
      this.arguments.put("categoryName", categoryName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("merchantId")) {
        // Unboxes the stored Long before putLong.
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
      return R.id.action_landingFragment_to_merchantDealsFragment;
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
      ActionLandingFragmentToMerchantDealsFragment that = (ActionLandingFragmentToMerchantDealsFragment) object;
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      // Plain primitive comparison after unboxing both ids.
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("categoryName") != that.arguments.containsKey("categoryName")) {
          return false;
      }
      // Category names compare null-aware, so two directions without a category are equal.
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
      // Folds the 64-bit id into an int by XOR-ing its high and low halves: id 5 contributes 5,
      // and id 4294967296 (2^32) contributes 1.
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLandingFragmentToMerchantDealsFragment(actionId=" + getActionId() + "){"
          + "merchantId=" + getMerchantId()
          + ", categoryName=" + getCategoryName()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToInformationWebviewFragment2 implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToInformationWebviewFragment2(@NonNull String link, @NonNull String title) {
      // Each required string is checked before it is stored, and the exception message names the
      // argument.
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
    public ActionLandingFragmentToInformationWebviewFragment2 setLink(@NonNull String link) {
      // Checked before the put, so a rejected null leaves the previous link in place.
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToInformationWebviewFragment2 setTitle(@NonNull String title) {
      // Same rule for title: a null throws and the stored title is unchanged.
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
      if (arguments.containsKey("link")) {
        // Both keys are always present, so the Bundle always gets link and title.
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
      return R.id.action_landingFragment_to_informationWebviewFragment2;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLink() {
      // The non-null contract holds because every write path rejects null.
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
      ActionLandingFragmentToInformationWebviewFragment2 that = (ActionLandingFragmentToInformationWebviewFragment2) object;
      if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
          return false;
      }
      // The null branches cannot be taken here, since both strings are never null, so this reduces
      // to equals on link and title.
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
      // Same 31-based combination as the other actions, over link, title and the action id.
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLandingFragmentToInformationWebviewFragment2(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + ", title=" + getTitle()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToInvoiceFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToInvoiceFragment(long orderId, boolean isInvoice) {
      // Both values are boxed on storage, as a Long and a Boolean.
      this.arguments.put("orderId", orderId);
      this.arguments.put("isInvoice", isInvoice);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToInvoiceFragment setOrderId(long orderId) {
      this.arguments.put("orderId", orderId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToInvoiceFragment setIsInvoice(boolean isInvoice) {
      this.arguments.put("isInvoice", isInvoice);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("orderId")) {
        // Copied out as a long and a boolean under the same names the map uses.
        long orderId = (long) arguments.get("orderId");
        __result.putLong("orderId", orderId);
      }
      if (arguments.containsKey("isInvoice")) {
        boolean isInvoice = (boolean) arguments.get("isInvoice");
        __result.putBoolean("isInvoice", isInvoice);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_landingFragment_to_invoiceFragment;
    }

    @SuppressWarnings("unchecked")
    public long getOrderId() {
      // Unboxes the Long stored by the constructor or setOrderId.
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
      ActionLandingFragmentToInvoiceFragment that = (ActionLandingFragmentToInvoiceFragment) object;
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
          return false;
      }
      if (getOrderId() != that.getOrderId()) {
          return false;
      }
      if (arguments.containsKey("isInvoice") != that.arguments.containsKey("isInvoice")) {
          return false;
      }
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
      // The order id is folded the same way: orderId 1 contributes 1.
      result = 31 * result + (int) (getOrderId() ^ (getOrderId() >>> 32));
      result = 31 * result + (getIsInvoice() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLandingFragmentToInvoiceFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + ", isInvoice=" + getIsInvoice()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToPaymentCardVerificationFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToPaymentCardVerificationFragment(long orderHistoryId) {
      // The only argument; like the others, it is still guarded with containsKey in getArguments
      // and equals.
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToPaymentCardVerificationFragment setOrderHistoryId(long orderHistoryId) {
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
      return R.id.action_landingFragment_to_paymentCardVerificationFragment;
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
      ActionLandingFragmentToPaymentCardVerificationFragment that = (ActionLandingFragmentToPaymentCardVerificationFragment) object;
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
      // The XOR fold maps orderHistoryId -1 to 0, because its two 32-bit halves are equal and
      // cancel out.
      result = 31 * result + (int) (getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLandingFragmentToPaymentCardVerificationFragment(actionId=" + getActionId() + "){"
          + "orderHistoryId=" + getOrderHistoryId()
          + "}";
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionLandingFragmentToViewCardDetailsFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLandingFragmentToViewCardDetailsFragment(@NonNull String id, boolean isCustom) {
      // A null id is rejected before anything is stored; isCustom, being primitive, cannot be
      // null.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      this.arguments.put("isCustom", isCustom);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToViewCardDetailsFragment setId(@NonNull String id) {
      // A rejected null keeps the previous id.
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionLandingFragmentToViewCardDetailsFragment setIsCustom(boolean isCustom) {
      // Overwrites only the flag; the id is untouched.
      this.arguments.put("isCustom", isCustom);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      if (arguments.containsKey("isCustom")) {
        // Unboxes the Boolean stored by the constructor or setIsCustom.
        boolean isCustom = (boolean) arguments.get("isCustom");
        __result.putBoolean("isCustom", isCustom);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_landingFragment_to_viewCardDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getId() {
      // Never null, since both the constructor and setId reject null.
      return (String) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCustom() {
      return (boolean) arguments.get("isCustom");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLandingFragmentToViewCardDetailsFragment that = (ActionLandingFragmentToViewCardDetailsFragment) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
          return false;
      }
      // String ids compare by content, not identity.
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
          return false;
      }
      if (arguments.containsKey("isCustom") != that.arguments.containsKey("isCustom")) {
          return false;
      }
      if (getIsCustom() != that.getIsCustom()) {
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
      // id "a" (hash 97) with isCustom true gives 31 * (31 * (31 + 97) + 1) = 123039, to which the
      // action id is added.
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + (getIsCustom() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, then id and isCustom, e.g. {id=a, isCustom=true}.
      return "ActionLandingFragmentToViewCardDetailsFragment(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", isCustom=" + getIsCustom()
          + "}";
    }
  }
}
