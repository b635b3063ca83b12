/*
 * Binds a LandingDealsCardViewData and a click listener onto a CardView holding a title TextView,
 * a see-all LinearLayout and a horizontally scrolling row. The setters store their value, set a
 * dirty bit and request a rebind. executeBindings then clears the bits, writes the group name into
 * the title and puts the listener on the see-all row. The deals row and its scroll view are only
 * looked up by id, and this class puts no content into them.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

public class ItemLandingDealsCardviewBindingImpl extends ItemLandingDealsCardviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // sv_deals and ll_deals carry no expression, so they are mapped by id to slots 3 and 4.
        sViewsWithIds.put(R.id.sv_deals, 3);
        sViewsWithIds.put(R.id.ll_deals, 4);
    }

    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.TextView mboundView1;
    // 0x1: click listener, 0x2: card data, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemLandingDealsCardviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the CardView, 1 is the title, 2 is the see-all row, and 3 and 4 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemLandingDealsCardviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.HorizontalScrollView) bindings[3]
        );
        // Only the three tagged views, slots 0 to 2, have tags to clear; the id-only views were
        // found by id.
        this.llSeeAll.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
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
        // In this binding the listener owns bit 0x1 and the card data owns 0x2, so the masks in
        // executeBindings are set up the other way round from the card bindings.
        if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (1 == variableId) {
            setLandingDealsCardViewData((com.zalvomex.moolaapi.model.LandingDealsCardViewData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setLandingDealsCardViewData(@Nullable com.zalvomex.moolaapi.model.LandingDealsCardViewData LandingDealsCardViewData) {
        this.mLandingDealsCardViewData = LandingDealsCardViewData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.zalvomex.moolaapi.model.LandingDealsCardViewData landingDealsCardViewData = mLandingDealsCardViewData;
        java.lang.String landingDealsCardViewDataGroupName = null;

        // 0x6 means the data bit or invalidate-all; with null data the title is set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (landingDealsCardViewData != null) {
                landingDealsCardViewDataGroupName = landingDealsCardViewData.getGroupName();
            }
        }
        // Example: setLandingDealsCardViewData alone gives 0x2. Since 0x2 & 0x5 is 0 the listener
        // is not reapplied, and since 0x2 & 0x6 is 2 the title updates.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llSeeAll.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, landingDealsCardViewDataGroupName);
        }
    }
}
