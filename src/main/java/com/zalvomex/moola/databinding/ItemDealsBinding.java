/*
 * Provides the factory methods that inflate or bind item_deals and return its binding typed as
 * this class, with no bindable field. Each overload goes to inflateInternal or
 * ViewDataBinding.bind with that layout id, and the shorter overloads only add the default
 * component.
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
 * Binding of item_deals (a deal row). No code sets a variable on it, so it only maps its views.
 */
public abstract class ItemDealsBinding extends ViewDataBinding {

    protected ItemDealsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // Passes the count of observable local fields through to the base class; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component may be null; it is passed to inflateInternal unchanged.
        return (ItemDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the row comes back detached and gets no parent layout
        // params.
        return (ItemDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_deals, null, false, component);
    }

    public static ItemDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDealsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_deals.
        return (ItemDealsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_deals);
    }
}
