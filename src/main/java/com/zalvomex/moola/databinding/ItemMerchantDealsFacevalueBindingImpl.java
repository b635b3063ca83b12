/*
 * Keeps a face-value deal row in step with a deal and a click listener: each setter stores its
 * value, marks a dirty bit and asks for a rebind, and executeBindings later takes the bits and
 * pushes only the affected values into the views. The deal feeds the face-value text and the
 * button, and the listener goes on the row's root layout.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a face-value deal's value range and button text.
 */
public class ItemMerchantDealsFacevalueBindingImpl extends ItemMerchantDealsFacevalueBinding {

    /**
     * Both are null: there are no included layouts, and every bound view is reached through its
     * tag instead of an id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.Button mboundView2;
    // 0x1: deal, 0x2: clickListener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemMerchantDealsFacevalueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_merchant_deals_facevalue_0, takes the click listener), face
        // value text 1 (binding_1), button 2 (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMerchantDealsFacevalueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts with every binding pending so the first pass fills all views; this also replaces
        // the -1 start value of mDirtyFlags with 0x4.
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
        // Routes by id: 14 goes to setDeal and 12 to setClickListener, while any other id returns
        // false so the caller knows this row has no such variable.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Deal deal = mDeal;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String dealFaceValueText = null;

        // 0x5 is the deal bit plus invalidate-all; for example setDeal alone leaves 0x1, which
        // passes here but fails the 0x6 listener test, so the root listener is not re-set.
        if ((dirtyFlags & 0x5L) != 0) {
            if (deal != null) {
                // A null deal leaves the text null, and that null is still handed to the
                // face-value view below.
                dealFaceValueText = deal.getFaceValueText(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dealFaceValueText);
            // The button text adapter takes a deal that is set.
            if (deal != null) {
                // With a null deal the button keeps whatever text it had before.
                com.zalvomex.moola.ui.common.BindingAdaptorsKt.setNonBonusDealText(this.mboundView2, deal);
            }
        }
    }
}
