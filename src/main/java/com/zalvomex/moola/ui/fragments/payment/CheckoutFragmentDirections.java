/*
 * Builds the navigation actions that lead away from the checkout screen, with one static factory
 * per destination. Five of the six factories return a nested class that pairs a fixed R.id action
 * id with a private map from argument name to value, filled from the factory's parameters.
 * getArguments turns that map into a Bundle for the navigator, and equals, hashCode and toString
 * read the same map through the typed getters. Setters return the same object so calls can be
 * chained before navigating. Arguments marked non-null are checked in both constructors and
 * setters and throw IllegalArgumentException on null.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

@SuppressWarnings("ALL") public class CheckoutFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only entry points.
   */
  private CheckoutFragmentDirections() {
  }

  @NonNull
  public static ActionCheckoutFragmentToSelectPaymentMethodFragment actionCheckoutFragmentToSelectPaymentMethodFragment(
      boolean isPayWithGoogleAvailable) {
    // The flag is autoboxed into the map as a Boolean when the object is constructed.
    return new ActionCheckoutFragmentToSelectPaymentMethodFragment(isPayWithGoogleAvailable);
  }

  @NonNull
  public static ActionCheckoutFragmentToBuyerInfoFragment actionCheckoutFragmentToBuyerInfoFragment(
      @Nullable String paymentMethodEnum) {
    return new ActionCheckoutFragmentToBuyerInfoFragment(paymentMethodEnum);
  }

  @NonNull
  public static ActionCheckoutFragmentToOrderResultFragment actionCheckoutFragmentToOrderResultFragment(
      @NonNull String imgFileName, @NonNull String companyName, @Nullable String shareUrl,
      @NonNull String dealText, long dealId, boolean isGift, long merchantId,
      @Nullable String recipientName, @Nullable String recipientEmail) {
    return new ActionCheckoutFragmentToOrderResultFragment(imgFileName, companyName, shareUrl, dealText, dealId, isGift, merchantId, recipientName, recipientEmail);
  }

  @NonNull
  public static ActionCheckoutFragmentToInvoiceFragment actionCheckoutFragmentToInvoiceFragment(
      long orderId, boolean isInvoice) {
    return new ActionCheckoutFragmentToInvoiceFragment(orderId, isInvoice);
  }

  @NonNull
  public static ActionCheckoutFragmentToInformationWebviewFragment actionCheckoutFragmentToInformationWebviewFragment(
      @NonNull String link, @NonNull String title) {
    return new ActionCheckoutFragmentToInformationWebviewFragment(link, title);
  }

  @NonNull
  public static NavDirections actionCheckoutFragmentToRecipientFragment() {
    // This action takes no arguments, so ActionOnlyNavDirections wraps just the action id, with no
    // argument map of its own.
    return new ActionOnlyNavDirections(R.id.action_checkoutFragment_to_recipientFragment);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
	public static class ActionCheckoutFragmentToSelectPaymentMethodFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	private ActionCheckoutFragmentToSelectPaymentMethodFragment(boolean isPayWithGoogleAvailable) {
      this.arguments.put("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
    }

    @NonNull
    public ActionCheckoutFragmentToSelectPaymentMethodFragment setIsPayWithGoogleAvailable(
        boolean isPayWithGoogleAvailable) {
      this.arguments.put("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
      return this;
    }

    @SuppressWarnings("unchecked")
	@Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isPayWithGoogleAvailable")) {
        // The cast to boolean unboxes the Boolean stored by put; putBoolean then stores the
        // primitive under the same name.
        boolean isPayWithGoogleAvailable = (boolean) arguments.get("isPayWithGoogleAvailable");
        __result.putBoolean("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
	public boolean getIsPayWithGoogleAvailable() {
      // Unboxes the stored Boolean. A missing key would make this throw NullPointerException,
      // which the constructor prevents by storing the value up front.
      return (boolean) arguments.get("isPayWithGoogleAvailable");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCheckoutFragmentToSelectPaymentMethodFragment that = (ActionCheckoutFragmentToSelectPaymentMethodFragment) object;
      // Presence is checked first, as in every argument comparison in this file, before the values
      // are compared.
      if (arguments.containsKey("isPayWithGoogleAvailable") != that.arguments.containsKey("isPayWithGoogleAvailable")) {
          return false;
      }
      if (getIsPayWithGoogleAvailable() != that.getIsPayWithGoogleAvailable()) {
          return false;
      }
      // The action id is part of equality together with the arguments.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: true gives 31*1+1 = 32, and the next line yields 32*31 plus the action id.
      result = 31 * result + (getIsPayWithGoogleAvailable() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCheckoutFragmentToSelectPaymentMethodFragment(actionId=" + getActionId() + "){"
          + "isPayWithGoogleAvailable=" + getIsPayWithGoogleAvailable()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_checkoutFragment_to_selectPaymentMethodFragment;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
	public static class ActionCheckoutFragmentToBuyerInfoFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	private ActionCheckoutFragmentToBuyerInfoFragment(@Nullable String paymentMethodEnum) {
      // A null value is still stored, so the key stays present. getArguments then writes it, and
      // the receiving fromBundle's presence check passes even for null.
      this.arguments.put("paymentMethodEnum", paymentMethodEnum);
    }

    @NonNull
    public ActionCheckoutFragmentToBuyerInfoFragment setPaymentMethodEnum(
        @Nullable String paymentMethodEnum) {
      this.arguments.put("paymentMethodEnum", paymentMethodEnum);
      return this;
    }

    @SuppressWarnings("unchecked")
	@Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("paymentMethodEnum")) {
        String paymentMethodEnum = (String) arguments.get("paymentMethodEnum");
        // putString accepts null, so a null method is passed on as a present key with a null
        // value.
        __result.putString("paymentMethodEnum", paymentMethodEnum);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public String getPaymentMethodEnum() {
      return (String) arguments.get("paymentMethodEnum");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCheckoutFragmentToBuyerInfoFragment that = (ActionCheckoutFragmentToBuyerInfoFragment) object;
      if (arguments.containsKey("paymentMethodEnum") != that.arguments.containsKey("paymentMethodEnum")) {
          return false;
      }
      // This comparison is null-safe: two nulls are equal, while null against a non-null string is
      // unequal.
      if (getPaymentMethodEnum() != null ? !getPaymentMethodEnum().equals(that.getPaymentMethodEnum()) : that.getPaymentMethodEnum() != null) {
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
      // Example: for "x" (hash 120) the result is 31*1+120 = 151. The next line then yields 151*31
      // plus the action id.
      result = 31 * result + (getPaymentMethodEnum() != null ? getPaymentMethodEnum().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCheckoutFragmentToBuyerInfoFragment(actionId=" + getActionId() + "){"
          + "paymentMethodEnum=" + getPaymentMethodEnum()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_checkoutFragment_to_buyerInfoFragment;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
    public static class ActionCheckoutFragmentToOrderResultFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	private ActionCheckoutFragmentToOrderResultFragment(@NonNull String imgFileName,
        @NonNull String companyName, @Nullable String shareUrl, @NonNull String dealText,
        long dealId, boolean isGift, long merchantId, @Nullable String recipientName,
        @Nullable String recipientEmail) {
      // Each check runs just before its value is stored, in parameter order. A null companyName
      // therefore throws after imgFileName is already in the map, but the exception means no
      // object is returned.
      if (imgFileName == null) {
        throw new IllegalArgumentException("Argument \"imgFileName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("imgFileName", imgFileName);
      if (companyName == null) {
        throw new IllegalArgumentException("Argument \"companyName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("companyName", companyName);
      // Nullable strings are stored without a check, and their keys stay present even when the
      // value is null.
      this.arguments.put("shareUrl", shareUrl);
      if (dealText == null) {
        throw new IllegalArgumentException("Argument \"dealText\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealText", dealText);
      // The longs and the boolean are autoboxed to Long and Boolean here; their getters cast them
      // back with (long) and (boolean).
      this.arguments.put("dealId", dealId);
      this.arguments.put("isGift", isGift);
      this.arguments.put("merchantId", merchantId);
      this.arguments.put("recipientName", recipientName);
      this.arguments.put("recipientEmail", recipientEmail);
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setImgFileName(
        @NonNull String imgFileName) {
      // The non-null rule is repeated in each setter so it still holds after construction. On a
      // null argument the exception fires before put, so the previous value is kept.
      if (imgFileName == null) {
        throw new IllegalArgumentException("Argument \"imgFileName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("imgFileName", imgFileName);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setCompanyName(
        @NonNull String companyName) {
      if (companyName == null) {
        throw new IllegalArgumentException("Argument \"companyName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("companyName", companyName);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setShareUrl(@Nullable String shareUrl) {
      // No check is made here, so passing null replaces any earlier URL with null while keeping
      // the key.
      this.arguments.put("shareUrl", shareUrl);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setDealText(@NonNull String dealText) {
      if (dealText == null) {
        throw new IllegalArgumentException("Argument \"dealText\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealText", dealText);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setDealId(long dealId) {
      // Overwrites the boxed Long under "dealId". Equality and hashing read this newest value.
      this.arguments.put("dealId", dealId);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setIsGift(boolean isGift) {
      this.arguments.put("isGift", isGift);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setMerchantId(long merchantId) {
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setRecipientName(
        @Nullable String recipientName) {
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToOrderResultFragment setRecipientEmail(
        @Nullable String recipientEmail) {
      this.arguments.put("recipientEmail", recipientEmail);
      return this;
    }

    @SuppressWarnings("unchecked")
	@Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each present key is written with the put method matching its type. The constructor stores
      // all nine keys, so the bundle receives nine entries, and the nullable strings may hold
      // null.
      if (arguments.containsKey("imgFileName")) {
        String imgFileName = (String) arguments.get("imgFileName");
        __result.putString("imgFileName", imgFileName);
      }
      if (arguments.containsKey("companyName")) {
        String companyName = (String) arguments.get("companyName");
        __result.putString("companyName", companyName);
      }
      if (arguments.containsKey("shareUrl")) {
        String shareUrl = (String) arguments.get("shareUrl");
        __result.putString("shareUrl", shareUrl);
      }
      if (arguments.containsKey("dealText")) {
        String dealText = (String) arguments.get("dealText");
        __result.putString("dealText", dealText);
      }
      if (arguments.containsKey("dealId")) {
        // The (long) cast unboxes the Long stored by put; this works because the constructor's
        // long parameter was boxed as a Long, not an Integer.
        long dealId = (long) arguments.get("dealId");
        __result.putLong("dealId", dealId);
      }
      if (arguments.containsKey("isGift")) {
        boolean isGift = (boolean) arguments.get("isGift");
        __result.putBoolean("isGift", isGift);
      }
      if (arguments.containsKey("merchantId")) {
        long merchantId = (long) arguments.get("merchantId");
        __result.putLong("merchantId", merchantId);
      }
      if (arguments.containsKey("recipientName")) {
        String recipientName = (String) arguments.get("recipientName");
        __result.putString("recipientName", recipientName);
      }
      if (arguments.containsKey("recipientEmail")) {
        String recipientEmail = (String) arguments.get("recipientEmail");
        __result.putString("recipientEmail", recipientEmail);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
	@NonNull
    public String getImgFileName() {
      // Marked non-null, which holds because the constructor and setImgFileName both reject null.
      return (String) arguments.get("imgFileName");
    }

    @SuppressWarnings("unchecked")
	@NonNull
    public String getCompanyName() {
      return (String) arguments.get("companyName");
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public String getShareUrl() {
      return (String) arguments.get("shareUrl");
    }

    @SuppressWarnings("unchecked")
	@NonNull
    public String getDealText() {
      return (String) arguments.get("dealText");
    }

    @SuppressWarnings("unchecked")
	public long getDealId() {
      // Unboxes the stored Long. The constructor guarantees the key, so this does not meet a
      // missing value.
      return (long) arguments.get("dealId");
    }

    @SuppressWarnings("unchecked")
	public boolean getIsGift() {
      return (boolean) arguments.get("isGift");
    }

    @SuppressWarnings("unchecked")
	public long getMerchantId() {
      return (long) arguments.get("merchantId");
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public String getRecipientName() {
      return (String) arguments.get("recipientName");
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public String getRecipientEmail() {
      return (String) arguments.get("recipientEmail");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCheckoutFragmentToOrderResultFragment that = (ActionCheckoutFragmentToOrderResultFragment) object;
      if (arguments.containsKey("imgFileName") != that.arguments.containsKey("imgFileName")) {
          return false;
      }
      // Fields are compared one by one in constructor order, presence first and then value. The
      // method returns false at the first difference, and the action id is checked last.
      if (getImgFileName() != null ? !getImgFileName().equals(that.getImgFileName()) : that.getImgFileName() != null) {
          return false;
      }
      if (arguments.containsKey("companyName") != that.arguments.containsKey("companyName")) {
          return false;
      }
      if (getCompanyName() != null ? !getCompanyName().equals(that.getCompanyName()) : that.getCompanyName() != null) {
          return false;
      }
      if (arguments.containsKey("shareUrl") != that.arguments.containsKey("shareUrl")) {
          return false;
      }
      if (getShareUrl() != null ? !getShareUrl().equals(that.getShareUrl()) : that.getShareUrl() != null) {
          return false;
      }
      if (arguments.containsKey("dealText") != that.arguments.containsKey("dealText")) {
          return false;
      }
      if (getDealText() != null ? !getDealText().equals(that.getDealText()) : that.getDealText() != null) {
          return false;
      }
      if (arguments.containsKey("dealId") != that.arguments.containsKey("dealId")) {
          return false;
      }
      // Primitive arguments are compared with != after unboxing, so no null handling is needed.
      if (getDealId() != that.getDealId()) {
          return false;
      }
      if (arguments.containsKey("isGift") != that.arguments.containsKey("isGift")) {
          return false;
      }
      if (getIsGift() != that.getIsGift()) {
          return false;
      }
      if (arguments.containsKey("merchantId") != that.arguments.containsKey("merchantId")) {
          return false;
      }
      if (getMerchantId() != that.getMerchantId()) {
          return false;
      }
      if (arguments.containsKey("recipientName") != that.arguments.containsKey("recipientName")) {
          return false;
      }
      if (getRecipientName() != null ? !getRecipientName().equals(that.getRecipientName()) : that.getRecipientName() != null) {
          return false;
      }
      if (arguments.containsKey("recipientEmail") != that.arguments.containsKey("recipientEmail")) {
          return false;
      }
      if (getRecipientEmail() != null ? !getRecipientEmail().equals(that.getRecipientEmail()) : that.getRecipientEmail() != null) {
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
      // Each argument is folded in as result = 31*result + hash, with 0 standing in for a null
      // string. The order of these lines changes the result but not its agreement with equals.
      result = 31 * result + (getImgFileName() != null ? getImgFileName().hashCode() : 0);
      result = 31 * result + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
      result = 31 * result + (getShareUrl() != null ? getShareUrl().hashCode() : 0);
      result = 31 * result + (getDealText() != null ? getDealText().hashCode() : 0);
      // The 64-bit id is folded into 32 bits by XOR-ing its high and low halves. Example: 5 has a
      // zero high half and contributes 5, while 4294967296 (2^32) becomes 2^32+1, which truncates
      // to 1.
      result = 31 * result + (int) (getDealId() ^ (getDealId() >>> 32));
      // A boolean contributes 1 for true and 0 for false.
      result = 31 * result + (getIsGift() ? 1 : 0);
      result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
      result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
      result = 31 * result + (getRecipientEmail() != null ? getRecipientEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // String concatenation prints a null nullable argument as "null".
      return "ActionCheckoutFragmentToOrderResultFragment(actionId=" + getActionId() + "){"
          + "imgFileName=" + getImgFileName()
          + ", companyName=" + getCompanyName()
          + ", shareUrl=" + getShareUrl()
          + ", dealText=" + getDealText()
          + ", dealId=" + getDealId()
          + ", isGift=" + getIsGift()
          + ", merchantId=" + getMerchantId()
          + ", recipientName=" + getRecipientName()
          + ", recipientEmail=" + getRecipientEmail()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_checkoutFragment_to_orderResultFragment;
    }
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
	public static class ActionCheckoutFragmentToInvoiceFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	private ActionCheckoutFragmentToInvoiceFragment(long orderId, boolean isInvoice) {
      // Both values are autoboxed into the map, and getArguments writes them back with putLong and
      // putBoolean.
      this.arguments.put("orderId", orderId);
      this.arguments.put("isInvoice", isInvoice);
    }

    @NonNull
    public ActionCheckoutFragmentToInvoiceFragment setOrderId(long orderId) {
      this.arguments.put("orderId", orderId);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToInvoiceFragment setIsInvoice(boolean isInvoice) {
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
      if (arguments.containsKey("isInvoice")) {
        boolean isInvoice = (boolean) arguments.get("isInvoice");
        __result.putBoolean("isInvoice", isInvoice);
      }
      return __result;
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
      ActionCheckoutFragmentToInvoiceFragment that = (ActionCheckoutFragmentToInvoiceFragment) object;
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
      // Example: orderId 7 with isInvoice true gives 31+7 = 38, then 38*31+1 = 1179, and finally
      // 1179*31 plus the action id.
      result = 31 * result + (int) (getOrderId() ^ (getOrderId() >>> 32));
      result = 31 * result + (getIsInvoice() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCheckoutFragmentToInvoiceFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + ", isInvoice=" + getIsInvoice()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_checkoutFragment_to_invoiceFragment;
    }
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
	public static class ActionCheckoutFragmentToInformationWebviewFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
	private ActionCheckoutFragmentToInformationWebviewFragment(@NonNull String link,
        @NonNull String title) {
      // link is checked and stored before title is checked. A null title therefore throws after
      // link is already in the map, and no object is returned.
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
    public ActionCheckoutFragmentToInformationWebviewFragment setLink(@NonNull String link) {
      // The setter repeats the constructor's check, so the map never holds a null link and
      // getLink's non-null mark stays true.
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    public ActionCheckoutFragmentToInformationWebviewFragment setTitle(@NonNull String title) {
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
        String link = (String) arguments.get("link");
        __result.putString("link", link);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
	@NonNull
    public String getLink() {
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
      ActionCheckoutFragmentToInformationWebviewFragment that = (ActionCheckoutFragmentToInformationWebviewFragment) object;
      // link is compared before title, and each comparison checks presence first and then values
      // null-safely.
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
      // Example: link "x" (hash 120) gives 31+120 = 151, then the title's hash is folded in the
      // same way before the action id.
      result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCheckoutFragmentToInformationWebviewFragment(actionId=" + getActionId() + "){"
          + "link=" + getLink()
          + ", title=" + getTitle()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed id from R.id, shared by every instance of this class, which is why equals and
      // hashCode can include it.
      return R.id.action_checkoutFragment_to_informationWebviewFragment;
    }
  }
}
