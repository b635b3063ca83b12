/*
 * Base binding for the fragment_order_details layout. It holds the order item variable, and its
 * static inflate and bind methods let the data binding runtime build the concrete subclass,
 * returned cast to this type. Overloads without a component use DataBindingUtil's default
 * component; the deprecated ones take one from the caller.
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
 * Holds the order shown on the order details screen (a gift order the buyer can keep or edit).
 */
public abstract class FragmentOrderDetailsBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.database.OrderHistoryItem mAOrderHistoryItem;

    protected FragmentOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.OrderHistoryItem getAOrderHistoryItem() {
        // Null until an order item is set.
        return mAOrderHistoryItem;
    }

    /**
     * The subclass stores the item, marks it dirty, notifies id 5 and requests a rebind; null is
     * accepted.
     */
    public abstract void setAOrderHistoryItem(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem AOrderHistoryItem);

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentOrderDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.fragment_order_details, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentOrderDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.fragment_order_details, null, false, component);
    }

    public static FragmentOrderDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_order_details; the cast holds only while the
        // runtime maps that layout to this class.
        return (FragmentOrderDetailsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.fragment_order_details);
    }
}
