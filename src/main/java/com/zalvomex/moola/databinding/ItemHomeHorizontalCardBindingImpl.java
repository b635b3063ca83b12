/*
 * Pushes a home card item and a click listener into one horizontal card row. The name view shows
 * the card's name, the balance view is filled through the setTotalBalance adapter, and the root
 * row gets the listener. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings takes and clears those bits under the lock and updates only the views whose
 * input changed.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Binds a horizontal home card's name and balance; the holder loads its image.
 */
public class ItemHomeHorizontalCardBindingImpl extends ItemHomeHorizontalCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.tv_card_balance to slot 2, so mapBindings finds that view by its id rather than by
     * a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        sViewsWithIds.put(R.id.tv_card_balance, 2);
    }

    /**
     * These are the three mapped views; each suffix matches the view's slot.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // 0x1: card, 0x2: clickListener, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemHomeHorizontalCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_home_horizontal_card_0, takes the click listener), name 1
        // (binding_1), balance 2 by id (the holder shows or hides it).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * The balance view in slot 2 keeps its tag because it was found by id, while the tagged root
     * and name view have theirs cleared. The root is then tagged with this binding and a full pass
     * is queued.
     */
    private ItemHomeHorizontalCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of both masks below (0x5 and 0x6), so the next pass rewrites the name,
            // the balance and the listener.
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
        // Id 10 goes to setCard and id 12 to setClickListener; any other id returns false and
        // changes nothing.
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
     * Stores the card and ORs in bit 0x1. The pass later reads the name and balance from whichever
     * card was set last.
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
        // pass queues another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moola.viewmodels.HomeItem card = mCard;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String cardName = null;
        int cardBalance = 0;

        // With a null card the name stays null and the balance stays 0, so an empty card shows no
        // name and gets setTotalBalance(0).
        if ((dirtyFlags & 0x5L) != 0) {
            if (card != null) {
                cardName = card.getName();
                cardBalance = card.getBalance();
            }
        }
        // 0x6 is the listener (0x2) or all (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, cardName);
            com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt.setTotalBalance(this.mboundView2, cardBalance);
        }
    }
}
