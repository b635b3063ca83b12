/*
 * Declares an order-history row's inputs, the order item and three click listeners, with getters
 * and with setters left to the subclass. It also offers static factories that inflate
 * item_order_history or bind an existing view. All factories end in the ViewDataBinding helpers
 * with that layout id, and the short forms add the default component.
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
 * Holds one order of the order history and the listeners of its row, its gift line and its
 * verify link.
 */
public abstract class ItemOrderHistoryBinding extends ViewDataBinding {

    /**
     * Null until setOrderHistoryItem runs; the row's texts, image and verify link all come from
     * it.
     */
    @Bindable
    protected com.zalvomex.moolaapi.database.OrderHistoryItem mOrderHistoryItem;
    /**
     * Each listener is null until its setter runs and is attached to its own view, so the three
     * can change independently.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnGiftClicked;
    @Bindable
    protected android.view.View.OnClickListener mOnVerifyClicked;
    @Bindable
    protected android.view.View.OnClickListener mOnClick;

    protected ItemOrderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.OrderHistoryItem getOrderHistoryItem() {
        return mOrderHistoryItem;
    }

    /**
     * The implementation stores the item, marks it dirty and schedules a rebind; views change on
     * the next pass.
     */
    public abstract void setOrderHistoryItem(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem OrderHistoryItem);

    @Nullable
    public android.view.View.OnClickListener getOnGiftClicked() {
        return mOnGiftClicked;
    }

    /**
     * Setting one listener re-attaches only that listener on the next pass, leaving the order's
     * views untouched.
     */
    public abstract void setOnGiftClicked(@Nullable android.view.View.OnClickListener OnGiftClicked);

    @Nullable
    public android.view.View.OnClickListener getOnVerifyClicked() {
        return mOnVerifyClicked;
    }

    public abstract void setOnVerifyClicked(@Nullable android.view.View.OnClickListener OnVerifyClicked);

    @Nullable
    public android.view.View.OnClickListener getOnClick() {
        return mOnClick;
    }

    public abstract void setOnClick(@Nullable android.view.View.OnClickListener OnClick);

    /**
     * When attachToRoot is true the new view is added to root.
     */
    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemOrderHistoryBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_order_history, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated unattached.
        return (ItemOrderHistoryBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_order_history, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_order_history.
     */
    public static ItemOrderHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast presumes the binding for this layout is an ItemOrderHistoryBinding.
     */
    @Deprecated
    public static ItemOrderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemOrderHistoryBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_order_history);
    }
}
