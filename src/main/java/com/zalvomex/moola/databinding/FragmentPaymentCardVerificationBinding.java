/*
 * Binds the fragment_payment_card_verification layout to typed view references and five bindable
 * variables: a step value, an order history item and three click listeners. The constructor hands
 * in the views once, and they are kept in public final fields. The variables live in protected
 * fields that the abstract setters are meant to write and the getters read back. Callers get an
 * instance from the static inflate overloads, which create the view tree, or from bind, which
 * wraps a tree that already exists. Each overload without a component argument forwards to the one
 * with it, passing DataBindingUtil's default component.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvomex.moola.R;
import com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment;
import com.zalvomex.moolaapi.database.OrderHistoryItem;

/**
 * The class is abstract, so dirty tracking and rebinding come from a subclass. This type only
 * fixes the view fields, the variable fields and the factory methods.
 */
public abstract class FragmentPaymentCardVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerifyPaymentCard;

  @NonNull
  public final TextView cardStatementExampleAmount;

  @NonNull
  public final TextView cardStatementExampleNumber;

  @NonNull
  public final TextView cardStatementExampleStatus;

  @NonNull
  public final TextView cardStatementExampleTitle;

  @NonNull
  public final EditText etPaymentCardVerificationAmount;

  @NonNull
  public final TextView tvDontSeeTransactionHint;

  @NonNull
  public final TextView tvInternationalCardDifferentHint;

  @NonNull
  public final TextView tvPaymentCardVerificationHint;

  /**
   * Listener for the continue action, meant to be written through
   * setOnContinueVerificationClicked; it stays null until a caller sets it.
   */
  @Bindable
  protected View.OnClickListener mOnContinueVerificationClicked;

  @Bindable
  protected View.OnClickListener mOnPhoneVerifyCardClicked;

  /**
   * Current verification step. In the subclass, comparing it with None, Landing and Amount decides
   * which parts of the screen are visible.
   */
  @Bindable
  protected PaymentCardVerificationFragment.PaymentCardVerificationStepEnum mAStep;

  /**
   * Order whose payment method feeds the card details and the hint texts; it may stay null, and
   * the subclass then passes a null payment method on.
   */
  @Bindable
  protected OrderHistoryItem mAOrderHistroy;

  @Bindable
  protected View.OnClickListener mOnVerifyCardClicked;

  /**
   * Receives views the caller has already located, in the order listed. _localFieldCount goes to
   * ViewDataBinding unchanged; the Impl subclass passes 0.
   */
  protected FragmentPaymentCardVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnVerifyPaymentCard, TextView cardStatementExampleAmount,
      TextView cardStatementExampleNumber, TextView cardStatementExampleStatus,
      TextView cardStatementExampleTitle, EditText etPaymentCardVerificationAmount,
      TextView tvDontSeeTransactionHint, TextView tvInternationalCardDifferentHint,
      TextView tvPaymentCardVerificationHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerifyPaymentCard = btnVerifyPaymentCard;
    this.cardStatementExampleAmount = cardStatementExampleAmount;
    this.cardStatementExampleNumber = cardStatementExampleNumber;
    this.cardStatementExampleStatus = cardStatementExampleStatus;
    this.cardStatementExampleTitle = cardStatementExampleTitle;
    this.etPaymentCardVerificationAmount = etPaymentCardVerificationAmount;
    this.tvDontSeeTransactionHint = tvDontSeeTransactionHint;
    this.tvInternationalCardDifferentHint = tvInternationalCardDifferentHint;
    this.tvPaymentCardVerificationHint = tvPaymentCardVerificationHint;
  }

  /**
   * Each abstract setter must store its value in the matching m-prefixed field so the getter below
   * returns it; null is accepted and clears the value.
   */
  public abstract void setOnContinueVerificationClicked(
      @Nullable View.OnClickListener OnContinueVerificationClicked);

  public abstract void setOnPhoneVerifyCardClicked(
      @Nullable View.OnClickListener OnPhoneVerifyCardClicked);

  public abstract void setAStep(
      @Nullable PaymentCardVerificationFragment.PaymentCardVerificationStepEnum AStep);

  public abstract void setAOrderHistroy(@Nullable OrderHistoryItem AOrderHistroy);

  public abstract void setOnVerifyCardClicked(
      @Nullable View.OnClickListener OnVerifyCardClicked);

  @Nullable
  public View.OnClickListener getOnContinueVerificationClicked() {
    return mOnContinueVerificationClicked;
  }

  @Nullable
  public View.OnClickListener getOnPhoneVerifyCardClicked() {
    return mOnPhoneVerifyCardClicked;
  }

  @Nullable
  public PaymentCardVerificationFragment.PaymentCardVerificationStepEnum getAStep() {
    return mAStep;
  }

  @Nullable
  public OrderHistoryItem getAOrderHistroy() {
    return mAOrderHistroy;
  }

  @Nullable
  public View.OnClickListener getOnVerifyCardClicked() {
    return mOnVerifyCardClicked;
  }

  /**
   * Uses the default component. As with LayoutInflater, root, if given, supplies layout
   * parameters, and attachToRoot true adds the new tree to it.
   */
  @NonNull
  public static FragmentPaymentCardVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentCardVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_payment_card_verification and returns the binding
    // object created for that tree.
    return ViewDataBinding.<FragmentPaymentCardVerificationBinding>inflateInternal(inflater, R.layout.fragment_payment_card_verification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaymentCardVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentCardVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentPaymentCardVerificationBinding>inflateInternal(inflater, R.layout.fragment_payment_card_verification, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of creating a new tree.
   */
  public static FragmentPaymentCardVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentCardVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type.
    return (FragmentPaymentCardVerificationBinding)bind(component, view, R.layout.fragment_payment_card_verification);
  }
}
