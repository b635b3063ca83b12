/*
 * Holds the order history id that the verification result screen requires, read from or written to
 * a Bundle. fromBundle insists the key is present and throws IllegalArgumentException otherwise,
 * and toBundle writes the same key back as a long. The nested Builder keeps a map of its own and
 * hands it to build, so later builder changes do not reach an object already built.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentCardVerificationResultFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PaymentCardVerificationResultFragmentArgs() {
  }

  private PaymentCardVerificationResultFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentCardVerificationResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentCardVerificationResultFragmentArgs __result = new PaymentCardVerificationResultFragmentArgs();
    bundle.setClassLoader(PaymentCardVerificationResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orderHistoryId")) {
      long orderHistoryId;
      orderHistoryId = bundle.getLong("orderHistoryId");
      __result.arguments.put("orderHistoryId", orderHistoryId);
    } else {
      // No default exists for this argument, so a Bundle without orderHistoryId is rejected
      // instead of yielding the 0 that getLong would give.
      throw new IllegalArgumentException("Required argument \"orderHistoryId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getOrderHistoryId() {
    // Unboxes the stored Long; every public way of building this object stores the key, so it is
    // present.
    return (long) arguments.get("orderHistoryId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("orderHistoryId")) {
      long orderHistoryId = (long) arguments.get("orderHistoryId");
      __outBundle.putLong("orderHistoryId", orderHistoryId);
    }
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PaymentCardVerificationResultFragmentArgs that = (PaymentCardVerificationResultFragmentArgs) object;
    if (arguments.containsKey("orderHistoryId") != that.arguments.containsKey("orderHistoryId")) {
      return false;
    }
    if (getOrderHistoryId() != that.getOrderHistoryId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Same folding as Long.hashCode; for id 5 the result is 31 * 1 + 5 = 36.
    result = 31 * result + (int)(getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "PaymentCardVerificationResultFragmentArgs{"
        + "orderHistoryId=" + getOrderHistoryId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing object's arguments, so one value can be changed without
     * touching the original.
     */
    public Builder(PaymentCardVerificationResultFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @NonNull
    public PaymentCardVerificationResultFragmentArgs build() {
      // The constructor copies this map with putAll, so setting a new id on the Builder afterwards
      // leaves the returned object unchanged.
      PaymentCardVerificationResultFragmentArgs result = new PaymentCardVerificationResultFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOrderHistoryId(long orderHistoryId) {
      this.arguments.put("orderHistoryId", orderHistoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getOrderHistoryId() {
      return (long) arguments.get("orderHistoryId");
    }
  }
}
