/*
 * Abstract binding for item_landing_deals_cardview that exposes a LandingDealsCardViewData value,
 * a click listener and three views: two LinearLayouts and a HorizontalScrollView. The getters
 * return the protected fields, and the setters are abstract, so a concrete subclass supplies the
 * dirty tracking. The static inflate and bind helpers look up this layout through ViewDataBinding
 * and use DataBindingUtil's default component unless one is given.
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

public abstract class ItemLandingDealsCardviewBinding extends ViewDataBinding {

    @Bindable
    protected com.zalvomex.moolaapi.model.LandingDealsCardViewData mLandingDealsCardViewData;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    /**
     * llDeals and svDeals have ids but no binding expression, while llSeeAll is the view the
     * subclass gives the click listener.
     */
    @NonNull
    public final android.widget.LinearLayout llDeals;
    @NonNull
    public final android.widget.LinearLayout llSeeAll;
    @NonNull
    public final android.widget.HorizontalScrollView svDeals;

    /**
     * Views arrive in the order llDeals, llSeeAll, svDeals; the subclass fills them from slots 4,
     * 2 and 3.
     */
    protected ItemLandingDealsCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llDeals, android.widget.LinearLayout llSeeAll, android.widget.HorizontalScrollView svDeals
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llDeals = llDeals;
        this.llSeeAll = llSeeAll;
        this.svDeals = svDeals;
    }

    @Nullable
    public com.zalvomex.moolaapi.model.LandingDealsCardViewData getLandingDealsCardViewData() {
        return mLandingDealsCardViewData;
    }

    public abstract void setLandingDealsCardViewData(@Nullable com.zalvomex.moolaapi.model.LandingDealsCardViewData LandingDealsCardViewData);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    @NonNull
    public static ItemLandingDealsCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout params and the caller must add the
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingDealsCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemLandingDealsCardviewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_deals_cardview, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLandingDealsCardviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLandingDealsCardviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view is detached and has no parent layout params.
        return (ItemLandingDealsCardviewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_landing_deals_cardview, null, false, component);
    }

    public static ItemLandingDealsCardviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLandingDealsCardviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_landing_deals_cardview for the cast to hold.
        return (ItemLandingDealsCardviewBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_landing_deals_cardview);
    }
}
