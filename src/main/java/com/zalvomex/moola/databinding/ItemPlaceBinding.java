/*
 * Declares the typed binding for the item_place row, which lists one store location. It holds a
 * Places Place plus four click listeners: one for the whole row and one each for the directions,
 * call and website links. Static factories inflate or bind item_place and cast the result to this
 * type. The abstract setters leave storing, dirty marking and rebinding to the subclass, and the
 * getters only return the fields.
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
 * Holds one store location (a Places result) and the listeners of the row and of its directions,
 * call and website links.
 */
public abstract class ItemPlaceBinding extends ViewDataBinding {

    /**
     * Null until setPlace is called. The subclass reads only its name and address, and shows empty
     * text while it is null.
     */
    @Bindable
    protected com.google.android.libraries.places.compat.Place mPlace;
    /**
     * Each of these four listeners is attached to a different view by the subclass, so replacing
     * one never touches the others.
     */
    @Bindable
    protected android.view.View.OnClickListener mOnClickItem;
    @Bindable
    protected android.view.View.OnClickListener mOnClickMap;
    @Bindable
    protected android.view.View.OnClickListener mOnClickPhone;
    @Bindable
    protected android.view.View.OnClickListener mOnClickUrl;

    protected ItemPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.google.android.libraries.places.compat.Place getPlace() {
        return mPlace;
    }

    /**
     * An implementation must store the place and request a rebind. Without the rebind the name and
     * address views keep their old text.
     */
    public abstract void setPlace(@Nullable com.google.android.libraries.places.compat.Place Place);

    @Nullable
    public android.view.View.OnClickListener getOnClickItem() {
        return mOnClickItem;
    }

    public abstract void setOnClickItem(@Nullable android.view.View.OnClickListener OnClickItem);

    @Nullable
    public android.view.View.OnClickListener getOnClickMap() {
        return mOnClickMap;
    }

    /**
     * Like the other listener setters, it only marks its own dirty bit, so only the directions
     * view is rebound.
     */
    public abstract void setOnClickMap(@Nullable android.view.View.OnClickListener OnClickMap);

    @Nullable
    public android.view.View.OnClickListener getOnClickPhone() {
        return mOnClickPhone;
    }

    public abstract void setOnClickPhone(@Nullable android.view.View.OnClickListener OnClickPhone);

    @Nullable
    public android.view.View.OnClickListener getOnClickUrl() {
        return mOnClickUrl;
    }

    public abstract void setOnClickUrl(@Nullable android.view.View.OnClickListener OnClickUrl);

    @NonNull
    public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because the binding built for layout item_place is this type. With
        // attachToRoot true the row is also added to root.
        return (ItemPlaceBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_place, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row stays detached until the caller adds getRoot to a
        // container.
        return (ItemPlaceBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_place, null, false, component);
    }

    public static ItemPlaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlaceBinding bind(@NonNull View view, @Nullable Object component) {
        // The given view must come from item_place, or the cast fails.
        return (ItemPlaceBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_place);
    }
}
