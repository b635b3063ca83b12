/*
 * Carries one required boolean, whether paying with Google is available, into the select payment
 * method screen. fromBundle reads it and throws if the key is absent, and toBundle writes it back.
 * The Builder lets callers start from a value or from an existing object, then builds a new object
 * from its own copied map.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectPaymentMethodFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SelectPaymentMethodFragmentArgs() {
  }

  private SelectPaymentMethodFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectPaymentMethodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectPaymentMethodFragmentArgs __result = new SelectPaymentMethodFragmentArgs();
    bundle.setClassLoader(SelectPaymentMethodFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isPayWithGoogleAvailable")) {
      boolean isPayWithGoogleAvailable;
      isPayWithGoogleAvailable = bundle.getBoolean("isPayWithGoogleAvailable");
      __result.arguments.put("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
    } else {
      // Bundle.getBoolean would return false for a missing key, so absence is treated as an error
      // rather than as unavailable.
      throw new IllegalArgumentException("Required argument \"isPayWithGoogleAvailable\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsPayWithGoogleAvailable() {
    // Unboxes the stored Boolean; every public route to an instance stores this key, so the cast
    // never meets a missing value.
    return (boolean) arguments.get("isPayWithGoogleAvailable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("isPayWithGoogleAvailable")) {
      boolean isPayWithGoogleAvailable = (boolean) arguments.get("isPayWithGoogleAvailable");
      __outBundle.putBoolean("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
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
    SelectPaymentMethodFragmentArgs that = (SelectPaymentMethodFragmentArgs) object;
    // Key presence is compared before the value, so two instances are equal only when both carry
    // the flag and agree on it.
    if (arguments.containsKey("isPayWithGoogleAvailable") != that.arguments.containsKey("isPayWithGoogleAvailable")) {
      return false;
    }
    if (getIsPayWithGoogleAvailable() != that.getIsPayWithGoogleAvailable()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true contributes 1 and false contributes 0, so the hash is 32 when the flag is set and 31
    // when it is not.
    result = 31 * result + (getIsPayWithGoogleAvailable() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectPaymentMethodFragmentArgs{"
        + "isPayWithGoogleAvailable=" + getIsPayWithGoogleAvailable()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(SelectPaymentMethodFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean isPayWithGoogleAvailable) {
      this.arguments.put("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
    }

    @NonNull
    public SelectPaymentMethodFragmentArgs build() {
      // The new object copies the map, so further setter calls on this Builder do not alter it.
      SelectPaymentMethodFragmentArgs result = new SelectPaymentMethodFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsPayWithGoogleAvailable(boolean isPayWithGoogleAvailable) {
      this.arguments.put("isPayWithGoogleAvailable", isPayWithGoogleAvailable);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsPayWithGoogleAvailable() {
      return (boolean) arguments.get("isPayWithGoogleAvailable");
    }
  }
}
