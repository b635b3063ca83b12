/*
 * Binds the checkout screen's layout, R.layout.fragment_checkout, to typed references to its views
 * and to three data variables: a payment method, a deal and a buyer. The static inflate and bind
 * methods build or attach an instance, both through ViewDataBinding with this layout id. The
 * constructor stores each view reference once, so they are final and cannot be swapped later. The
 * variable setters are abstract, so a concrete subclass must store the value in the protected
 * fields that the getters read and refresh the views.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.zalvomex.moola.R;
import com.zalvomex.moolaapi.database.Deal;
import com.zalvomex.moolaapi.model.Buyer;
import com.zalvomex.moolaapi.model.MoolaPaymentMethod;

/**
 * Abstract because the three variable setters have no body here; callers get a concrete instance
 * only through inflate or bind.
 */
public abstract class FragmentCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinueWithSelectedPaymentMethods;

  /**
   * Typed as a plain View, unlike the other buttons, so only View methods can be called on it
   * without a cast.
   */
  @NonNull
  public final View btnPayWithGooglePay;

  @NonNull
  public final Button btnPromoCodeApply;

  @NonNull
  public final TextView btnRedemptionInstructions;

  @NonNull
  public final TextView btnTermsAndConditions;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final LinearLayout fullBuyerInfoLayout;

  @NonNull
  public final ImageView icCreditCardChevron;

  @NonNull
  public final ImageView ivAddPromoCodeArrow;

  @NonNull
  public final ImageView ivInvalidPromoCode;

  @NonNull
  public final ImageView ivMinusQuantity;

  @NonNull
  public final ImageView ivPlusQuantity;

  @NonNull
  public final ImageView ivPromoCodeRemove;

  @NonNull
  public final LinearLayout llAddPromoCode;

  @NonNull
  public final LinearLayout llLayoutAddPromoCode;

  @NonNull
  public final LinearLayout llLayoutDisplayPromoCode;

  @NonNull
  public final LinearLayout llPaymentMethodContainer;

  @NonNull
  public final LinearLayout llPromoCode;

  @NonNull
  public final LinearLayout llSelectPaymentMethods;

  @NonNull
  public final LinearLayout paymentMethodBitcoinLayout;

  @NonNull
  public final LinearLayout paymentMethodCreditCardLayout;

  @NonNull
  public final LinearLayout paymentMethodGooglePayLayout;

  /**
   * A RelativeLayout, so it takes different layout params from the LinearLayout rows around it.
   */
  @NonNull
  public final RelativeLayout quantityChangeErrorLayout;

  /**
   * Three radio buttons, one per payment option, each declared beside a matching layout field
   * above.
   */
  @NonNull
  public final MaterialRadioButton rbPaymentMethodBitcoin;

  @NonNull
  public final MaterialRadioButton rbPaymentMethodCreditCard;

  @NonNull
  public final MaterialRadioButton rbPaymentMethodGooglePay;

  @NonNull
  public final LinearLayout recipientInformation;

  @NonNull
  public final LinearLayout recipientInformationLayout;

  @NonNull
  public final RelativeLayout rlPromoCodeEditApply;

  @NonNull
  public final TextView tvBuyerEmail;

  @NonNull
  public final TextView tvBuyerName;

  @NonNull
  public final TextView tvBuyerPhone;

  @NonNull
  public final TextView tvFinePrintText;

  @NonNull
  public final TextView tvGiftEmail;

  @NonNull
  public final TextView tvGiftRecipient;

  @NonNull
  public final TextView tvInvalidPromoCode;

  @NonNull
  public final TextView tvOriginalAndQuantity;

  @NonNull
  public final TextView tvPromoCodeTitle;

  @NonNull
  public final TextView tvPromoDiscountValue;

  @NonNull
  public final TextView tvPromoField;

  @NonNull
  public final TextView tvQuantityChangeErrorMsg;

  @NonNull
  public final TextView tvQuantityChangeErrorTriangle;

  @NonNull
  public final TextView tvQuantityDisplay;

  @NonNull
  public final TextView tvTotalField;

  @NonNull
  public final TextView tvValueField;

  /**
   * Stays null until setAPaymentMethod is called; the getter returns it as it is.
   */
  @Bindable
  protected MoolaPaymentMethod mAPaymentMethod;

  /**
   * Read by getADeal; null until setADeal is called.
   */
  @Bindable
  protected Deal mADeal;

  /**
   * Read by getABuyer; null until setABuyer is called.
   */
  @Bindable
  protected Buyer mABuyer;

  protected FragmentCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnContinueWithSelectedPaymentMethods, View btnPayWithGooglePay, Button btnPromoCodeApply,
      TextView btnRedemptionInstructions, TextView btnTermsAndConditions, EditText etPromoCode,
      LinearLayout fullBuyerInfoLayout, ImageView icCreditCardChevron, ImageView ivAddPromoCodeArrow,
      ImageView ivInvalidPromoCode, ImageView ivMinusQuantity, ImageView ivPlusQuantity,
      ImageView ivPromoCodeRemove, LinearLayout llAddPromoCode, LinearLayout llLayoutAddPromoCode,
      LinearLayout llLayoutDisplayPromoCode, LinearLayout llPaymentMethodContainer,
      LinearLayout llPromoCode, LinearLayout llSelectPaymentMethods,
      LinearLayout paymentMethodBitcoinLayout, LinearLayout paymentMethodCreditCardLayout,
      LinearLayout paymentMethodGooglePayLayout, RelativeLayout quantityChangeErrorLayout,
      MaterialRadioButton rbPaymentMethodBitcoin, MaterialRadioButton rbPaymentMethodCreditCard,
      MaterialRadioButton rbPaymentMethodGooglePay, LinearLayout recipientInformation,
      LinearLayout recipientInformationLayout, RelativeLayout rlPromoCodeEditApply,
      TextView tvBuyerEmail, TextView tvBuyerName, TextView tvBuyerPhone, TextView tvFinePrintText,
      TextView tvGiftEmail, TextView tvGiftRecipient, TextView tvInvalidPromoCode,
      TextView tvOriginalAndQuantity, TextView tvPromoCodeTitle, TextView tvPromoDiscountValue,
      TextView tvPromoField, TextView tvQuantityChangeErrorMsg, TextView tvQuantityChangeErrorTriangle,
      TextView tvQuantityDisplay, TextView tvTotalField, TextView tvValueField) {
    // The superclass call must come first in Java; it records the binding component, the root view
    // and the count of local fields before the view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueWithSelectedPaymentMethods = btnContinueWithSelectedPaymentMethods;
    this.btnPayWithGooglePay = btnPayWithGooglePay;
    this.btnPromoCodeApply = btnPromoCodeApply;
    this.btnRedemptionInstructions = btnRedemptionInstructions;
    this.btnTermsAndConditions = btnTermsAndConditions;
    this.etPromoCode = etPromoCode;
    this.fullBuyerInfoLayout = fullBuyerInfoLayout;
    this.icCreditCardChevron = icCreditCardChevron;
    this.ivAddPromoCodeArrow = ivAddPromoCodeArrow;
    this.ivInvalidPromoCode = ivInvalidPromoCode;
    this.ivMinusQuantity = ivMinusQuantity;
    this.ivPlusQuantity = ivPlusQuantity;
    this.ivPromoCodeRemove = ivPromoCodeRemove;
    this.llAddPromoCode = llAddPromoCode;
    this.llLayoutAddPromoCode = llLayoutAddPromoCode;
    this.llLayoutDisplayPromoCode = llLayoutDisplayPromoCode;
    this.llPaymentMethodContainer = llPaymentMethodContainer;
    this.llPromoCode = llPromoCode;
    this.llSelectPaymentMethods = llSelectPaymentMethods;
    this.paymentMethodBitcoinLayout = paymentMethodBitcoinLayout;
    this.paymentMethodCreditCardLayout = paymentMethodCreditCardLayout;
    this.paymentMethodGooglePayLayout = paymentMethodGooglePayLayout;
    this.quantityChangeErrorLayout = quantityChangeErrorLayout;
    this.rbPaymentMethodBitcoin = rbPaymentMethodBitcoin;
    this.rbPaymentMethodCreditCard = rbPaymentMethodCreditCard;
    this.rbPaymentMethodGooglePay = rbPaymentMethodGooglePay;
    this.recipientInformation = recipientInformation;
    this.recipientInformationLayout = recipientInformationLayout;
    this.rlPromoCodeEditApply = rlPromoCodeEditApply;
    this.tvBuyerEmail = tvBuyerEmail;
    this.tvBuyerName = tvBuyerName;
    this.tvBuyerPhone = tvBuyerPhone;
    this.tvFinePrintText = tvFinePrintText;
    this.tvGiftEmail = tvGiftEmail;
    this.tvGiftRecipient = tvGiftRecipient;
    this.tvInvalidPromoCode = tvInvalidPromoCode;
    this.tvOriginalAndQuantity = tvOriginalAndQuantity;
    this.tvPromoCodeTitle = tvPromoCodeTitle;
    this.tvPromoDiscountValue = tvPromoDiscountValue;
    this.tvPromoField = tvPromoField;
    this.tvQuantityChangeErrorMsg = tvQuantityChangeErrorMsg;
    this.tvQuantityChangeErrorTriangle = tvQuantityChangeErrorTriangle;
    this.tvQuantityDisplay = tvQuantityDisplay;
    this.tvTotalField = tvTotalField;
    this.tvValueField = tvValueField;
  }

  /**
   * A subclass must store the argument in mAPaymentMethod, or getAPaymentMethod will keep
   * returning the old value.
   */
  public abstract void setAPaymentMethod(@Nullable MoolaPaymentMethod aPaymentMethod);

  @Nullable
  public MoolaPaymentMethod getAPaymentMethod() {
    return mAPaymentMethod;
  }

  /**
   * Same rule as the payment method setter: the value must land in mADeal for getADeal to see it.
   */
  public abstract void setADeal(@Nullable Deal aDeal);

  @Nullable
  public Deal getADeal() {
    return mADeal;
  }

  /**
   * The implementation must write mABuyer, which getABuyer returns.
   */
  public abstract void setABuyer(@Nullable Buyer aBuyer);

  @Nullable
  public Buyer getABuyer() {
    return mABuyer;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this always inflates fragment_checkout; with attachToRoot true
    // the new views are also added to root, with false root only provides layout params.
    return ViewDataBinding.<FragmentCheckoutBinding>inflateInternal(inflater, R.layout.fragment_checkout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so it goes through the overload that passes a null
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, LayoutInflater gives the top view no layout params
    // from a parent, so it must get them when it is added later.
    return ViewDataBinding.<FragmentCheckoutBinding>inflateInternal(inflater, R.layout.fragment_checkout, null, false, component);
  }

  public static FragmentCheckoutBinding bind(@NonNull View view) {
    // Binds to views that are already inflated, using the default component, instead of creating
    // new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind checks the view against this layout id and returns a ViewDataBinding, so
    // the cast is needed to hand back this type.
    return (FragmentCheckoutBinding)bind(component, view, R.layout.fragment_checkout);
  }
}
