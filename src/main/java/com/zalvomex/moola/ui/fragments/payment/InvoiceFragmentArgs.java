/*
 * Carries a required long order identifier and an isInvoice flag between navigation destinations
 * and a Bundle. fromBundle requires both keys, and toBundle writes them back under the same keys.
 * The Builder creates or edits a set of values and copies its map into each built instance. Values
 * are stored boxed in a raw map and unboxed by the getters, which works because every public path
 * stores both keys.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InvoiceFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private InvoiceFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private InvoiceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InvoiceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InvoiceFragmentArgs __result = new InvoiceFragmentArgs();
    bundle.setClassLoader(InvoiceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orderId")) {
      long orderId;
      // getLong returns 0 when the key holds a value of another type, so such a value passes the
      // presence check and is read as 0; getBoolean below likewise reads it as false.
      orderId = bundle.getLong("orderId");
      __result.arguments.put("orderId", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isInvoice")) {
      boolean isInvoice;
      isInvoice = bundle.getBoolean("isInvoice");
      __result.arguments.put("isInvoice", isInvoice);
    } else {
      throw new IllegalArgumentException("Required argument \"isInvoice\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getOrderId() {
    // Unboxes the stored Long; an absent key would throw NullPointerException here, which the
    // required-key checks and the Builder constructors rule out.
    return (long) arguments.get("orderId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsInvoice() {
    return (boolean) arguments.get("isInvoice");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InvoiceFragmentArgs that = (InvoiceFragmentArgs) object;
    if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
      return false;
    }
    // Primitives are compared with == because no null can reach them once they are unboxed.
    if (getOrderId() != that.getOrderId()) {
      return false;
    }
    if (arguments.containsKey("isInvoice") != that.arguments.containsKey("isInvoice")) {
      return false;
    }
    if (getIsInvoice() != that.getIsInvoice()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int by XOR-ing its high and low halves. For orderId 4294967299
    // (2^32 + 3), the halves are 1 and 3, which gives 2, so the result is 31 + 2 = 33. With
    // isInvoice true, the final hash is 31*33 + 1 = 1024.
    result = 31 * result + (int) (getOrderId() ^ (getOrderId() >>> 32));
    result = 31 * result + (getIsInvoice() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InvoiceFragmentArgs{"
        + "orderId=" + getOrderId()
        + ", isInvoice=" + getIsInvoice()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(long orderId, boolean isInvoice) {
      // Autoboxes the primitives into Long and Boolean so the getters' casts succeed; both keys
      // are present once this constructor returns.
      this.arguments.put("orderId", orderId);
      this.arguments.put("isInvoice", isInvoice);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull InvoiceFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public InvoiceFragmentArgs build() {
      InvoiceFragmentArgs result = new InvoiceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOrderId(long orderId) {
      this.arguments.put("orderId", orderId);
      return this;
    }

    @NonNull
    public Builder setIsInvoice(boolean isInvoice) {
      this.arguments.put("isInvoice", isInvoice);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getOrderId() {
      return (long) arguments.get("orderId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsInvoice() {
      return (boolean) arguments.get("isInvoice");
    }
  }
}
