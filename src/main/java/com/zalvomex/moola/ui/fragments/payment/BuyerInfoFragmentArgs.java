/*
 * Carries one string argument, "paymentMethodEnum", into the buyer-info screen and keeps it in a
 * private map keyed by argument name. fromBundle reads it from an incoming Bundle and throws if
 * the key is absent, and toBundle writes it back under the same key. Builder either copies an
 * existing instance's map or starts from a given value, and build hands that map to a new
 * instance. Equality, hashing and the text form all read the value through getPaymentMethodEnum.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class BuyerInfoFragmentArgs implements NavArgs {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    private BuyerInfoFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
	private BuyerInfoFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static BuyerInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BuyerInfoFragmentArgs result = new BuyerInfoFragmentArgs();
        // The class loader is set before any read so the bundle can unparcel values whose classes
        // come from the app.
        bundle.setClassLoader(BuyerInfoFragmentArgs.class.getClassLoader());
        // Only the key's presence is required, so a bundle holding the key with a null value
        // passes and the getter then returns null.
        if (bundle.containsKey("paymentMethodEnum")) {
            String paymentMethodEnum;
            paymentMethodEnum = bundle.getString("paymentMethodEnum");
            result.arguments.put("paymentMethodEnum", paymentMethodEnum);
        } else {
            throw new IllegalArgumentException("Required argument \"paymentMethodEnum\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
	@Nullable
    public String getPaymentMethodEnum() {
        return (String) arguments.get("paymentMethodEnum");
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	@NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("paymentMethodEnum")) {
            String paymentMethodEnum = (String) arguments.get("paymentMethodEnum");
            __result.putString("paymentMethodEnum", paymentMethodEnum);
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
        BuyerInfoFragmentArgs that = (BuyerInfoFragmentArgs) object;
        // Presence is compared before the value, so an instance lacking the key never equals one
        // that holds the key with null.
        if (arguments.containsKey("paymentMethodEnum") != that.arguments.containsKey("paymentMethodEnum")) {
            return false;
        }
        if (getPaymentMethodEnum() != null ? !getPaymentMethodEnum().equals(that.getPaymentMethodEnum()) : that.getPaymentMethodEnum() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For a null value the result is 31*1+0 = 31. Key presence is not hashed, so unequal
        // instances can still share this hash, which hashCode allows.
        result = 31 * result + (getPaymentMethodEnum() != null ? getPaymentMethodEnum().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BuyerInfoFragmentArgs{"
            + "paymentMethodEnum=" + getPaymentMethodEnum()
            + "}";
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	public static class Builder {
        @SuppressWarnings("rawtypes")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
		public Builder(BuyerInfoFragmentArgs original) {
            // Copies the entries into the builder's own map, so later setter calls on the builder
            // leave the original instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@Nullable String paymentMethodEnum) {
            this.arguments.put("paymentMethodEnum", paymentMethodEnum);
        }

        @NonNull
        public BuyerInfoFragmentArgs build() {
            // The private constructor copies this map with putAll, so setter calls made after
            // build do not reach the instance already returned.
            BuyerInfoFragmentArgs result = new BuyerInfoFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setPaymentMethodEnum(@Nullable String paymentMethodEnum) {
            arguments.put("paymentMethodEnum", paymentMethodEnum);
            return this;
        }

        @SuppressWarnings("unchecked")
		@Nullable
        public String getPaymentMethodEnum() {
            return (String) arguments.get("paymentMethodEnum");
        }
    }
}
