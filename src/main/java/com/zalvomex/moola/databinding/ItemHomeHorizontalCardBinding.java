/*
 * Declares the bindable card and click listener for one item of the horizontal home card list,
 * plus the static inflate and bind entry points for item_home_horizontal_card. The getters read
 * the protected fields. The abstract setters are left to the concrete binding so it can mark its
 * dirty bits and schedule a rebind. The short overloads add DataBindingUtil's default component
 * and delegate to the deprecated ones.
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
 * Holds one wallet card shown in the horizontal home list, and its click listener.
 */
public abstract class ItemHomeHorizontalCardBinding extends ViewDataBinding {

    /**
     * These stay null until setCard or setClickListener runs; the getters return the last values
     * set.
     */
    @Bindable
    protected com.zalvomex.moola.viewmodels.HomeItem mCard;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The concrete binding passes 0 here, since it watches no observable fields.
     */
    protected ItemHomeHorizontalCardBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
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
    public static ItemHomeHorizontalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeHorizontalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_home_horizontal_card under root, attaching it only when attachToRoot is
        // true, and casts the result to the concrete binding.
        return (ItemHomeHorizontalCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_horizontal_card, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeHorizontalCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeHorizontalCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the root view is returned unattached for the caller
        // to place.
        return (ItemHomeHorizontalCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_horizontal_card, null, false, component);
    }

    public static ItemHomeHorizontalCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeHorizontalCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must belong to item_home_horizontal_card for the cast to succeed.
        return (ItemHomeHorizontalCardBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_home_horizontal_card);
    }
}
