/*
 * Concrete merchant deals binding. setMerchant stores the merchant, sets bit 0x1 and requests a
 * rebind; executeBindings reads the logo file name and the company name and hands them to the two
 * views. All three views are found by their layout tags, so there is no id table.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the merchant's logo and company name at the top of the merchant deals screen.
 */
public class FragmentMerchantDealsBindingImpl extends FragmentMerchantDealsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    // 0x1: merchant, 0x2: invalidate all
    private long mDirtyFlags = -1;

    public FragmentMerchantDealsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/fragment_merchant_deals_0), logo 1 (binding_1), name 2 (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentMerchantDealsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // 17 is the merchant's variable id, the same one setMerchant notifies. Any other id
        // returns false and leaves the binding unchanged.
        if (17 == variableId) {
            setMerchant((com.zalvomex.moolaapi.database.Merchant) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMerchant(@Nullable com.zalvomex.moolaapi.database.Merchant Merchant) {
        // Stored before the dirty bit is set, so the rebind reads the new merchant.
        this.mMerchant = Merchant;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // The flags are taken and cleared in one locked step, so a setMerchant during the bind
            // sets the bit again and gets a new rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Merchant merchant = mMerchant;
        java.lang.String merchantLogoFilename = null;
        java.lang.String merchantLogoUrl = null;
        java.lang.String merchantCompanyName = null;

        // 0x3 covers both the merchant bit and invalidate all. The constructor's flags 0x2 give
        // 0x2 & 0x3 = 2, so the first bind always fills both views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null merchant leaves the logo name, the URL and the company name null, and both
            // adapters below then receive null.
            if (merchant != null) {
                merchantLogoFilename = merchant.getLogoFilename();
                merchantCompanyName = merchant.getCompanyName();
            }
            // The logo is stored as a file name; the image host makes it a URL.
            if (merchantLogoFilename != null) {
                // Only a non-null name reaches getImgUrl; without one, the logo adapter gets a
                // null URL.
                merchantLogoUrl = com.zalvomex.moolaapi.net.APIsKt.getImgUrl(merchantLogoFilename);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt.setLogoForMerchantDeals(this.mboundView1, merchantLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, merchantCompanyName);
        }
    }
}
