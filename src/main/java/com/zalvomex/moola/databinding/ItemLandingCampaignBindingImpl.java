/*
 * Binds a Campaigns value and a click listener onto a three-view layout made of a root
 * LinearLayout, a FrameLayout that takes the click and the featured ImageView. The setters store a
 * value, set a dirty bit under the lock and request a rebind. executeBindings then takes and
 * clears the bits and updates only what changed. The campaign's img string goes to imageUrlConcat
 * on the ImageView, and the listener is attached to the FrameLayout rather than the root.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLandingCampaignBindingImpl extends ItemLandingCampaignBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    // 0x1: campaign, 0x2: click listener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemLandingCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the clickable FrameLayout and 2 is the
        // ImageView passed up to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemLandingCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
        );
        this.ivFeaturedImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 routes to setCampaign and 12 to setClickListener; any other id returns false.
        if (9 == variableId) {
            setCampaign((com.zalvomex.moolaapi.database.Campaigns) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCampaign(@Nullable com.zalvomex.moolaapi.database.Campaigns Campaign) {
        this.mCampaign = Campaign;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells property listeners on this binding right away, while
        // requestRebind defers the view refresh itself.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock means setters called during binding
            // mark new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String campaignImg = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.zalvomex.moolaapi.database.Campaigns campaign = mCampaign;

        // With a null campaign, campaignImg stays null and imageUrlConcat receives null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (campaign != null) {
                campaignImg = campaign.getImg();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.imageUrlConcat(this.ivFeaturedImg, campaignImg);
        }
        // Example: setCampaign alone gives 0x1, which matches 0x5 but not 0x6, so the image
        // reloads and the FrameLayout listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(clickListener);
        }
    }
}
