/*
 * Declares the single input of a merchant deal-group row, a LandingDealsCardViewData, with its
 * getter and a setter left to the subclass. It also offers static factories that inflate
 * item_merchant_facevalue_view or attach to an existing view. Each short factory falls through to
 * the overload that takes a component, using the default component.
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
 * Holds one group of a merchant's deals (its name and deals) shown as a horizontal list.
 */
public abstract class ItemMerchantFacevalueViewBinding extends ViewDataBinding {

    /**
     * Null until setMerchantDealsDataWithText runs; the implementation then shows the group name
     * from it.
     */
    @Bindable
    protected com.zalvomex.moolaapi.model.LandingDealsCardViewData mMerchantDealsDataWithText;

    protected ItemMerchantFacevalueViewBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public com.zalvomex.moolaapi.model.LandingDealsCardViewData getMerchantDealsDataWithText() {
        return mMerchantDealsDataWithText;
    }

    /**
     * Stores the data and schedules a rebind; the title changes on the next binding pass.
     */
    public abstract void setMerchantDealsDataWithText(@Nullable com.zalvomex.moolaapi.model.LandingDealsCardViewData MerchantDealsDataWithText);

    /**
     * When attachToRoot is true the new view is added to root; when it is false, root only
     * supplies layout params.
     */
    @NonNull
    public static ItemMerchantFacevalueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantFacevalueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemMerchantFacevalueViewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_facevalue_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMerchantFacevalueViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMerchantFacevalueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, leaving the view unattached.
        return (ItemMerchantFacevalueViewBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_merchant_facevalue_view, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ItemMerchantFacevalueViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMerchantFacevalueViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMerchantFacevalueViewBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_merchant_facevalue_view);
    }
}
