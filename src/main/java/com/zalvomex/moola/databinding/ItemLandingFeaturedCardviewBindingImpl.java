/*
 * Binds the landing page's featured list layout, a LinearLayout root holding a RecyclerView found
 * by id, and it has no variables to set. The constructor maps both views, clears the root tag and
 * calls invalidateAll, so the first pass only resets the dirty flag. The RecyclerView's content
 * has to be supplied through the field the superclass keeps.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Maps the featured deals list of the landing page; there is nothing to bind.
 */
public class ItemLandingFeaturedCardviewBindingImpl extends ItemLandingFeaturedCardviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This map is non-null, unlike in layouts where every view carries a binding tag, because the
     * list is found by its id instead of a tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        sViewsWithIds.put(R.id.rc_featured_list, 1);
    }

    private final android.widget.LinearLayout mboundView0;
    // 0x1: invalidate all
    private long mDirtyFlags = -1;

    public ItemLandingFeaturedCardviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: root 0 (tag layout/item_landing_featured_cardview_0), the list 1 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemLandingFeaturedCardviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used to find the root, so the tag does not stay on
        // the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is rejected and the caller gets false.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock; with nothing bound, the pass ends there.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
