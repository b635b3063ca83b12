/*
 * Shows the group name of a LandingDealsCardViewData in the row's title. The setter stores the
 * data and sets bit 0x1. executeBindings reads the name when that bit or the invalidate-all bit is
 * set, and writes it to the title, which is found by id rather than by tag.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Binds the title of a merchant's deal group.
 */
public class ItemMerchantFacevalueViewBindingImpl extends ItemMerchantFacevalueViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One view here is located by id, so this map is filled, unlike the other rows.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        // Puts the view found by tv_merchant_deals_title in slot 1, where the constructor reads
        // it.
        sViewsWithIds.put(R.id.tv_merchant_deals_title, 1);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // 0x1: merchantDealsDataWithText, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ItemMerchantFacevalueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root 0 (tag layout/item_merchant_facevalue_view_0), group title 1 by id; the holders
        // fill the list themselves.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMerchantFacevalueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root's tag is cleared; the title came from an id lookup.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Starts with all bindings pending so the first pass writes the title, which is null while
        // no data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Id 18 routes to the setter; other ids return false.
        if (18 == variableId) {
            setMerchantDealsDataWithText((com.zalvomex.moolaapi.model.LandingDealsCardViewData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMerchantDealsDataWithText(@Nullable com.zalvomex.moolaapi.model.LandingDealsCardViewData MerchantDealsDataWithText) {
        this.mMerchantDealsDataWithText = MerchantDealsDataWithText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // Listeners hear id 18 with the new data already stored.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so data set during the pass causes another
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.model.LandingDealsCardViewData merchantDealsDataWithText = mMerchantDealsDataWithText;
        java.lang.String merchantDealsDataWithTextGroupByName = null;

        // 0x3 is the data bit plus invalidate-all; for a null data object the name stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (merchantDealsDataWithText != null) {
                merchantDealsDataWithTextGroupByName = merchantDealsDataWithText.getGroupByName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on the same condition as the block above, so the title gets null when there is
            // no data.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, merchantDealsDataWithTextGroupByName);
        }
    }
}
