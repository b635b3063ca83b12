/*
 * Binds the checkout screen's views to three values (a payment method, a buyer and a deal) through
 * binding adaptors and one plain text setter. The public constructor has the base class gather 61
 * views into an array. The private constructor keeps the views it needs, clears their tags and
 * requests a full first bind. Each setter, called directly or through setVariable, stores its
 * value, raises its bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears the bits and reruns only the adaptor groups whose inputs changed, with bit 3 standing for
 * a full refresh that reaches every group.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalvomex.moola.R;
import com.zalvomex.moola.ui.common.BindingAdaptorsImageViewKt;
import com.zalvomex.moola.ui.common.BindingAdaptorsKt;
import com.zalvomex.moola.ui.common.BindingAdaptorsTextViewKt;
import com.zalvomex.moola.ui.common.bindingadaptors.PaymentBindingAdaptorsKt;

/**
 * Concrete binding for the checkout layout; the view fields it inherits are filled from the
 * bindings array in the private constructor.
 */
public class FragmentCheckoutBindingImpl extends FragmentCheckoutBinding  {

    /**
     * Null because the layout has no included layouts with bindings of their own; passed to
     * mapBindings as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array, for views reached by id rather than by
     * tag; filled once in the static block and shared by every instance.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 27 through 60 are each assigned exactly once here; the slots below 27 are the
        // views that the private constructor clears tags on, so together they cover all 61 slots.
        sViewsWithIds.put(2131362020, 27);
        sViewsWithIds.put(2131362360, 28);
        sViewsWithIds.put(2131362841, 29);
        sViewsWithIds.put(2131362362, 30);
        // Keys written through R.id names and keys written as literals are matched against the
        // inflated views' ids in the same way.
        sViewsWithIds.put(R.id.tv_original_and_quantity, 31);
        sViewsWithIds.put(R.id.tv_value_field, 32);
        sViewsWithIds.put(2131362838, 33);
        sViewsWithIds.put(R.id.tv_total_field, 34);
        sViewsWithIds.put(2131362605, 35);
        sViewsWithIds.put(R.id.tv_quantity_change_error_triangle, 36);
        sViewsWithIds.put(2131362839, 37);
        sViewsWithIds.put(2131362400, 38);
        sViewsWithIds.put(R.id.tv_promo_code_title, 39);
        sViewsWithIds.put(2131362387, 40);
        sViewsWithIds.put(R.id.iv_add_promo_code_arrow, 41);
        sViewsWithIds.put(R.id.rl_promo_code_edit_apply, 42);
        sViewsWithIds.put(R.id.ll_promo_code, 43);
        sViewsWithIds.put(2131362235, 44);
        sViewsWithIds.put(R.id.iv_invalid_promo_code, 45);
        sViewsWithIds.put(2131362025, 46);
        sViewsWithIds.put(2131362816, 47);
        sViewsWithIds.put(2131362401, 48);
        sViewsWithIds.put(R.id.tv_promo_discount_value, 49);
        sViewsWithIds.put(2131362363, 50);
        sViewsWithIds.put(2131362280, 51);
        sViewsWithIds.put(2131362624, 52);
        sViewsWithIds.put(2131362813, 53);
        sViewsWithIds.put(2131362811, 54);
        sViewsWithIds.put(R.id.ll_select_payment_methods, 55);
        sViewsWithIds.put(2131362403, 56);
        sViewsWithIds.put(R.id.ic_credit_card_chevron, 57);
        sViewsWithIds.put(2131362809, 58);
        sViewsWithIds.put(2131362041, 59);
        sViewsWithIds.put(2131362026, 60);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This field and the other mboundView fields hold views that have binding expressions but no
     * field in the base class; the number in each name is the slot in the bindings array the view
     * came from.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView18;
    @NonNull
    private final android.widget.ImageView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.RelativeLayout mboundView25;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings walks the view tree under root and fills a 61-element array, one slot per view,
     * using view tags and sViewsWithIds; the array then goes to the private constructor.
     */
    public FragmentCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observed local fields, which is why onFieldChange has
     * nothing to handle; each cast fixes the view type expected at a slot, so a layout with
     * another view type there throws ClassCastException.
     */
    private FragmentCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.Button) bindings[46]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.EditText) bindings[44]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[24]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[15]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[22]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            );
        // Tags are cleared once the views have been found, because the lookup in mapBindings no
        // longer needs them.
        this.btnContinueWithSelectedPaymentMethods.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView25 = (android.widget.RelativeLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.paymentMethodBitcoinLayout.setTag(null);
        this.paymentMethodCreditCardLayout.setTag(null);
        this.paymentMethodGooglePayLayout.setTag(null);
        this.rbPaymentMethodBitcoin.setTag(null);
        this.rbPaymentMethodCreditCard.setTag(null);
        this.rbPaymentMethodGooglePay.setTag(null);
        this.recipientInformation.setTag(null);
        this.tvBuyerEmail.setTag(null);
        this.tvBuyerName.setTag(null);
        this.tvBuyerPhone.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Raises bit 3 so the first executeBindings runs all four groups with whatever values are
        // set by then, null for any variable never set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags; bit 3 alone is enough because every mask tested in
     * executeBindings includes 0x8.
     */
    @Override
    public void invalidateAll() {
        // Flags are read and written only under this lock, so a setter and a binding pass on
        // different threads cannot lose a bit.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings takes the flags
     * and resets them to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry by numeric id: 7, 2 and 3 reach the three setters, and any other id changes
     * nothing and returns false; null passes the casts, but a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setAPaymentMethod((com.zalvomex.moolaapi.model.MoolaPaymentMethod) variable);
        }
        else if (2 == variableId) {
            setABuyer((com.zalvomex.moolaapi.model.Buyer) variable);
        }
        else if (3 == variableId) {
            setADeal((com.zalvomex.moolaapi.database.Deal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, then raises bit 0 (0x1); for example, after this call on clean flags,
     * executeBindings runs the groups masked 0x9, 0xd and 0xb and skips 0xc.
     */
    public void setAPaymentMethod(@Nullable com.zalvomex.moolaapi.model.MoolaPaymentMethod APaymentMethod) {
        this.mAPaymentMethod = APaymentMethod;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to this setter, so listeners on this binding
        // hear of the change.
        notifyPropertyChanged(7);
        // Schedules a later binding pass instead of binding now, so several setters called in a
        // row can be applied in one executeBindings.
        super.requestRebind();
    }
    /**
     * Raises bit 1 (0x2), which only the 0xb group tests, so a new buyer refreshes just the three
     * buyer text views.
     */
    public void setABuyer(@Nullable com.zalvomex.moolaapi.model.Buyer ABuyer) {
        this.mABuyer = ABuyer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Raises bit 2 (0x4); with only this bit set, 0x9 & 0x4 is 0 and that group is skipped, while
     * 0xd, 0xc and 0xb & 0x4 give 0x4, 0x4 and 0, so only the second and third groups run.
     */
    public void setADeal(@Nullable com.zalvomex.moolaapi.database.Deal ADeal) {
        this.mADeal = ADeal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered with the base class; changes inside
     * a model object show only after its setter or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter running during this pass
        // raises a fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so every group in this pass works on the same
        // three values even if a setter runs meanwhile.
        com.zalvomex.moolaapi.model.MoolaPaymentMethod aPaymentMethod = mAPaymentMethod;
        com.zalvomex.moolaapi.model.Buyer aBuyer = mABuyer;
        com.zalvomex.moolaapi.database.Deal aDeal = mADeal;

        // 0x9 covers bits 0 and 3: these adaptors read only the payment method, so they rerun when
        // it changes or on a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {

            // read PaymentBindingAdaptorsKt.setContinuePaymentButtonText(btnContinueWithSelectedPaymentMethods, aPaymentMethod)
            PaymentBindingAdaptorsKt.setContinuePaymentButtonText(this.btnContinueWithSelectedPaymentMethods, aPaymentMethod);
            // read PaymentBindingAdaptorsKt.setContinuePaymentButtonVisibility(btnContinueWithSelectedPaymentMethods, aPaymentMethod)
            PaymentBindingAdaptorsKt.setContinuePaymentButtonVisibility(this.btnContinueWithSelectedPaymentMethods, aPaymentMethod);
            // read PaymentBindingAdaptorsKt.setContinueGooglePayButtonVisibility(btnPayWithGooglePay, aPaymentMethod)
            PaymentBindingAdaptorsKt.setContinueGooglePayButtonVisibility(this.btnPayWithGooglePay, aPaymentMethod);
            // read PaymentBindingAdaptorsKt.setTextDependingOnToken(mboundView16, aPaymentMethod)
            PaymentBindingAdaptorsKt.setTextDependingOnToken(this.mboundView16, aPaymentMethod);
            // read PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(mboundView17, aPaymentMethod, CreditCardType.AMEX)
            PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(this.mboundView17, aPaymentMethod, com.zalvomex.moolaapi.model.CreditCardType.AMEX);
            // read PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(mboundView18, aPaymentMethod, CreditCardType.DISCOVER)
            PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(this.mboundView18, aPaymentMethod, com.zalvomex.moolaapi.model.CreditCardType.DISCOVER);
            // read PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(mboundView19, aPaymentMethod, CreditCardType.VISA)
            PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(this.mboundView19, aPaymentMethod, com.zalvomex.moolaapi.model.CreditCardType.VISA);
            // read PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(mboundView20, aPaymentMethod, CreditCardType.MC)
            PaymentBindingAdaptorsKt.setTokenBrandIconVisibility(this.mboundView20, aPaymentMethod, com.zalvomex.moolaapi.model.CreditCardType.MC);
            // read PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(paymentMethodBitcoinLayout, aPaymentMethod, PaymentMethodEnum.BTC)
            PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(this.paymentMethodBitcoinLayout, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.BTC);
            // read PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(paymentMethodCreditCardLayout, aPaymentMethod, PaymentMethodEnum.CreditCard)
            PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(this.paymentMethodCreditCardLayout, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.CreditCard);
            // read PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(paymentMethodGooglePayLayout, aPaymentMethod, PaymentMethodEnum.GooglePay)
            PaymentBindingAdaptorsKt.setViewBackgroundDependingOnPaymentMethod(this.paymentMethodGooglePayLayout, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.GooglePay);
            // read PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(rbPaymentMethodBitcoin, aPaymentMethod, PaymentMethodEnum.BTC)
            PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(this.rbPaymentMethodBitcoin, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.BTC);
            // read PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(rbPaymentMethodCreditCard, aPaymentMethod, PaymentMethodEnum.CreditCard)
            PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(this.rbPaymentMethodCreditCard, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.CreditCard);
            // read PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(rbPaymentMethodGooglePay, aPaymentMethod, PaymentMethodEnum.GooglePay)
            PaymentBindingAdaptorsKt.setPaymentMethodRadioCheck(this.rbPaymentMethodGooglePay, aPaymentMethod, com.zalvomex.moolaapi.model.PaymentMethodEnum.GooglePay);
        }
        // 0xd covers bits 0, 2 and 3, because these two adaptors read both the payment method and
        // the deal.
        if ((dirtyFlags & 0xdL) != 0) {

            // read PaymentBindingAdaptorsKt.setContinuePaymentButtonEnable(btnContinueWithSelectedPaymentMethods, aPaymentMethod, aDeal)
            PaymentBindingAdaptorsKt.setContinuePaymentButtonEnable(this.btnContinueWithSelectedPaymentMethods, aPaymentMethod, aDeal);
            // read PaymentBindingAdaptorsKt.setBuyerInfoTitleText(mboundView8, aPaymentMethod, aDeal)
            PaymentBindingAdaptorsKt.setBuyerInfoTitleText(this.mboundView8, aPaymentMethod, aDeal);
        }
        // 0xc covers bits 2 and 3: everything in this group depends on the deal alone.
        if ((dirtyFlags & 0xcL) != 0) {

                // read aDeal.getMerchant().getName()
                java.lang.String aDealMerchantGetName = null;
                // The merchant name is reached step by step so that a null deal or a null merchant
                // leaves the name null instead of throwing.
                com.zalvomex.moolaapi.model.MerchantForDeals aDealMerchant = null;
                java.lang.Integer aDealQuantity = null;
                // When the deal is null, the quantity and merchant stay null, and the adaptors
                // below are handed null as well.
                if (aDeal != null) {
                    // read (aDeal.getQuantity())
                    aDealQuantity = aDeal.getQuantity();
                    // read (aDeal.getMerchant())
                    aDealMerchant = aDeal.getMerchant();
                }
                // A null merchant leaves the name null, and setText then receives null for that
                // text view.
                if (aDealMerchant != null) {
                    aDealMerchantGetName = aDealMerchant.getName();
                }

                // read BindingAdaptorsImageViewKt.imageUrlConcatFromDeal(mboundView1, aDeal)
                BindingAdaptorsImageViewKt.imageUrlConcatFromDeal(this.mboundView1, aDeal);
                // read setText(mboundView2, aDeal.getMerchant().getName())
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, aDealMerchantGetName);
            // read BindingAdaptorsTextViewKt.setDealText(mboundView3, aDeal)
            BindingAdaptorsTextViewKt.setDealText(this.mboundView3, aDeal);
            // read BindingAdaptorsKt.setQuantityVisibility(mboundView6, aDeal.getQuantity())
            BindingAdaptorsKt.setQuantityVisibility(this.mboundView6, aDealQuantity);
            // read BindingAdaptorsTextViewKt.setQuantityTextForCheckout(mboundView6, aDeal.getQuantity())
            BindingAdaptorsTextViewKt.setQuantityTextForCheckout(this.mboundView6, aDealQuantity);
            // read PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(paymentMethodBitcoinLayout, PaymentMethodEnum.BTC, aDeal)
            PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(this.paymentMethodBitcoinLayout, com.zalvomex.moolaapi.model.PaymentMethodEnum.BTC, aDeal);
            // read PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(paymentMethodCreditCardLayout, PaymentMethodEnum.CreditCard, aDeal)
            PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(this.paymentMethodCreditCardLayout, com.zalvomex.moolaapi.model.PaymentMethodEnum.CreditCard, aDeal);
            // read PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(paymentMethodGooglePayLayout, PaymentMethodEnum.GooglePay, aDeal)
            PaymentBindingAdaptorsKt.setPaymentMethodViewVisibility(this.paymentMethodGooglePayLayout, com.zalvomex.moolaapi.model.PaymentMethodEnum.GooglePay, aDeal);
        }
        // 0xb covers bits 0, 1 and 3, because the buyer's email, name and phone text depend on
        // both the buyer and the payment method.
        if ((dirtyFlags & 0xbL) != 0) {

            // read BindingAdaptorsTextViewKt.checkOutBuyerInfoEmail(tvBuyerEmail, aBuyer, aPaymentMethod)
            BindingAdaptorsTextViewKt.checkOutBuyerInfoEmail(this.tvBuyerEmail, aBuyer, aPaymentMethod);
            // read BindingAdaptorsTextViewKt.checkOutBuyerInfoName(tvBuyerName, aBuyer, aPaymentMethod)
            BindingAdaptorsTextViewKt.checkOutBuyerInfoName(this.tvBuyerName, aBuyer, aPaymentMethod);
            // read BindingAdaptorsTextViewKt.checkOutBuyerInfoPhone(tvBuyerPhone, aBuyer, aPaymentMethod)
            BindingAdaptorsTextViewKt.checkOutBuyerInfoPhone(this.tvBuyerPhone, aBuyer, aPaymentMethod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aPaymentMethod
        flag 1 (0x2L): aBuyer
        flag 2 (0x4L): aDeal
        flag 3 (0x8L): null
    flag mapping end*/
}
