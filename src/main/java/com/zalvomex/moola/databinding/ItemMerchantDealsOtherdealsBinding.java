/*
 * Declares the two inputs of an other-deals row, a deal and a click listener, with plain getters
 * and with setters left to the subclass. It also offers static factories that inflate the
 * item_merchant_deals_otherdeals layout or attach to an existing view. Every factory ends in the
 * ViewDataBinding helpers with that layout id.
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
 * Holds one deal of another merchant (the "other deals" row) and its click listener.
 */
public abstract class ItemMerchantDealsOtherdealsBinding extends ViewDataBinding {

    /**
     * Null until setDeal is called; the getter returns it unchanged, so callers must handle null.
     */
    @Bindable
    protected com.zalvomex.moolaapi.database.Deal mDeal;
    /**
     * Null until setClickListener is called.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected ItemMerchantDealsOtherdealsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Deal getDeal() {
        return mDeal;
    }

    /**
     * The implementation stores the deal, marks it dirty and schedules a rebind; the views are
     * updated by the following binding pass.
     */
    public abstract void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    /**
     * Default-component form; when attachToRoot is true the inflated view is added to root.
     */
    @NonNull
    public static ItemMerchantDealsOtherdealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantDealsOtherdealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMerchantDealsOtherdealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_deals_otherdeals, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMerchantDealsOtherdealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantDealsOtherdealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated unattached.
        return (ItemMerchantDealsOtherdealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_deals_otherdeals, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout.
     */
    public static ItemMerchantDealsOtherdealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMerchantDealsOtherdealsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMerchantDealsOtherdealsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_merchant_deals_otherdeals);
    }
}
