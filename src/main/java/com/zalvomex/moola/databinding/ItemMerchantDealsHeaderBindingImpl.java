/*
 * Pushes one int into the header text. setNumberOfDeals or setVariable store the count and mark
 * bit 0x1, and executeBindings hands the count to a shared adapter once that bit or the
 * invalidate-all bit is set.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the number of deals, as text that hides itself when there are none.
 */
public class ItemMerchantDealsHeaderBindingImpl extends ItemMerchantDealsHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    // 0x1: numberOfDeals, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ItemMerchantDealsHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root 0 (tag layout/item_merchant_deals_header_0), count 1 (binding_1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMerchantDealsHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Begins with everything pending so the first pass shows the count, which is 0 until set.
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
        if (19 == variableId) {
            // Expects a non-null Integer for id 19, since the cast unboxes it; other ids return
            // false.
            setNumberOfDeals((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNumberOfDeals(int NumberOfDeals) {
        this.mNumberOfDeals = NumberOfDeals;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on id 19 are notified after the new count is already in the field, so one
        // reading getNumberOfDeals sees it.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a count set during the pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int numberOfDeals = mNumberOfDeals;
        // 0x3 covers both bits; for example setNumberOfDeals(5) leaves 0x1, and the adapter gets
        // 5.
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt.setTextAndVisibilityForDealSearch(this.mboundView1, numberOfDeals);
        }
    }
}
