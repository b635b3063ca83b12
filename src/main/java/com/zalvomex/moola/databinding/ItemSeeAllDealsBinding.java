/*
 * Declares the typed binding for the item_see_all_deals tile, a layout with no variables. It
 * offers only static factories that inflate or bind that layout and cast the result to this type.
 * The overloads without a component forward DataBindingUtil's default component.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_see_all_deals (the "see all deals" tile). No code sets a variable on it, so it only maps its views.
 */
public abstract class ItemSeeAllDealsBinding extends ViewDataBinding {

    /**
     * The subclass passes 0 observable fields, since the tile tracks no data.
     */
    protected ItemSeeAllDealsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemSeeAllDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the binding built for layout item_see_all_deals is this
        // type.
        return (ItemSeeAllDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_see_all_deals, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSeeAllDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSeeAllDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the tile stays detached until the caller adds getRoot.
        return (ItemSeeAllDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_see_all_deals, null, false, component);
    }

    public static ItemSeeAllDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSeeAllDealsBinding bind(@NonNull View view, @Nullable Object component) {
        // The given view must come from item_see_all_deals, or the cast fails.
        return (ItemSeeAllDealsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_see_all_deals);
    }
}
