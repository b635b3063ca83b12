/*
 * Declares the four bindable values of a searchable deal row, with a getter for each and an
 * abstract setter the concrete subclass must supply. A caller sets the deal and its merchant for
 * display, plus one listener for the row and another for the favourite heart. Each setter in the
 * subclass is where the value is stored and a rebind is scheduled. The inflate and bind overloads
 * all end in inflateInternal or ViewDataBinding.bind with the item_deals_for_search id.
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
 * Holds one deal of the search and favourites lists, its merchant and the listeners of the row
 * and of its favourite heart.
 */
public abstract class ItemDealsForSearchBinding extends ViewDataBinding {

    /**
     * This field holds the deal on its own; its merchant is held in a separate field rather than
     * looked up from the deal.
     */
    @Bindable
    protected com.zalvomex.moolaapi.database.Deal mDeal;
    /**
     * getMerchant reads this field, and setMerchant in the subclass writes it.
     */
    @Bindable
    protected com.zalvomex.moolaapi.database.Merchant mMerchant;
    /**
     * The listener for the whole row; it is kept apart from the heart's listener so the two clicks
     * can do different things.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    /**
     * The listener for the favourite heart only.
     */
    @Bindable
    protected android.view.View.OnClickListener mFavouriteListener;

    protected ItemDealsForSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Deal getDeal() {
        return mDeal;
    }

    /**
     * The subclass stores the deal and marks it dirty for the next rebind.
     */
    public abstract void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal);

    @Nullable
    public com.zalvomex.moolaapi.database.Merchant getMerchant() {
        return mMerchant;
    }

    /**
     * The subclass stores the merchant and marks it dirty; it does not depend on setDeal being
     * called first.
     */
    public abstract void setMerchant(@Nullable com.zalvomex.moolaapi.database.Merchant Merchant);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @Nullable
    public android.view.View.OnClickListener getFavouriteListener() {
        return mFavouriteListener;
    }

    public abstract void setFavouriteListener(@Nullable android.view.View.OnClickListener FavouriteListener);

    @NonNull
    public static ItemDealsForSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsForSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component may be null; it is passed to inflateInternal unchanged.
        return (ItemDealsForSearchBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals_for_search, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDealsForSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsForSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the row comes back detached and gets no parent layout
        // params.
        return (ItemDealsForSearchBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals_for_search, null, false, component);
    }

    public static ItemDealsForSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDealsForSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_deals_for_search.
        return (ItemDealsForSearchBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_deals_for_search);
    }
}
