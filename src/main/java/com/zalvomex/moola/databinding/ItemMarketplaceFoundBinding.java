/*
 * Declares the two bindable variables of a marketplace search result row, the search item and its
 * click listener. The getters are here and the setters are abstract, left to a subclass that marks
 * each change dirty and refreshes the views. The layout exposes no named view fields, so all view
 * access happens in the subclass. Instances come from the inflate overloads, which create
 * item_marketplace_found, or from bind on a view already inflated from it, using the default
 * component unless one is given.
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
 * Holds one marketplace search result (merchant, category or keyword) and its click listener.
 */
public abstract class ItemMarketplaceFoundBinding extends ViewDataBinding {

    /**
     * Stays null until setMarketplaceSearchItem runs, and only the subclass writes it.
     */
    @Bindable
    protected com.zalvomex.moola.viewmodels.MarketplaceSearchItem mMarketplaceSearchItem;
    /**
     * The field name keeps the layout's lowercase spelling, so its setter is setOnclicklistener.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnclicklistener;

    /**
     * Passes only the local field count; this level keeps no view references.
     */
    protected ItemMarketplaceFoundBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moola.viewmodels.MarketplaceSearchItem getMarketplaceSearchItem() {
        return mMarketplaceSearchItem;
    }

    public abstract void setMarketplaceSearchItem(@Nullable com.zalvomex.moola.viewmodels.MarketplaceSearchItem MarketplaceSearchItem);

    @Nullable
    public android.view.View.OnClickListener getOnclicklistener() {
        return mOnclicklistener;
    }

    /**
     * Abstract so the implementation can flag the change and request a rebind.
     */
    public abstract void setOnclicklistener(@Nullable android.view.View.OnClickListener Onclicklistener);

    @NonNull
    public static ItemMarketplaceFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMarketplaceFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout resource resolves to this binding class.
        return (ItemMarketplaceFoundBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_marketplace_found, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMarketplaceFoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMarketplaceFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the caller must add the returned root view to
        // a container.
        return (ItemMarketplaceFoundBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_marketplace_found, null, false, component);
    }

    public static ItemMarketplaceFoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMarketplaceFoundBinding bind(@NonNull View view, @Nullable Object component) {
        // A view inflated from a different layout makes the cast fail.
        return (ItemMarketplaceFoundBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_marketplace_found);
    }
}
