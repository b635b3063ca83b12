/*
 * Gives typed access to the item_see_all_deals_nearby layout. The static inflate and bind methods
 * create the concrete binding and cast it to this type. The layout's one bindable property, the
 * tile's click listener, is read here and written by the subclass, which then schedules the
 * listener onto the view. Until a caller sets it, the getter returns null.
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
 * Holds the click listener of the "see all" tile that ends a landing page row.
 */
public abstract class ItemSeeAllDealsNearbyBinding extends ViewDataBinding {

    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected ItemSeeAllDealsNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemSeeAllDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSeeAllDealsNearbyBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_see_all_deals_nearby, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSeeAllDealsNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllDealsNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemSeeAllDealsNearbyBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_see_all_deals_nearby, null, false, component);
    }

    /**
     * Builds the binding for a view already inflated from item_see_all_deals_nearby, using the
     * default component; the cast to this type relies on that layout.
     */
    public static ItemSeeAllDealsNearbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSeeAllDealsNearbyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSeeAllDealsNearbyBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_see_all_deals_nearby);
    }
}
