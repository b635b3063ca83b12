/*
 * Fills a marketplace search row from a MarketplaceSearchItem. The item's name goes straight into
 * the name TextView, while the icon, the label row's visibility and the deal text are left to
 * adapters that take the whole item. Each setter stores its value, sets a dirty bit, notifies
 * observers and requests a rebind. executeBindings then reads the bits and updates only the views
 * whose inputs changed. The listener sits on the root row, so a tap anywhere on the result reaches
 * it.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a search result's icon, name, label row and deal text.
 */
public class ItemMarketplaceFoundBindingImpl extends ItemMarketplaceFoundBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    // 0x1: marketplaceSearchItem, 0x2: onclicklistener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemMarketplaceFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0 (tag layout/item_marketplace_found_0, takes the listener), icon 1 (binding_1),
        // name 2 (binding_2), label row 3 (binding_3), deal text 4 (binding_4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMarketplaceFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once it is mapped, and setRootTag then links the root
        // view back to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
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
        // Ids 16 and 31 are the ones the setters pass to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (16 == variableId) {
            setMarketplaceSearchItem((com.zalvomex.moola.viewmodels.MarketplaceSearchItem) variable);
        } else if (31 == variableId) {
            setOnclicklistener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMarketplaceSearchItem(@Nullable com.zalvomex.moola.viewmodels.MarketplaceSearchItem MarketplaceSearchItem) {
        this.mMarketplaceSearchItem = MarketplaceSearchItem;
        synchronized (this) {
            // OR-ing keeps earlier changes that are not yet bound, so they are all handled in the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setOnclicklistener(@Nullable android.view.View.OnClickListener Onclicklistener) {
        this.mOnclicklistener = Onclicklistener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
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
            // Copying and clearing under the lock means a setter that runs during the pass leaves
            // its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        com.zalvomex.moola.viewmodels.MarketplaceSearchItem marketplaceSearchItem = mMarketplaceSearchItem;
        android.view.View.OnClickListener onclicklistener = mOnclicklistener;
        java.lang.String marketplaceSearchItemName = null;

        // 0x5 is the item bit 0x1 plus invalidate-all 0x4. After only a listener change the flags
        // are 0x2, 0x2 & 0x5 is 0, and the name is not read again.
        if ((dirtyFlags & 0x5L) != 0) {
            if (marketplaceSearchItem != null) {
                marketplaceSearchItemName = marketplaceSearchItem.getName();
            }
        }
        // 0x6 is the listener bit 0x2 plus 0x4, so either a new listener or a full rebind
        // reattaches it to the root.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onclicklistener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item, the name stays null and null goes to the TextView, while the icon,
            // label row and deal text keep what they showed before.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, marketplaceSearchItemName);
            // The icon, label and deal text adapters take an item that is set.
            if (marketplaceSearchItem != null) {
                com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.setSearchIcons(this.mboundView1, marketplaceSearchItem);
                com.zalvomex.moola.ui.common.BindingAdaptorsKt.setVisibilityOfSearchLabel(this.mboundView3, marketplaceSearchItem);
                com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt.setVisibilityOfDealText(this.mboundView4, marketplaceSearchItem);
            }
        }
    }
}
