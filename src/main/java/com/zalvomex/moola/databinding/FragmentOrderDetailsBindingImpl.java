/*
 * Concrete order details binding. setAOrderHistoryItem stores the order, sets bit 0x1 and requests
 * a rebind. executeBindings takes and clears the bits, reads the order's deal list and creation
 * date, and passes them, or the whole order, to one adapter per view. All thirteen views come from
 * layout tags, so the id table is null.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an order's deal, date and total, and the gift's status, recipient, sender, message and dates.
 */
public class FragmentOrderDetailsBindingImpl extends FragmentOrderDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.ScrollView mboundView0;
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
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    // 0x1: aOrderHistoryItem, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public FragmentOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: root 0 (tag layout/fragment_order_details_0), deal image 1 (binding_1), merchant 2,
        // deal text 3, date 4, total 5, gift status 6, recipient 7, recipient e-mail 8, sent date 9, from 10,
        // message 11 and delivery date 12 (binding_2 to binding_12). The fragment finds its buttons by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each setTag(null) clears the layout tag that mapBindings used to put the view in its
        // slot.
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
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        // Records this binding on the root view before invalidateAll asks for the first bind.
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
        // 5 is the id of aOrderHistoryItem, which is also the id the setter notifies. An object of
        // another type throws ClassCastException at the cast.
        if (5 == variableId) {
            setAOrderHistoryItem((com.zalvomex.moolaapi.database.OrderHistoryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAOrderHistoryItem(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem AOrderHistoryItem) {
        // Written before the dirty bit, so the rebind that the bit triggers reads this order.
        this.mAOrderHistoryItem = AOrderHistoryItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setter running during this bind
            // set its bit again and get one more rebind.
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.OrderHistoryItem aOrderHistoryItem = mAOrderHistoryItem;
        java.util.List<com.zalvomex.moolaapi.model.OrderHistoryDeal> aOrderHistoryItemItems = null;
        // A boxed Long, so it can be null even when an order is set; setOrderDate receives it as
        // it is.
        java.lang.Long aOrderHistoryItemDateCreated = null;

        // Mask 0x3 takes both the order bit and invalidate all. After the constructor the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the first bind reaches every adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no order, the deal list and the date stay null, and the adapters below receive
            // null.
            if (aOrderHistoryItem != null) {
                aOrderHistoryItemItems = aOrderHistoryItem.getItems();
                aOrderHistoryItemDateCreated = aOrderHistoryItem.getDateCreated();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The image, the merchant name and the deal text all come from the same deal list,
            // read once above.
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderImage(this.mboundView1, aOrderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderMerchantName(this.mboundView2, aOrderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderDealText(this.mboundView3, aOrderHistoryItemItems);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderDate(this.mboundView4, aOrderHistoryItemDateCreated);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setGiftInformationForOrderDetail(this.mboundView6, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOrderDetailName(this.mboundView7, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.decryptAndReturnString(this.mboundView8, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setGiftSentDate(this.mboundView9, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setEditGiftFromField(this.mboundView10, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setEditGiftMsgField(this.mboundView11, aOrderHistoryItem);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setEditGiftMsgDate(this.mboundView12, aOrderHistoryItem);
            // The total adapter takes an order that is set.
            if (aOrderHistoryItem != null) {
                com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setOderDealTotal(this.mboundView5, aOrderHistoryItem);
            }
        }
    }
}
