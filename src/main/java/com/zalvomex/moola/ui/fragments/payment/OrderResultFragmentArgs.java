/*
 * Carries nine arguments for an order result destination. Image file name, company name and deal
 * text are required non-null strings. Share URL, recipient name and recipient email are strings
 * whose keys must be present but whose values may be null. Deal id, gift flag and merchant id are
 * primitives. fromBundle checks each key in a fixed order and throws on the first missing key, or
 * on a null in a non-null field, while toBundle writes every present entry back under its key. The
 * Builder sets or edits values before build copies them into a new instance, and equality, hashing
 * and toString cover all nine fields in one order.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OrderResultFragmentArgs implements NavArgs {
  /**
   * Maps each Bundle key to its boxed value; every instance reached through fromBundle or a
   * Builder holds all nine keys, which the primitive getters rely on to unbox without a
   * NullPointerException.
   */
  private final HashMap arguments = new HashMap();

  private OrderResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OrderResultFragmentArgs(HashMap argumentsMap) {
    // Copies rather than aliases the Builder's map, so later setter calls on that Builder do not
    // reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OrderResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OrderResultFragmentArgs __result = new OrderResultFragmentArgs();
    // Lets the Bundle unparcel its contents with this class's loader before the first lookup.
    bundle.setClassLoader(OrderResultFragmentArgs.class.getClassLoader());
    String imgFileName;
    if (bundle.containsKey("imgFileName")) {
      // getString also returns null for a stored value of another type, and that value is rejected
      // with the same message.
      imgFileName = bundle.getString("imgFileName");
      if (imgFileName == null) {
        throw new IllegalArgumentException("Argument \"imgFileName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("imgFileName", imgFileName);
    } else {
      // Fails at the first absent key, so a Bundle missing several keys reports only the earliest
      // one in this order.
      throw new IllegalArgumentException("Required argument \"imgFileName\" is missing and does not have an android:defaultValue");
    }
    String companyName;
    if (bundle.containsKey("companyName")) {
      companyName = bundle.getString("companyName");
      if (companyName == null) {
        throw new IllegalArgumentException("Argument \"companyName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("companyName", companyName);
    } else {
      throw new IllegalArgumentException("Required argument \"companyName\" is missing and does not have an android:defaultValue");
    }
    String shareUrl;
    if (bundle.containsKey("shareUrl")) {
      // shareUrl has no null check, because its key must exist but its value may be null; the null
      // is stored as-is. recipientName and recipientEmail below follow the same rule.
      shareUrl = bundle.getString("shareUrl");
      __result.arguments.put("shareUrl", shareUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"shareUrl\" is missing and does not have an android:defaultValue");
    }
    String dealText;
    if (bundle.containsKey("dealText")) {
      dealText = bundle.getString("dealText");
      if (dealText == null) {
        throw new IllegalArgumentException("Argument \"dealText\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dealText", dealText);
    } else {
      throw new IllegalArgumentException("Required argument \"dealText\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dealId")) {
      long dealId;
      // getLong returns 0 for a value of another type, so such a dealId passes the presence check
      // and reads as 0; the isGift and merchantId reads behave the same way, giving false and 0.
      dealId = bundle.getLong("dealId");
      __result.arguments.put("dealId", dealId);
    } else {
      throw new IllegalArgumentException("Required argument \"dealId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isGift")) {
      boolean isGift;
      isGift = bundle.getBoolean("isGift");
      __result.arguments.put("isGift", isGift);
    } else {
      throw new IllegalArgumentException("Required argument \"isGift\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("merchantId")) {
      long merchantId;
      merchantId = bundle.getLong("merchantId");
      __result.arguments.put("merchantId", merchantId);
    } else {
      throw new IllegalArgumentException("Required argument \"merchantId\" is missing and does not have an android:defaultValue");
    }
    String recipientName;
    if (bundle.containsKey("recipientName")) {
      recipientName = bundle.getString("recipientName");
      __result.arguments.put("recipientName", recipientName);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientName\" is missing and does not have an android:defaultValue");
    }
    String recipientEmail;
    if (bundle.containsKey("recipientEmail")) {
      recipientEmail = bundle.getString("recipientEmail");
      __result.arguments.put("recipientEmail", recipientEmail);
    } else {
      throw new IllegalArgumentException("Required argument \"recipientEmail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getImgFileName() {
    return (String) arguments.get("imgFileName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCompanyName() {
    return (String) arguments.get("companyName");
  }

  @SuppressWarnings("unchecked")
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
    // Unboxes a Long; the cast works because fromBundle and the Builder store this key only as a
    // long.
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
  public String getRecipientName() {
    return (String) arguments.get("recipientName");
  }

  @SuppressWarnings("unchecked")
  public String getRecipientEmail() {
    return (String) arguments.get("recipientEmail");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("imgFileName")) {
      String imgFileName = (String) arguments.get("imgFileName");
      __result.putString("imgFileName", imgFileName);
    }
    if (arguments.containsKey("companyName")) {
      String companyName = (String) arguments.get("companyName");
      __result.putString("companyName", companyName);
    }
    // A key that maps to null still counts as present, so toBundle writes an explicit null string,
    // which fromBundle accepts because these three fields allow null.
    if (arguments.containsKey("shareUrl")) {
      String shareUrl = (String) arguments.get("shareUrl");
      __result.putString("shareUrl", shareUrl);
    }
    if (arguments.containsKey("dealText")) {
      String dealText = (String) arguments.get("dealText");
      __result.putString("dealText", dealText);
    }
    if (arguments.containsKey("dealId")) {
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OrderResultFragmentArgs that = (OrderResultFragmentArgs) object;
    // Each field is checked for presence and then for value, so an instance lacking a key never
    // equals one that holds it, even when the held value is null. Fields are compared in
    // declaration order, and the first mismatch returns false.
    if (arguments.containsKey("imgFileName") != that.arguments.containsKey("imgFileName")) {
      return false;
    }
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
    // Two null share URLs are equal; a null against a string is not.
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
    // The primitives are compared directly after unboxing; no null case arises because the key is
    // present.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Accumulates 31*result + fieldHash over all nine fields, starting at 1. A null string
    // contributes 0 and the gift flag contributes 1 or 0. Reordering the fields would change every
    // hash value.
    result = 31 * result + (getImgFileName() != null ? getImgFileName().hashCode() : 0);
    result = 31 * result + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
    result = 31 * result + (getShareUrl() != null ? getShareUrl().hashCode() : 0);
    result = 31 * result + (getDealText() != null ? getDealText().hashCode() : 0);
    // Longs fold their high and low 32-bit halves with XOR; a dealId of 7 has a zero high half and
    // contributes 7.
    result = 31 * result + (int) (getDealId() ^ (getDealId() >>> 32));
    result = 31 * result + (getIsGift() ? 1 : 0);
    result = 31 * result + (int) (getMerchantId() ^ (getMerchantId() >>> 32));
    result = 31 * result + (getRecipientName() != null ? getRecipientName().hashCode() : 0);
    result = 31 * result + (getRecipientEmail() != null ? getRecipientEmail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Printing getDealId or getMerchantId here would throw if their keys were absent, which the
    // construction paths prevent.
    return "OrderResultFragmentArgs{"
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

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull OrderResultFragmentArgs original) {
      // Starts from all nine entries of an existing instance, so a caller can change a few of them
      // and build a new one.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String imgFileName, @NonNull String companyName, String shareUrl,
        @NonNull String dealText, long dealId, boolean isGift, long merchantId,
        String recipientName, String recipientEmail) {
      // The three non-null strings are checked in parameter order and each is stored only after it
      // passes; shareUrl, recipientName and recipientEmail are stored even when null.
      if (imgFileName == null) {
        throw new IllegalArgumentException("Argument \"imgFileName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("imgFileName", imgFileName);
      if (companyName == null) {
        throw new IllegalArgumentException("Argument \"companyName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("companyName", companyName);
      this.arguments.put("shareUrl", shareUrl);
      if (dealText == null) {
        throw new IllegalArgumentException("Argument \"dealText\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealText", dealText);
      // Autoboxing stores Long and Boolean objects, matching the casts in the getters.
      this.arguments.put("dealId", dealId);
      this.arguments.put("isGift", isGift);
      this.arguments.put("merchantId", merchantId);
      this.arguments.put("recipientName", recipientName);
      this.arguments.put("recipientEmail", recipientEmail);
    }

    @NonNull
    public OrderResultFragmentArgs build() {
      // Each call produces an independent instance, so the Builder can be reused and modified
      // afterwards.
      OrderResultFragmentArgs result = new OrderResultFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setImgFileName(@NonNull String imgFileName) {
      // The check runs before the put, so a failed call leaves the previous imgFileName in the
      // Builder.
      if (imgFileName == null) {
        throw new IllegalArgumentException("Argument \"imgFileName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("imgFileName", imgFileName);
      return this;
    }

    @NonNull
    public Builder setCompanyName(@NonNull String companyName) {
      if (companyName == null) {
        throw new IllegalArgumentException("Argument \"companyName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("companyName", companyName);
      return this;
    }

    @NonNull
    public Builder setShareUrl(String shareUrl) {
      // Has no null check, matching the nullable shareUrl field; storing null keeps the key
      // present.
      this.arguments.put("shareUrl", shareUrl);
      return this;
    }

    @NonNull
    public Builder setDealText(@NonNull String dealText) {
      if (dealText == null) {
        throw new IllegalArgumentException("Argument \"dealText\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dealText", dealText);
      return this;
    }

    @NonNull
    public Builder setDealId(long dealId) {
      this.arguments.put("dealId", dealId);
      return this;
    }

    @NonNull
    public Builder setIsGift(boolean isGift) {
      this.arguments.put("isGift", isGift);
      return this;
    }

    @NonNull
    public Builder setMerchantId(long merchantId) {
      this.arguments.put("merchantId", merchantId);
      return this;
    }

    @NonNull
    public Builder setRecipientName(String recipientName) {
      this.arguments.put("recipientName", recipientName);
      return this;
    }

    @NonNull
    public Builder setRecipientEmail(String recipientEmail) {
      this.arguments.put("recipientEmail", recipientEmail);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getImgFileName() {
      return (String) arguments.get("imgFileName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCompanyName() {
      return (String) arguments.get("companyName");
    }

    @SuppressWarnings("unchecked")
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
      // Same unboxing as the outer getter; it works here because both constructors place every
      // key.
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
    public String getRecipientName() {
      return (String) arguments.get("recipientName");
    }

    @SuppressWarnings("unchecked")
    public String getRecipientEmail() {
      return (String) arguments.get("recipientEmail");
    }
  }
}
