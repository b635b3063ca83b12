/*
 * Binds one featured deal: the deal's feature image URL goes to the ImageView through
 * imageUrlConcat, and the click listener goes to the inner FrameLayout. setDeal and
 * setClickListener each set their own dirty bit, notify observers under their property id and
 * request a rebind. executeBindings later reads the bits and updates only the views whose inputs
 * changed. invalidateAll sets a third bit that every mask in executeBindings includes, so a full
 * pass refreshes both views.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a featured deal's image and puts the click listener on its frame.
 */
public class ItemLandingFeaturedDealsBindingImpl extends ItemLandingFeaturedDealsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    // 0x1: deal, 0x2: clickListener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemLandingFeaturedDealsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_landing_featured_deals_0), frame 1 (binding_1), image 2
        // (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemLandingFeaturedDealsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
        );
        // The superclass constructor assigns ivFeaturedImg just above, so its tag can only be
        // cleared after super returns.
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
        // Ids 14 and 12 match the ids setDeal and setClickListener pass to notifyPropertyChanged;
        // any other id returns false, which tells the caller the variable is not in this layout.
        if (14 == variableId) {
            setDeal((com.zalvomex.moolaapi.database.Deal) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal) {
        this.mDeal = Deal;
        synchronized (this) {
            // OR-ing keeps the bits of other setters that have not been bound yet, so several
            // changes made before one pass are handled together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // requestRebind schedules executeBindings instead of running it, so several setter calls
        // in a row cost only one pass.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // pass marks a new change for a later pass.
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Deal deal = mDeal;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String dealFeatureImg = null;

        // Mask 0x5 is the deal bit 0x1 plus the invalidate-all bit 0x4. For example, after only
        // setClickListener the flags are 0x2, 0x2 & 0x5 is 0, and the image is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            if (deal != null) {
                dealFeatureImg = deal.getFeatureImg();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null deal, dealFeatureImg stays null and that null is passed to the adapter.
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.imageUrlConcat(this.ivFeaturedImg, dealFeatureImg);
        }
        // Mask 0x6 is the listener bit 0x2 plus invalidate-all 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
            // As in the campaign item, the listener goes on the inner frame.
            this.mboundView1.setOnClickListener(clickListener);
        }
    }
}
