/*
 * Pushes a home item into one merchant card. The count goes through HomeItemKt.setNumber, the name
 * through setText and the balance through setTotalBalance, while two flags decide whether the
 * balance and the new mark are shown. The click listener goes on the root, and the container,
 * found by id, is handed to the parent class. Setters mark dirty bits and request a rebind;
 * executeBindings takes and clears them under the lock and redraws only what changed.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Binds a merchant card's count, name, total balance (when any card has one) and "new" mark; the
 * holder loads its image.
 */
public class ItemHomeMerchantCardBindingImpl extends ItemHomeMerchantCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The container is found by its id rather than by a binding tag, which is why slot 4 is
     * missing from the tagged views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        sViewsWithIds.put(R.id.ll_home_merchant_card_container, 4);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView5;
    // 0x1: card, 0x2: clickListener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemHomeMerchantCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root 0 (tag layout/item_home_merchant_card_0, takes the click listener), number of
        // cards 1 (binding_1), name 2 (binding_2), total balance 3 (binding_3), container 4 by id,
        // "new" mark 5 (binding_5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 4 goes to the parent constructor as the container and keeps its tag. The other views
     * have their tags cleared, the root is tagged with this binding, and a full pass is queued.
     */
    private ItemHomeMerchantCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is part of both masks, 0x5 and 0x6, so the next pass writes every bound
            // view.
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
        // Id 10 routes to setCard and id 12 to setClickListener; any other id returns false and
        // sets nothing.
        boolean variableSet = true;
        if (10 == variableId) {
            setCard((com.zalvomex.moola.viewmodels.HomeItem) variable);
        } else if (12 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the card and ORs in bit 0x1; its values are read only in the next pass.
     */
    public void setCard(@Nullable com.zalvomex.moola.viewmodels.HomeItem Card) {
        this.mCard = Card;
        synchronized (this) {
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
        // Takes a snapshot and clears the flags under the lock, so a setter that runs during the
        // pass schedules another one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moola.viewmodels.HomeItem card = mCard;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String cardName = null;
        int cardNumber = 0;
        int cardBalance = 0;
        boolean cardShowBalance = false;
        boolean cardShowNew = false;

        // A null card leaves the defaults: no name, count 0, balance 0 and both flags false, so
        // the balance view and the new mark are hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            if (card != null) {
                cardName = card.getName();
                cardNumber = card.getNumber();
                cardBalance = card.getBalance();
                cardShowBalance = card.getShowBalance();
                // Boolean.TRUE.equals treats a null showNew as false, so the mark shows only for
                // an explicit true.
                cardShowNew = java.lang.Boolean.TRUE.equals(card.getShowNew());
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.zalvomex.moola.viewmodels.HomeItemKt.setNumber(this.mboundView1, cardNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cardName);
            com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt.setTotalBalance(this.mboundView3, cardBalance);
            // The balance is written even when it will be hidden; the flag only picks VISIBLE or
            // GONE. For example, showBalance false with a balance of 250 still passes 250 to
            // setTotalBalance and then hides the view.
            this.mboundView3.setVisibility(cardShowBalance ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView5.setVisibility(cardShowNew ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
