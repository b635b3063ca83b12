/*
 * Binds a HomeItem card and a click listener onto a processing-card layout of sixteen views. The
 * setters store a value, set a bit in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings then takes and clears those bits and pushes only the affected values into the
 * views. A card change runs the order-history adapters plus the number and name text, while a
 * listener change only touches the root's click handler. Nothing on the card itself is observed,
 * so edits to a HomeItem show only after setCard or invalidateAll is called again.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

public class ItemHomeProcessingCardBindingImpl extends ItemHomeProcessingCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(2131362076, 11);
        sViewsWithIds.put(2131362045, 12);
        sViewsWithIds.put(2131362546, 13);
        sViewsWithIds.put(2131362818, 14);
        sViewsWithIds.put(R.id.btn_verify_order, 15);
    }

    /**
     * These views have expressions but no public field: slot 0 is the root that takes the click
     * listener, slot 1 shows the card number and slot 10 shows the card name.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView10;
    // 0x1: card, 0x2: click listener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemHomeProcessingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 16-slot array: slots 0 to 10 are tagged views
        // with expressions, and 11 to 15 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ItemHomeProcessingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ProgressBar) bindings[13]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[9]
        );
        // Clearing the tags removes the markers mapBindings used to locate these views, so they
        // are not left on the live views.
        this.btcPayCountdownLayout.setTag(null);
        this.btcStatusLabel.setTag(null);
        this.ivPending.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.processingCircle.setTag(null);
        this.processingLabel.setTag(null);
        this.processingLayout.setTag(null);
        this.unableToDeliverLayout.setTag(null);
        this.verifyOrderLayout.setTag(null);
        // setRootTag links the root view to this binding so bind() on the same view can find it,
        // and invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are replaced, not ORed: 0x4 alone already matches both the 0x5 and 0x6
            // masks in executeBindings, so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The field starts at -1, so bindings count as pending even before the constructor's
            // invalidateAll runs; any set bit means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout, and a value of the wrong type for 10 or 12 fails the cast.
        if (10 == variableId) {
            setCard((com.zalvomex.moola.viewmodels.HomeItem) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCard(@Nullable com.zalvomex.moola.viewmodels.HomeItem Card) {
        this.mCard = Card;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // mDirtyFlags, so a concurrent bind cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // The flags are read and cleared in one step, so a setter that runs during binding sets
        // fresh bits and causes another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingsTriggerMHomeItemName = null;
        int androidDatabindingsTriggerMHomeItemNumber = 0;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.zalvomex.moola.viewmodels.HomeItem card = mCard;

        // 0x5 means the card bit or the invalidate-all bit. With a null card, name stays null and
        // number stays 0, and those defaults are what the views receive.
        if ((dirtyFlags & 0x5L) != 0) {
            if (card != null) {
                androidDatabindingsTriggerMHomeItemName = card.getName();
                androidDatabindingsTriggerMHomeItemNumber = card.getNumber();
            }
        }
        // Example: after only setClickListener, dirtyFlags is 0x2. Since 0x2 & 0x5 is 0 this block
        // is skipped, and since 0x2 & 0x6 is 2 only the listener below is set.
        if ((dirtyFlags & 0x5L) != 0) {
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityPfBTCPaymentForProcessingCardUI(this.btcPayCountdownLayout, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setTextOfProcessingCardUI(this.btcStatusLabel, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfPending(this.ivPending, card);
            com.zalvomex.moola.viewmodels.HomeItemKt.setNumber(this.mboundView1, androidDatabindingsTriggerMHomeItemNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, androidDatabindingsTriggerMHomeItemName);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfProgressCircle(this.processingCircle, card);
            // processingLabel gets two adapters, background first and then text, and
            // btcStatusLabel shares that same text adapter.
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setBackgroundOfProcessingCardUI(this.processingLabel, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setTextOfProcessingCardUI(this.processingLabel, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfProgressCircleForProcessingCardUI(this.processingLayout, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfUnableToProcessForProcessingCardUI(this.unableToDeliverLayout, card);
            com.zalvomex.moola.ui.common.bindingadaptors.OrderHistoryBindingAdaptorsKt.setVisibilityOfVerifyOrderUI(this.verifyOrderLayout, card);
        }
        // 0x6 means the listener bit or invalidate-all; a null listener is passed to the root view
        // as is.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
