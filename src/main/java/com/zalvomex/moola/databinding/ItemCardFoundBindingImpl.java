/*
 * Shows one merchant in a row. setCard, or setVariable with id 10, stores the merchant and sets
 * bit 0x1. The next executeBindings then reads the merchant's logo filename and company name and
 * writes them to the image and text views. The constructor maps three tagged views that have no
 * ids, marks everything dirty and schedules the first pass, so the row is bound even before a
 * merchant arrives.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a found merchant's logo and name; the search screen sets the row's click listener.
 */
public class ItemCardFoundBindingImpl extends ItemCardFoundBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // 0x1: card, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public ItemCardFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_card_found_0), logo 1 (binding_1), name 2 (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCardFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // 10 is the same id that setCard reports. A value that is neither a Merchant nor null
        // fails the cast.
        if (10 == variableId) {
            setCard((com.zalvomex.moolaapi.database.Merchant) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCard(@Nullable com.zalvomex.moolaapi.database.Merchant Card) {
        this.mCard = Card;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Merchant card = mCard;
        java.lang.String cardLogoFilename = null;
        java.lang.String cardLogoUrl = null;
        java.lang.String cardCompanyName = null;

        // 0x3 means the card bit or the invalidate-all bit. After construction the flags are 0x2,
        // so the first pass binds even with no card. For example, a null card gives a null
        // filename, a null URL and a null name, and both views are given null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (card != null) {
                cardLogoFilename = card.getLogoFilename();
                cardCompanyName = card.getCompanyName();
            }
            // Without a filename, getImgUrl is never called and setLogo receives null.
            if (cardLogoFilename != null) {
                cardLogoUrl = com.zalvomex.moolaapi.net.APIsKt.getImgUrl(cardLogoFilename);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are rewritten together on any dirty bit, so setting a merchant with the
            // same name still resets the text.
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.setLogo(this.mboundView1, cardLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cardCompanyName);
        }
    }
}
