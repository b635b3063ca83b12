/*
 * Implements the payment-method row binding with a dirty bitmask. Each setter stores its value,
 * sets its bit, notifies observers of the property id and requests a rebind. executeBindings later
 * takes and clears the mask and writes only the views whose bits are set. The listener goes on the
 * root LinearLayout, and the payment method goes through two adapter functions that set the brand
 * icon and the brand text. The constructor maps three tagged views and calls invalidateAll, so the
 * first pass writes all of them.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a payment card's brand icon and "brand ending in" text, and the row's listener.
 */
public class ItemPaymentmethodsBindingImpl extends ItemPaymentmethodsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // 0x1: aPaymentMethod, 0x2: clickListener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemPaymentmethodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_paymentmethods_0, takes the click listener), brand icon 1
        // (binding_1), brand and last four digits 2 (binding_2). The holder finds rb_check_mark by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPaymentmethodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x4, which both masks in executeBindings (0x6 and 0x5) contain. The
        // first pass therefore sets the listener and both card views even if no setter was called,
        // using whatever values are null at that time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the mask instead of OR-ing into it. That is harmless because the 0x4
            // bit already selects every view that 0x1 or 0x2 would.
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
        if (7 == variableId) {
            setAPaymentMethod((com.zalvomex.moolaapi.model.MoolaPaymentMethod) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAPaymentMethod(@Nullable com.zalvomex.moolaapi.model.MoolaPaymentMethod APaymentMethod) {
        this.mAPaymentMethod = APaymentMethod;
        synchronized (this) {
            // The lock pairs with the snapshot-and-reset in executeBindings. A set that races with
            // a pass either lands before the snapshot or keeps its bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // 7 is the same id that setVariable routes to this setter. Observers of that property hear
        // of the change before the views are rebound.
        notifyPropertyChanged(7);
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
        synchronized (this) {
            // The snapshot and reset happen under one lock. Setters called while this pass runs
            // set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so all views in this pass see the same values.
        com.zalvomex.moolaapi.model.MoolaPaymentMethod aPaymentMethod = mAPaymentMethod;
        android.view.View.OnClickListener clickListener = mClickListener;
        // 0x6 is the listener bit 0x2 plus the full bit 0x4. For example, after only
        // setClickListener the flags are 0x2: 0x2 & 0x6 is non-zero, so the listener is set, but
        // 0x2 & 0x5 is 0, so the icon and text stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Both adapters receive the payment method even when it is null, for example after
            // invalidateAll with no card set. What they show then is decided in those functions.
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentBindingAdaptorsKt.setImageDependingOnTokenBrand(this.mboundView1, aPaymentMethod);
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentBindingAdaptorsKt.setBrandTextDependingOnTokenBrand(this.mboundView2, aPaymentMethod);
        }
    }
}
