/*
 * Abstract binding for the item_landing_campaign layout that holds a Campaigns value, a click
 * listener and the featured ImageView. The getters read the protected fields directly, and the
 * setters are abstract, so the subclass supplies dirty marking and rebinding. Every inflate and
 * bind helper goes through ViewDataBinding with this layout resource, and the overloads without a
 * component pass DataBindingUtil's default component.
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

public abstract class ItemLandingCampaignBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.database.Campaigns mCampaign;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.ImageView ivFeaturedImg;

    /**
     * _localFieldCount is handed straight to ViewDataBinding; the ImageView arrives already found
     * by the subclass's view mapping.
     */
    protected ItemLandingCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivFeaturedImg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFeaturedImg = ivFeaturedImg;
    }

    @Nullable
    public com.zalvomex.moolaapi.database.Campaigns getCampaign() {
        return mCampaign;
    }

    public abstract void setCampaign(@Nullable com.zalvomex.moolaapi.database.Campaigns Campaign);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemLandingCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLandingCampaignBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_campaign, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLandingCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is not attached and gets no layout params from a
        // parent.
        return (ItemLandingCampaignBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_campaign, null, false, component);
    }

    public static ItemLandingCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLandingCampaignBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from item_landing_campaign for this cast to hold.
        return (ItemLandingCampaignBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_landing_campaign);
    }
}
