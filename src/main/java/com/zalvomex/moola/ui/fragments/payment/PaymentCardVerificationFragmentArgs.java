/*
 * Carries one required long, orderHistoryId, between navigation destinations and a Bundle.
 * fromBundle demands the key, toBundle writes it back, and the Builder creates or edits the value
 * before build copies it into a new instance. Equality and hashing depend on that single number.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PaymentCardVerificationFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PaymentCardVerificationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private PaymentCardVerificationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PaymentCardVerificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PaymentCardVerificationFragmentArgs __result = new PaymentCardVerificationFragmentArgs();
    bundle.setClassLoader(PaymentCardVerificationFragmentArgs.class.getClassLoader());
    // Only the key's presence is checked; a value of another type makes getLong return 0 rather
    // than fail.
    if (bundle.containsKey("orderHistoryId")) {
      long orderHistoryId;
      orderHistoryId = bundle.getLong("orderHistoryId");
      __result.arguments.put("orderHistoryId", orderHistoryId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderHistoryId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getOrderHistoryId() {
    // Unboxes the stored Long, which fromBundle and both Builder constructors always supply, so no
    // NullPointerException arises here.
    return (long) arguments.get("orderHistoryId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("orderHistoryId")) {
      long orderHistoryId = (long) arguments.get("orderHistoryId");
      __result.putLong("orderHistoryId", orderHistoryId);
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
    PaymentCardVerificationFragmentArgs that = (PaymentCardVerificationFragmentArgs) object;
    // With the key present on both sides, equality reduces to comparing the two numbers.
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
    // For orderHistoryId 42 the high half is 0, so the fold gives 42 and the hash is 31 + 42 = 73.
    result = 31 * result + (int) (getOrderHistoryId() ^ (getOrderHistoryId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "PaymentCardVerificationFragmentArgs{"
        + "orderHistoryId=" + getOrderHistoryId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(long orderHistoryId) {
      // Autoboxes to Long so that getOrderHistoryId can cast it back.
      this.arguments.put("orderHistoryId", orderHistoryId);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PaymentCardVerificationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public PaymentCardVerificationFragmentArgs build() {
      // Copies the map into the new instance, so later setOrderHistoryId calls do not alter
      // objects already built.
      PaymentCardVerificationFragmentArgs result = new PaymentCardVerificationFragmentArgs(arguments);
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
