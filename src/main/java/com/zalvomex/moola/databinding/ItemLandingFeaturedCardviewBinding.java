/*
 * Abstract binding for item_landing_featured_cardview that exposes only its RecyclerView and
 * declares no bound variables. With no @Bindable fields or setters, the list's content comes from
 * whoever sets up rcFeaturedList, not from data binding expressions. The inflate and bind helpers
 * resolve this layout through ViewDataBinding, using DataBindingUtil's default component unless
 * one is given.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLandingFeaturedCardviewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcFeaturedList;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the RecyclerView arrives already
     * located by the subclass's view mapping.
     */
    protected ItemLandingFeaturedCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rcFeaturedList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rcFeaturedList = rcFeaturedList;
    }

    @NonNull
    public static ItemLandingFeaturedCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout params and the caller attaches the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingFeaturedCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLandingFeaturedCardviewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_featured_cardview, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLandingFeaturedCardviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingFeaturedCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is not attached and has no parent layout
        // params.
        return (ItemLandingFeaturedCardviewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_featured_cardview, null, false, component);
    }

    public static ItemLandingFeaturedCardviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLandingFeaturedCardviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_landing_featured_cardview for this cast to
        // succeed.
        return (ItemLandingFeaturedCardviewBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_landing_featured_cardview);
    }
}
