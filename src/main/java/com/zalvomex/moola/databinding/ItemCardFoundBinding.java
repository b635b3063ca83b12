/*
 * Declares the bindable merchant field and the factory methods that inflate or bind
 * item_card_found. The concrete subclass decides how the merchant reaches the views. Every
 * overload ends in inflateInternal or ViewDataBinding.bind with the same layout id, and the
 * shorter overloads only fill in the default component.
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
 * Holds one merchant found by the add-card search.
 */
public abstract class ItemCardFoundBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.database.Merchant mCard;

    protected ItemCardFoundBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Merchant getCard() {
        return mCard;
    }

    public abstract void setCard(@Nullable com.zalvomex.moolaapi.database.Merchant Card);

    @NonNull
    public static ItemCardFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCardFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCardFoundBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_card_found, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCardFoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCardFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the row comes back detached and no parent layout params
        // are applied to it.
        return (ItemCardFoundBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_card_found, null, false, component);
    }

    public static ItemCardFoundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCardFoundBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast expects it to come from item_card_found.
        return (ItemCardFoundBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_card_found);
    }
}
