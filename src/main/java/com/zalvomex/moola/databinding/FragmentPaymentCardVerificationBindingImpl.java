/*
 * Keeps the payment card verification screen in step with its five bindable variables. Each setter
 * stores its value, ORs one bit into mDirtyFlags under the object's lock, reports the property
 * change and asks for a rebind. executeBindings later takes and clears those bits in one locked
 * step and touches only the views whose inputs changed. The step decides the visibility of three
 * groups of views, the order history item's payment method goes to adapter functions that fill
 * card text and images, and the three listeners go onto three clickable views. Bit 0x20, set by
 * invalidateAll, makes every section run.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Bits in mDirtyFlags: 0x1 is the continue listener, 0x2 the phone listener, 0x4 the step, 0x8 the
 * order history, 0x10 the verify listener and 0x20 a full refresh. Each section in executeBindings
 * tests its own bit together with 0x20.
 */
public class FragmentPaymentCardVerificationBindingImpl extends FragmentPaymentCardVerificationBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 16 to 23 of the bindings array; slots 0 to 15 are filled from the
     * tagged views, whose tags are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_statement_example_title, 16);
        sViewsWithIds.put(R.id.card_statement_example_amount, 17);
        sViewsWithIds.put(R.id.card_statement_example_number, 18);
        sViewsWithIds.put(R.id.card_statement_example_status, 19);
        sViewsWithIds.put(R.id.tv_international_card_different_hint, 20);
        sViewsWithIds.put(R.id.tv_payment_card_verification_hint, 21);
        sViewsWithIds.put(R.id.et_payment_card_verification_amount, 22);
        sViewsWithIds.put(R.id.tv_dont_see_transaction_hint, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These views have no id and are known only by their slot number; mboundView12 and
     * mboundView15 also receive click listeners.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings scans root once and fills an array of 24 slots, one for each tagged view plus
     * the eight ids listed in sViewsWithIds.
     */
    public FragmentPaymentCardVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentCardVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, because none of the variables is observed for its own changes.
        // btnVerifyPaymentCard comes from tagged slot 13, while the other base-class views come
        // from their id slots.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // The tag each tagged view carried for mapBindings is cleared once the view is held in a
        // field.
        this.btnVerifyPaymentCard.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links root to this binding so the binding can be looked up from the root
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings; without it no view would
        // get its first visibility, text or listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: mDirtyFlags starts as all ones from its field
                // initializer, and 0x20 alone makes every section of executeBindings run because
                // each mask includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id below matches the number the matching setter passes to notifyPropertyChanged. An
        // unknown id returns false and changes nothing, and a value of the wrong type fails in the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (22 == variableId) {
            setOnContinueVerificationClicked((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setOnPhoneVerifyCardClicked((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setAStep((com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum) variable);
        }
        else if (6 == variableId) {
            setAOrderHistroy((com.zalvomex.moolaapi.database.OrderHistoryItem) variable);
        }
        else if (25 == variableId) {
            setOnVerifyCardClicked((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnContinueVerificationClicked(@Nullable android.view.View.OnClickListener OnContinueVerificationClicked) {
        // The field is written before the bit is set, so the rebind this setter requests reads the
        // new value.
        this.mOnContinueVerificationClicked = OnContinueVerificationClicked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks; requestRebind schedules executeBindings rather
        // than running the bindings inline.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setOnPhoneVerifyCardClicked(@Nullable android.view.View.OnClickListener OnPhoneVerifyCardClicked) {
        this.mOnPhoneVerifyCardClicked = OnPhoneVerifyCardClicked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setAStep(@Nullable com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum AStep) {
        this.mAStep = AStep;
        synchronized(this) {
            // Bit 0x4 reruns only the visibility section; the listeners and adapter calls keep
            // their last values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAOrderHistroy(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem AOrderHistroy) {
        this.mAOrderHistroy = AOrderHistroy;
        synchronized(this) {
            // Bit 0x8 reruns only the payment method adapter calls.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setOnVerifyCardClicked(@Nullable android.view.View.OnClickListener OnVerifyCardClicked) {
        this.mOnVerifyCardClicked = OnVerifyCardClicked;
        synchronized(this) {
            // Bit 0x10 reattaches only the verify button's listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable local fields (the count is 0), so no change is ever handled and
        // false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block means a setter that runs during this pass sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals once, so the whole pass works from one set of values.
        android.view.View.OnClickListener onContinueVerificationClicked = mOnContinueVerificationClicked;
        android.view.View.OnClickListener onPhoneVerifyCardClicked = mOnPhoneVerifyCardClicked;
        com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum aStep = mAStep;
        com.zalvomex.moolaapi.database.OrderHistoryItem aOrderHistroy = mAOrderHistroy;
        android.view.View.OnClickListener onVerifyCardClicked = mOnVerifyCardClicked;

        int aStepViewVISIBLEViewGONE = 0;
        boolean aStepNotEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumNone = false;
        com.zalvomex.moolaapi.model.PaymentMethod aOrderHistroyPaymentMethod = null;
        boolean aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumLanding = false;
        int aStepViewLANDINGViewGONE = 0;
        boolean aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumAmount = false;
        int aStepAmountViewVISIBLEViewGONE = 0;

        // Runs when the step changed or on a full refresh. With aStep Amount, not-None is true and
        // Landing false, so the Amount and not-None groups become VISIBLE and the Landing group
        // GONE. A null aStep is not equal to None, so the not-None group shows while the Landing
        // and Amount groups are GONE.
        if ((dirtyFlags & 0x24L) != 0) {



                    // read aStep != com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.None
                    aStepNotEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumNone = (aStep) != (com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.None);
                    // read aStep == com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Landing
                    aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumLanding = (aStep) == (com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Landing);
                    // read aStep == com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Amount
                    aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumAmount = (aStep) == (com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Amount);
                if((dirtyFlags & 0x24L) != 0) {
                    if(aStepNotEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumNone) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumLanding) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumAmount) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read aStep != com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.None ? View.VISIBLE : View.GONE
                    aStepViewVISIBLEViewGONE = ((aStepNotEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumNone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read aStep == com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Landing ? View.VISIBLE : View.GONE
                    aStepViewLANDINGViewGONE = ((aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumLanding) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read aStep == com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment.PaymentCardVerificationStepEnum.Amount ? View.VISIBLE : View.GONE
                    aStepAmountViewVISIBLEViewGONE = ((aStepEqualsPaymentCardVerificationFragmentPaymentCardVerificationStepEnumAmount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the order history changed or on a full refresh. A null aOrderHistroy leaves
        // aOrderHistroyPaymentMethod null, and the adapters receive that null.
        if ((dirtyFlags & 0x28L) != 0) {

                if (aOrderHistroy != null) {
                    // read aOrderHistroy.paymentMethod
                    aOrderHistroyPaymentMethod = aOrderHistroy.getPaymentMethod();
                }
        }

        // Amount shows the verify button, mboundView10 and mboundView3. Landing shows
        // mboundView12, mboundView2 and mboundView7. Any step other than None shows mboundView1,
        // mboundView14, mboundView15 and mboundView6.
        if ((dirtyFlags & 0x24L) != 0) {

            this.btnVerifyPaymentCard.setVisibility(aStepAmountViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(aStepViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(aStepAmountViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(aStepViewLANDINGViewGONE);
            this.mboundView14.setVisibility(aStepViewVISIBLEViewGONE);
            this.mboundView15.setVisibility(aStepViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(aStepViewLANDINGViewGONE);
            this.mboundView3.setVisibility(aStepAmountViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(aStepViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(aStepViewLANDINGViewGONE);
        }
        // Example: after only setAOrderHistroy the flags are 0x8, so 0x8 & 0x28 is nonzero while
        // 0x8 & 0x24 is zero. Only these five adapter calls run, and visibility is left untouched.
        if ((dirtyFlags & 0x28L) != 0) {

            com.zalvomex.moola.ui.common.bindingadaptors.PaymentCardVerificationBindingAdaptorsKt.setRemainingAttempts(this.mboundView11, aOrderHistroyPaymentMethod);
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentCardVerificationBindingAdaptorsKt.setVerificationSentHintText(this.mboundView4, aOrderHistroyPaymentMethod);
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentCardVerificationBindingAdaptorsKt.setVerificationTriggerTime(this.mboundView5, aOrderHistroyPaymentMethod);
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentCardVerificationBindingAdaptorsKt.setCreditCardImage(this.mboundView8, aOrderHistroyPaymentMethod);
            com.zalvomex.moola.ui.common.bindingadaptors.PaymentCardVerificationBindingAdaptorsKt.setCreditCardBrandText(this.mboundView9, aOrderHistroyPaymentMethod);
        }
        // Each listener section is gated by its own bit plus 0x20, so setting a null listener
        // replaces whatever that view held before.
        if ((dirtyFlags & 0x30L) != 0) {

            this.btnVerifyPaymentCard.setOnClickListener(onVerifyCardClicked);
        }
        // The continue listener goes on mboundView12, which is visible only on the Landing step.
        if ((dirtyFlags & 0x21L) != 0) {

            this.mboundView12.setOnClickListener(onContinueVerificationClicked);
        }
        // The phone listener goes on mboundView15, which is visible for any step other than None.
        if ((dirtyFlags & 0x22L) != 0) {

            this.mboundView15.setOnClickListener(onPhoneVerifyCardClicked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
