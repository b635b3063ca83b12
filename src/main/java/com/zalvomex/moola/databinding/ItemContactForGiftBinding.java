/*
 * Declares the two bindable fields of a gift-contact row, the contact and its click listener, with
 * getters, abstract setters, and the factory methods for item_contact_for_gift. The setters are
 * left to the concrete subclass, which stores the value and schedules a rebind. Every inflate and
 * bind overload ends in inflateInternal or ViewDataBinding.bind with the same layout id.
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
 * Holds one phone contact offered as a gift recipient, and the listener of its row.
 */
public abstract class ItemContactForGiftBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moola.ui.fragments.adapters.DisplayContact mContact;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListner;

    protected ItemContactForGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moola.ui.fragments.adapters.DisplayContact getContact() {
        return mContact;
    }

    public abstract void setContact(@Nullable com.zalvomex.moola.ui.fragments.adapters.DisplayContact Contact);

    @Nullable
    public android.view.View.OnClickListener getOnClickListner() {
        return mOnClickListner;
    }

    /**
     * The subclass puts the listener on the row's root view at the next rebind, and null removes
     * it.
     */
    public abstract void setOnClickListner(@Nullable android.view.View.OnClickListener OnClickListner);

    @NonNull
    public static ItemContactForGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactForGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Falls back to whatever component the caller passes, which may be null.
        return (ItemContactForGiftBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_contact_for_gift, root, attachToRoot, component);
    }

    @NonNull
    public static ItemContactForGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemContactForGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the row comes back detached and gets no parent layout
        // params.
        return (ItemContactForGiftBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_contact_for_gift, null, false, component);
    }

    public static ItemContactForGiftBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemContactForGiftBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemContactForGiftBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_contact_for_gift);
    }
}
