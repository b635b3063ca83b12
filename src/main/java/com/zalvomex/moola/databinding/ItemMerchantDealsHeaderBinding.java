/*
 * Declares the count that a merchant-deals header binds, plus the static ways to create it:
 * inflating the item_merchant_deals_header layout or binding an already inflated view.
 * setNumberOfDeals is left to the subclass that updates the view.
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
 * Holds the number of deals shown over a merchant's deal list.
 */
public abstract class ItemMerchantDealsHeaderBinding extends ViewDataBinding {

    /**
     * Stays 0 until setNumberOfDeals is called, and getNumberOfDeals returns it exactly as stored.
     */
    @Bindable
    protected int mNumberOfDeals;

    protected ItemMerchantDealsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public int getNumberOfDeals() {
        return mNumberOfDeals;
    }

    /**
     * Implementations store the count and schedule a rebind; the getter only reads the field.
     */
    public abstract void setNumberOfDeals(int NumberOfDeals);

    /**
     * Uses the default binding component; when attachToRoot is true the new view is added to root.
     */
    @NonNull
    public static ItemMerchantDealsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantDealsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMerchantDealsHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_deals_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMerchantDealsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantDealsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated view is left unattached and gets no layout params from a
        // parent.
        return (ItemMerchantDealsHeaderBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_deals_header, null, false, component);
    }

    /**
     * Wraps a view that already holds this layout, again with the default component.
     */
    public static ItemMerchantDealsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMerchantDealsHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMerchantDealsHeaderBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_merchant_deals_header);
    }
}
