/*
 * Declares the bindable card and click listener for one merchant card of the home wallet grid, and
 * exposes the card container view as a public field. It also offers static inflate and bind entry
 * points for item_home_merchant_card. The concrete binding supplies the container from its
 * id-mapped slot and implements the setters. The short overloads add DataBindingUtil's default
 * component and delegate to the deprecated ones.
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
 * Holds one merchant card of the home wallet grid, and its click listener; exposes the card's
 * container, which takes the long press.
 */
public abstract class ItemHomeMerchantCardBinding extends ViewDataBinding {

    /**
     * These stay null until the concrete setters run; the getters return the last values set.
     */
    @Bindable
    protected com.zalvomex.moola.viewmodels.HomeItem mCard;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    /**
     * Final and set once by the constructor, so callers can reach the container without a lookup;
     * the subclass passes the view it found by id.
     */
    @NonNull
    public final android.widget.LinearLayout llHomeMerchantCardContainer;

    /**
     * The extra argument is the container; the subclass passes 0 observable fields.
     */
    protected ItemHomeMerchantCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llHomeMerchantCardContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llHomeMerchantCardContainer = llHomeMerchantCardContainer;
    }

    @Nullable
    public com.zalvomex.moola.viewmodels.HomeItem getCard() {
        return mCard;
    }

    public abstract void setCard(@Nullable com.zalvomex.moola.viewmodels.HomeItem Card);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemHomeMerchantCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeMerchantCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_home_merchant_card, attaching it to root only when attachToRoot is true,
        // and casts the result.
        return (ItemHomeMerchantCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_merchant_card, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeMerchantCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeMerchantCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns the views unattached; the caller places the root itself.
        return (ItemHomeMerchantCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_merchant_card, null, false, component);
    }

    public static ItemHomeMerchantCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeMerchantCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from item_home_merchant_card, as the cast assumes.
        return (ItemHomeMerchantCardBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_home_merchant_card);
    }
}
