/*
 * Wires the payment method layout's 33 views to fields of its base class and keeps one bindable
 * deal that no view reads. The public constructor walks the view tree once through mapBindings,
 * using sViewsWithIds to put each view with an id into its slot. The private constructor then
 * hands slots 1 to 32 to the base class in that same order. Setting a deal only raises a dirty bit
 * and schedules a rebind, and executeBindings clears every bit, which is what lets
 * hasPendingBindings report false again.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Maps the views of the payment method screen and keeps the deal being bought.
 */
public class FragmentSelectPaymentMethodBindingImpl extends FragmentSelectPaymentMethodBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to build for this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each key is a view id and each value an index into the bindings array. The index must match
     * the cast position in the private constructor, or a view lands in the wrong field or the cast
     * fails.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        sViewsWithIds.put(R.id.add_credit_card_layout, 1);
        sViewsWithIds.put(R.id.btn_add_new_credit_card, 2);
        sViewsWithIds.put(R.id.btn_tooltip, 3);
        sViewsWithIds.put(R.id.cc_card_number_error_msg, 4);
        sViewsWithIds.put(R.id.cc_card_number_layout, 5);
        sViewsWithIds.put(R.id.cc_city_error_message, 6);
        sViewsWithIds.put(R.id.cc_cvc_error_message, 7);
        sViewsWithIds.put(R.id.cc_expiry_error_message, 8);
        sViewsWithIds.put(R.id.cc_name_error_message, 9);
        sViewsWithIds.put(R.id.cc_postal_or_zip_error_message, 10);
        sViewsWithIds.put(R.id.cc_street_name_error_message, 11);
        sViewsWithIds.put(R.id.cc_street_number_error_message, 12);
        sViewsWithIds.put(R.id.country_spinner, 13);
        sViewsWithIds.put(R.id.et_cc_city, 14);
        sViewsWithIds.put(R.id.et_cc_cvc, 15);
        sViewsWithIds.put(R.id.et_cc_expiry, 16);
        sViewsWithIds.put(R.id.et_cc_name, 17);
        sViewsWithIds.put(R.id.et_cc_number, 18);
        sViewsWithIds.put(R.id.et_cc_street_name, 19);
        sViewsWithIds.put(R.id.et_cc_street_number, 20);
        sViewsWithIds.put(R.id.et_cc_zip, 21);
        sViewsWithIds.put(R.id.ll_card_number, 22);
        sViewsWithIds.put(R.id.ll_cardholder_name, 23);
        sViewsWithIds.put(R.id.ll_expiry_cvc, 24);
        sViewsWithIds.put(R.id.payment_methods_layout, 25);
        sViewsWithIds.put(R.id.province_list_spinner, 26);
        sViewsWithIds.put(R.id.rc_payment_methods, 27);
        sViewsWithIds.put(R.id.scroll_container, 28);
        sViewsWithIds.put(R.id.tooltip_cc, 29);
        sViewsWithIds.put(R.id.tooltip_cc_text, 30);
        sViewsWithIds.put(R.id.top_divider_for_add_credit_card, 31);
        sViewsWithIds.put(R.id.top_divider_for_payment_methods, 32);
    }

    /**
     * The root frame from slot 0 is kept only so its tag can be cleared; nothing is bound to it.
     */
    private final android.widget.FrameLayout mboundView0;
    // 0x1: aDeal, 0x2: invalidate all
    private long mDirtyFlags = -1;

    /**
     * The root passed in must be this layout's tree, because the private constructor casts every
     * slot to a fixed view type.
     */
    public FragmentSelectPaymentMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: root 0 (tag layout/fragment_select_payment_method_0); the 32 views of the base class
        // take slots 1 to 32 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentSelectPaymentMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which agrees with onFieldChange returning false for
        // any change.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.Spinner) bindings[13]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[15]
                , (android.widget.EditText) bindings[16]
                , (android.widget.EditText) bindings[17]
                , (android.widget.EditText) bindings[18]
                , (android.widget.EditText) bindings[19]
                , (android.widget.EditText) bindings[20]
                , (android.widget.EditText) bindings[21]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.Spinner) bindings[26]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.core.widget.NestedScrollView) bindings[28]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.view.View) bindings[31]
                , (android.view.View) bindings[32]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings looked for, so the root does
        // not keep it after mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup from the view returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first rebind runs even if no deal is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x2 already stands for every binding and a
            // pending 0x1 adds nothing to it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending. The field starts at -1 (all bits), so a fresh binding
            // reports work until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id setADeal reports. A value that is neither a Deal nor
        // null makes the cast throw ClassCastException.
        if (3 == variableId) {
            setADeal((com.zalvomex.moolaapi.database.Deal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setADeal(@Nullable com.zalvomex.moolaapi.database.Deal ADeal) {
        // The deal is stored before the flag is raised, so a rebind that sees the flag also sees
        // the new deal.
        this.mADeal = ADeal;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Flags are read and zeroed under the lock. A setter that runs after this point sets
            // its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.database.Deal aDeal = mADeal;
        // The deal is kept for the screen; no view of this layout shows it.
    }
}
