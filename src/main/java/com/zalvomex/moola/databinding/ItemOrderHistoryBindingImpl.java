/*
 * Fills an order-history row from one OrderHistoryItem and three click listeners. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings takes the bits
 * and derives the item list, the creation date and the verify-link visibility from the order. It
 * then touches only the views whose bits are set. The order feeds views 1 to 10 through shared
 * order-history adapters and a visibility change, while the listeners go on the root, the gift
 * line and the verify link.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an order history row: deal, quantity, date, total, status and gift line, and its listeners.
 */
public class ItemOrderHistoryBindingImpl extends ItemOrderHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts and no id lookups; all eleven views are found by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    private final android.widget.TextView mboundView10;
    // 0x1: orderHistoryItem, 0x2: onGiftClicked, 0x4: onVerifyClicked, 0x8: onClick, 0x10: invalidate all
    private long mDirtyFlags = -1;

    public ItemOrderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root 0 (tag layout/item_order_history_0, takes onClick), deal image 1 (binding_1),
        // merchant 2, deal text 3, quantity 4, date 5, total 6, status 7, gift line 8 (takes onGiftClicked),
        // tap for info 9 and verify link 10 (takes onVerifyClicked) (binding_2 to binding_10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemOrderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        // Marks everything pending so the first pass fills every view and attaches all three
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 matches every mask in executeBindings (0x11, 0x18, 0x12, 0x14), so a full pass
            // re-sets all views and listeners.
            mDirtyFlags = 0x10L;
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
        // Ids 32, 23, 26 and 20 route to the four setters; other ids return false.
        if (32 == variableId) {
            setOrderHistoryItem((com.zalvomex.moolaapi.database.OrderHistoryItem) variable);
        } else if (23 == variableId) {
            setOnGiftClicked((android.view.View.OnClickListener) variable);
        } else if (26 == variableId) {
            setOnVerifyClicked((android.view.View.OnClickListener) variable);
        } else if (20 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrderHistoryItem(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem OrderHistoryItem) {
        this.mOrderHistoryItem = OrderHistoryItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        // The item is stored before listeners hear id 32, so getOrderHistoryItem returns the new
        // value.
        super.requestRebind();
    }

    public void setOnGiftClicked(@Nullable android.view.View.OnClickListener OnGiftClicked) {
        this.mOnGiftClicked = OnGiftClicked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        // Only bit 0x2 is set, so the next pass re-attaches the gift listener and leaves the
        // order's views as they are.
        super.requestRebind();
    }

    public void setOnVerifyClicked(@Nullable android.view.View.OnClickListener OnVerifyClicked) {
        this.mOnVerifyClicked = OnVerifyClicked;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * onClick is the row-wide listener on the root; its bit 0x8 leaves the order's views alone.
     */
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter run during the pass sets new
        // bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.OrderHistoryItem orderHistoryItem = mOrderHistoryItem;
        android.view.View.OnClickListener onGiftClicked = mOnGiftClicked;
        android.view.View.OnClickListener onVerifyClicked = mOnVerifyClicked;
        android.view.View.OnClickListener onClick = mOnClick;
        java.util.List<com.zalvomex.moolaapi.model.OrderHistoryDeal> orderHistoryItemItems = null;
        java.lang.Long orderHistoryItemDateCreated = null;
        // Starts as 0, which is View.VISIBLE, but it is assigned in the next block whenever it is
        // later used, since both places test the same 0x11 mask.
        int orderHistoryItemNeedVerificationViewVISIBLEViewGONE = 0;

        // 0x11 is the order bit plus invalidate-all; a listener-only change skips all order work.
        if ((dirtyFlags & 0x11L) != 0) {
            if (orderHistoryItem != null) {
                orderHistoryItemItems = orderHistoryItem.getItems();
                // The date is held as a boxed Long, null when no order is set.
                orderHistoryItemDateCreated = orderHistoryItem.getDateCreated();
                // The verify link shows only while the order's card still waits to be verified.
                orderHistoryItemNeedVerificationViewVISIBLEViewGONE = orderHistoryItem.needVerification() && !orderHistoryItem.isVerified() ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // A null order also hides the verify link; with an order, needVerification true
                // and isVerified true likewise gives GONE.
                orderHistoryItemNeedVerificationViewVISIBLEViewGONE = android.view.View.GONE;
            }
        }
        // 0x18 is the onClick bit plus invalidate-all.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView0.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // A null order still reaches these adapters, which then get a null item list, a null
            // date or, for the status, the null order.
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderImage(this.mboundView1, orderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderMerchantName(this.mboundView2, orderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderDealText(this.mboundView3, orderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderQuantity(this.mboundView4, orderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderDate(this.mboundView5, orderHistoryItemDateCreated);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderStatus(this.mboundView7, orderHistoryItem);
            // Visibility is written on every order change, so the link hides again once the order
            // no longer qualifies.
            this.mboundView10.setVisibility(orderHistoryItemNeedVerificationViewVISIBLEViewGONE);
            // The total, gift line and tap-for-info adapters take an order that is set.
            if (orderHistoryItem != null) {
                // When the order is null this block is skipped, so the total, gift line and
                // tap-for-info keep what the previous order put there.
                com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOderDealTotal(this.mboundView6, orderHistoryItem);
                com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setGiftInformation(this.mboundView8, orderHistoryItem);
                com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfTapForInfo(this.mboundView9, orderHistoryItem);
            }
        }
        // Gift listener bit plus invalidate-all; for example setOnGiftClicked alone gives 0x2,
        // which fails 0x11, 0x18 and 0x14 and passes only here.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView8.setOnClickListener(onGiftClicked);
        }
        // 0x14 re-attaches the verify listener even while the link is GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView10.setOnClickListener(onVerifyClicked);
        }
    }
}
