/*
 * Applies the tile's click listener to the root LinearLayout through a dirty-flag cycle.
 * setClickListener stores the listener and sets bit 0x1, invalidateAll sets bit 0x2, and both
 * request a rebind. executeBindings later takes and clears the flags under the lock, and sets the
 * listener when either bit is on. For example, right after construction the flags are 0x2, so the
 * first pass sets a null listener; a later setClickListener makes them 0x1, so the next pass sets
 * the new listener.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Puts the click listener on the whole tile.
 */
public class ItemSeeAllDealsNearbyBindingImpl extends ItemSeeAllDealsNearbyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    // 0x1: clickListener, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ItemSeeAllDealsNearbyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: the root 0 (tag layout/item_see_all_deals_nearby_0), which takes the listener.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemSeeAllDealsNearbyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Slot 0 is the root. Its plain tag was only needed for mapping and is cleared here, and
        // setRootTag then records this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The id tested here is the same one setClickListener announces; any other id returns
        // false, so the caller can tell that the variable does not belong to this layout.
        if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
        // The listener is read outside the lock. A setter that races this pass is therefore picked
        // up either now or by the rebind that its own flag requests.
        android.view.View.OnClickListener clickListener = mClickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
