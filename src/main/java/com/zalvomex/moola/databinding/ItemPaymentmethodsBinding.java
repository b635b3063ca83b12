/*
 * Declares the typed binding for the item_paymentmethods row layout. It holds the payment method
 * and click listener that the layout reads, and offers static factories that inflate or bind that
 * layout and cast the result to this type. The setters are abstract: the subclass stores the
 * value, marks it dirty and schedules a rebind, while the getters only return the stored fields.
 * Each factory overload without a component passes DataBindingUtil's default component to the
 * overload that takes one.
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
 * Holds one saved payment card of the payment method list and the listener of its row.
 */
public abstract class ItemPaymentmethodsBinding extends ViewDataBinding {

    /**
     * Null until setAPaymentMethod is called. It is written only through the subclass setter, so
     * views follow it only when that setter runs.
     */
    @Bindable
    protected com.zalvomex.moolaapi.model.MoolaPaymentMethod mAPaymentMethod;
    /**
     * Null until setClickListener is called. The subclass attaches it to the row's root view on
     * the next binding pass.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    protected ItemPaymentmethodsBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.model.MoolaPaymentMethod getAPaymentMethod() {
        return mAPaymentMethod;
    }

    /**
     * An implementation must store the value and request a rebind. Assigning the field alone would
     * leave the icon and text unchanged.
     */
    public abstract void setAPaymentMethod(@Nullable com.zalvomex.moolaapi.model.MoolaPaymentMethod APaymentMethod);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemPaymentmethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPaymentmethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the binding built for layout item_paymentmethods is this
        // type. With attachToRoot true the view is also added to root.
        return (ItemPaymentmethodsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_paymentmethods, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPaymentmethodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPaymentmethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is not attached anywhere. The caller must add getRoot to
        // a container itself.
        return (ItemPaymentmethodsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_paymentmethods, null, false, component);
    }

    public static ItemPaymentmethodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPaymentmethodsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated. That view must come from item_paymentmethods, or
        // the cast fails.
        return (ItemPaymentmethodsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_paymentmethods);
    }
}
