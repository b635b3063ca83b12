/*
 * Pushes a deal, its merchant and two click listeners into the five views of one search result
 * row. Each setter stores its value in a field of the parent binding, sets one bit in mDirtyFlags,
 * announces the property and asks for a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose inputs changed. The root row takes the row click
 * and the heart image takes the favourite click. The deal alone drives the image, the heart and
 * the deal text through the project's binding adapters.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a searched deal: its image, favourite heart, merchant name and deal text.
 */
public class ItemDealsForSearchBindingImpl extends ItemDealsForSearchBinding {

    /**
     * Both lookups are null: there is no included layout and no view is looked up by id, so
     * mapBindings finds all five views by their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * These fields hold the mapped views so executeBindings can write to them without looking them
     * up again; each suffix matches the view's slot in the bindings array.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    // 0x1: deal, 0x2: merchant, 0x4: clickListener, 0x8: favouriteListener, 0x10: invalidate all
    private long mDirtyFlags = -1;

    public ItemDealsForSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0 (tag layout/item_deals_for_search_0, takes the click listener), deal image 1
        // (binding_1), favourite heart 2 (binding_2), merchant name 3 (binding_3), deal text 4 (binding_4).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Fills the fields from the array mapBindings built and passes 0 as the local field count,
     * since no observable field is watched. Each view's tag is cleared once it is mapped; then the
     * root is tagged with this binding and invalidateAll queues the first full pass.
     */
    private ItemDealsForSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the all bit 0x10, which every mask in executeBindings includes, so the
            // next pass rewrites all five views from the current values, nulls included, even if
            // no variable was ever set.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, whether a single setter's or the all bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than the four listed leaves the binding untouched and returns false, so the
        // caller can tell this layout has no such variable.
        boolean variableSet = true;
        if (14 == variableId) {
            setDeal((com.zalvomex.moolaapi.database.Deal) variable);
        } else if (17 == variableId) {
            setMerchant((com.zalvomex.moolaapi.database.Merchant) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (15 == variableId) {
            setFavouriteListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the deal, ORs in bit 0x1, notifies listeners of property 14 and schedules a rebind.
     * Several calls before the pass leave the same single bit set, so only the latest deal is
     * drawn.
     */
    public void setDeal(@Nullable com.zalvomex.moolaapi.database.Deal Deal) {
        this.mDeal = Deal;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setMerchant(@Nullable com.zalvomex.moolaapi.database.Merchant Merchant) {
        this.mMerchant = Merchant;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setFavouriteListener(@Nullable android.view.View.OnClickListener FavouriteListener) {
        this.mFavouriteListener = FavouriteListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding watches no observable fields (the local field count is
        // 0), so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during this pass therefore
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Deal deal = mDeal;
        com.zalvomex.moolaapi.database.Merchant merchant = mMerchant;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener favouriteListener = mFavouriteListener;
        java.lang.String merchantCompanyName = null;

        // 0x12 is merchant (0x2) or all (0x10). A null merchant leaves the company name null, and
        // the name view is then given null.
        if ((dirtyFlags & 0x12L) != 0) {
            if (merchant != null) {
                merchantCompanyName = merchant.getCompanyName();
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        // 0x11 is a new deal (0x1) or a full pass (0x10). The deal, possibly null, goes to the
        // image, heart and text adapters together, so these three views always show the same deal.
        if ((dirtyFlags & 0x11L) != 0) {
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.imageUrlConcatFromDeal(this.mboundView1, deal);
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.favouriteHeartIconMarketplace(this.mboundView2, deal);
            com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt.setDealText(this.mboundView4, deal);
        }
        // 0x18 is the favourite listener (0x8) or a full pass (0x10); setting a new deal on its
        // own does not reattach the listener.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView2.setOnClickListener(favouriteListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, merchantCompanyName);
        }
    }
}
