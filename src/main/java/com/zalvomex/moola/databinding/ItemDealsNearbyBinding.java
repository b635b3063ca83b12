/*
 * Declares the bindable deal, merchant and click listener of a nearby-deal row, and the static
 * ways to get a binding for the item_deals_nearby layout. The getters read the protected fields
 * directly. The setters are abstract so the concrete binding can mark which views must change.
 * inflate creates the views from the layout and returns their binding; bind attaches a binding to
 * views already inflated from that layout.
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
 * Holds one deal of a landing page row, its merchant and the row's click listener.
 */
public abstract class ItemDealsNearbyBinding extends ViewDataBinding {

    /**
     * The subclass setters write these fields before asking for a rebind; the getters return them
     * as last set, and null until then.
     */
    @Bindable
    protected com.zalvomex.moolaapi.database.Deal mDeal;
    @Bindable
    protected com.zalvomex.moolaapi.database.Merchant mMerchant;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the concrete
     * binding passes 0.
     */
    protected ItemDealsNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Deal getDeal() {
        return mDeal;
    }

    public abstract void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal);

    @Nullable
    public com.zalvomex.moolaapi.database.Merchant getMerchant() {
        return mMerchant;
    }

    public abstract void setMerchant(@Nullable com.zalvomex.moolaapi.database.Merchant Merchant);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    /**
     * Supplies DataBindingUtil's default component; the overload below does the inflation.
     */
    @NonNull
    public static ItemDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_deals_nearby, attaching it to root only when attachToRoot
        // is true, and the cast returns the concrete binding for that layout.
        return (ItemDealsNearbyBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals_nearby, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDealsNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the views come back detached and the caller adds the
        // root view itself.
        return (ItemDealsNearbyBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals_nearby, null, false, component);
    }

    public static ItemDealsNearbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDealsNearbyBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds views that already exist; the view must come from item_deals_nearby for the cast
        // to hold.
        return (ItemDealsNearbyBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_deals_nearby);
    }
}
