/*
 * Base binding for the fragment_merchant_deals layout. It holds the merchant variable, and its
 * static inflate and bind methods have the data binding runtime build the concrete subclass and
 * cast it to this type. Setting the merchant is left to that subclass, which also schedules the
 * update of the views.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the merchant shown on the merchant deals screen.
 */
public abstract class FragmentMerchantDealsBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.database.Merchant mMerchant;

    protected FragmentMerchantDealsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Merchant getMerchant() {
        // Returns the last merchant set, or null before any is set.
        return mMerchant;
    }

    /**
     * Implemented by the subclass, which stores the merchant, marks it dirty and requests a
     * rebind; null is allowed.
     */
    public abstract void setMerchant(@Nullable com.zalvomex.moolaapi.database.Merchant Merchant);

    @NonNull
    public static FragmentMerchantDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMerchantDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentMerchantDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.fragment_merchant_deals, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMerchantDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMerchantDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and does not attach, so the caller adds the root where it
        // wants it.
        return (FragmentMerchantDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.fragment_merchant_deals, null, false, component);
    }

    public static FragmentMerchantDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMerchantDealsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMerchantDealsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.fragment_merchant_deals);
    }
}
