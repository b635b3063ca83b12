/*
 * Implements the store-row binding with a six-bit dirty mask, one bit per variable plus one bit
 * for a full rebind. Each setter stores its value, sets its bit, notifies the property id and
 * requests a rebind. executeBindings takes and clears the mask and updates only the views whose
 * bits are set. Name and address are read from the Place in one step and go to two text views, and
 * each listener goes to its own view. The constructor maps six tagged views and calls
 * invalidateAll so the first pass writes all of them.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a store's name and address, and the listeners of the row and of its three links.
 */
public class ItemPlaceBindingImpl extends ItemPlaceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // 0x1: place, 0x2: onClickItem, 0x4: onClickMap, 0x8: onClickPhone, 0x10: onClickUrl, 0x20: invalidate all
    private long mDirtyFlags = -1;

    public ItemPlaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root 0 (tag layout/item_place_0, takes on_click_item), name 1 (binding_1), address 2
        // (binding_2), directions 3 (binding_3, takes on_click_map), call 4 (binding_4, takes
        // on_click_phone), website 5 (binding_5, takes on_click_url).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // 0x20 appears in every mask in executeBindings, so the first pass writes text and all
        // four listeners, with null for anything not set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the mask instead of OR-ing into it. Any pending variable bits are
            // already covered by 0x20.
            mDirtyFlags = 0x20L;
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
        if (33 == variableId) {
            setPlace((com.google.android.libraries.places.compat.Place) variable);
        } else if (27 == variableId) {
            setOnClickItem((android.view.View.OnClickListener) variable);
        } else if (28 == variableId) {
            setOnClickMap((android.view.View.OnClickListener) variable);
        } else if (29 == variableId) {
            setOnClickPhone((android.view.View.OnClickListener) variable);
        } else if (30 == variableId) {
            setOnClickUrl((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlace(@Nullable com.google.android.libraries.places.compat.Place Place) {
        this.mPlace = Place;
        synchronized (this) {
            // The lock pairs with the snapshot-and-reset in executeBindings, so a place set during
            // a pass keeps its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // 33 is the id that setVariable maps to this setter. Observers hear of the change before
        // the views rebind.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setOnClickItem(@Nullable android.view.View.OnClickListener OnClickItem) {
        this.mOnClickItem = OnClickItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setOnClickMap(@Nullable android.view.View.OnClickListener OnClickMap) {
        this.mOnClickMap = OnClickMap;
        synchronized (this) {
            // Each listener setter marks only its own bit: 0x2 row, 0x4 directions, 0x8 call, 0x10
            // website.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public void setOnClickPhone(@Nullable android.view.View.OnClickListener OnClickPhone) {
        this.mOnClickPhone = OnClickPhone;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setOnClickUrl(@Nullable android.view.View.OnClickListener OnClickUrl) {
        this.mOnClickUrl = OnClickUrl;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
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
            // The snapshot is cleared under the lock. Setters running during this pass set fresh
            // bits and trigger another pass.
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass uses one consistent set of
        // values.
        com.google.android.libraries.places.compat.Place place = mPlace;
        android.view.View.OnClickListener onClickItem = mOnClickItem;
        android.view.View.OnClickListener onClickMap = mOnClickMap;
        android.view.View.OnClickListener onClickPhone = mOnClickPhone;
        android.view.View.OnClickListener onClickUrl = mOnClickUrl;
        // These stay null unless a place is present, so a null place writes null into both text
        // views.
        java.lang.CharSequence placeName = null;
        java.lang.CharSequence placeAddress = null;

        // 0x21 is the place bit 0x1 plus the full bit 0x20. For example, flags 0x1 from setPlace
        // give a non-zero result, so name and address are read, while any listener-only change
        // skips this read.
        if ((dirtyFlags & 0x21L) != 0) {
            if (place != null) {
                placeName = place.getName();
                placeAddress = place.getAddress();
            }
        }
        // 0x22 is the row-listener bit plus the full bit. For example, flags 0x8 from
        // setOnClickPhone give 0x8 & 0x22 = 0, so the row listener is left alone.
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView0.setOnClickListener(onClickItem);
        }
        // Uses the same 0x21 test as the read above, so the text views are written exactly when
        // placeName and placeAddress were computed.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, placeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, placeAddress);
        }
        // 0x24 is the directions bit 0x4 plus the full bit. A null onClickMap is set as-is.
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView3.setOnClickListener(onClickMap);
        }
        // 0x28 is the call bit 0x8 plus the full bit. For example, flags 0x8 give 0x8, so only
        // this listener and no text is rewritten.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView4.setOnClickListener(onClickPhone);
        }
        // 0x30 is the website bit 0x10 plus the full bit 0x20.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView5.setOnClickListener(onClickUrl);
        }
    }
}
