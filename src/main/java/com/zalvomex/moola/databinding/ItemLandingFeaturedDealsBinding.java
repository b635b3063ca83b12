/*
 * Abstract binding for item_landing_featured_deals that holds a Deal, a click listener and the
 * featured ImageView. The getters read the protected fields, and the abstract setters leave dirty
 * marking and rebinding to a concrete subclass. Each static inflate or bind helper passes this
 * layout resource to ViewDataBinding, and the overloads without a component supply
 * DataBindingUtil's default component.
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

public abstract class ItemLandingFeaturedDealsBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.database.Deal mDeal;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.ImageView ivFeaturedImg;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, and the ImageView comes from the
     * subclass's view mapping.
     */
    protected ItemLandingFeaturedDealsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivFeaturedImg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFeaturedImg = ivFeaturedImg;
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Deal getDeal() {
        return mDeal;
    }

    public abstract void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemLandingFeaturedDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view joins root; with false, root only provides layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingFeaturedDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLandingFeaturedDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_featured_deals, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLandingFeaturedDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingFeaturedDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view is detached and gets no parent layout params.
        return (ItemLandingFeaturedDealsBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_featured_deals, null, false, component);
    }

    public static ItemLandingFeaturedDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLandingFeaturedDealsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must stem from item_landing_featured_deals for the cast to hold.
        return (ItemLandingFeaturedDealsBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_landing_featured_deals);
    }
}
