/*
 * Binds the fragment_select_payment_method layout to typed references for its id-bearing views and
 * to one bindable Deal variable. The views are passed in once through the constructor and kept in
 * public final fields. They include card entry fields, their error containers, two spinners, a
 * RecyclerView and a tooltip. The Deal is held in a protected field that the abstract setADeal is
 * meant to fill and getADeal reads back. Instances come from the static inflate overloads, which
 * build the view tree, or from bind, which wraps an existing one. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvomex.moola.R;
import com.zalvomex.moolaapi.database.Deal;

/**
 * The class is abstract, so setADeal and any rebinding behind it come from a subclass; callers
 * reach the views directly through the fields.
 */
public abstract class FragmentSelectPaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addCreditCardLayout;

  @NonNull
  public final LinearLayout btnAddNewCreditCard;

  @NonNull
  public final ImageView btnTooltip;

  /**
   * Each error container is its own LinearLayout field, so a caller can show or hide the message
   * for one input without touching the others.
   */
  @NonNull
  public final LinearLayout ccCardNumberErrorMsg;

  @NonNull
  public final LinearLayout ccCardNumberLayout;

  @NonNull
  public final LinearLayout ccCityErrorMessage;

  @NonNull
  public final LinearLayout ccCvcErrorMessage;

  @NonNull
  public final LinearLayout ccExpiryErrorMessage;

  @NonNull
  public final LinearLayout ccNameErrorMessage;

  @NonNull
  public final LinearLayout ccPostalOrZipErrorMessage;

  @NonNull
  public final LinearLayout ccStreetNameErrorMessage;

  @NonNull
  public final LinearLayout ccStreetNumberErrorMessage;

  /**
   * No adapter or listener is set on this spinner, or on provinceListSpinner, anywhere in this
   * class.
   */
  @NonNull
  public final Spinner countrySpinner;

  /**
   * The text inputs are plain EditText references with no listeners or bindings attached here, so
   * reading and checking their text is left to the code that holds the binding.
   */
  @NonNull
  public final EditText etCcCity;

  @NonNull
  public final EditText etCcCvc;

  @NonNull
  public final EditText etCcExpiry;

  @NonNull
  public final EditText etCcName;

  @NonNull
  public final EditText etCcNumber;

  @NonNull
  public final EditText etCcStreetName;

  @NonNull
  public final EditText etCcStreetNumber;

  @NonNull
  public final EditText etCcZip;

  @NonNull
  public final LinearLayout llCardNumber;

  @NonNull
  public final LinearLayout llCardholderName;

  @NonNull
  public final LinearLayout llExpiryCvc;

  @NonNull
  public final LinearLayout paymentMethodsLayout;

  @NonNull
  public final Spinner provinceListSpinner;

  /**
   * No adapter or layout manager is set on this RecyclerView in this class.
   */
  @NonNull
  public final RecyclerView rcPaymentMethods;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RelativeLayout tooltipCc;

  @NonNull
  public final TextView tooltipCcText;

  /**
   * Declared as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View topDividerForAddCreditCard;

  @NonNull
  public final View topDividerForPaymentMethods;

  /**
   * Null until setADeal stores a value; getADeal returns whatever was last stored.
   */
  @Bindable
  protected Deal mADeal;

  /**
   * Views arrive in the same order the fields are declared; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected FragmentSelectPaymentMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout addCreditCardLayout, LinearLayout btnAddNewCreditCard,
      ImageView btnTooltip, LinearLayout ccCardNumberErrorMsg, LinearLayout ccCardNumberLayout,
      LinearLayout ccCityErrorMessage, LinearLayout ccCvcErrorMessage,
      LinearLayout ccExpiryErrorMessage, LinearLayout ccNameErrorMessage,
      LinearLayout ccPostalOrZipErrorMessage, LinearLayout ccStreetNameErrorMessage,
      LinearLayout ccStreetNumberErrorMessage, Spinner countrySpinner, EditText etCcCity,
      EditText etCcCvc, EditText etCcExpiry, EditText etCcName, EditText etCcNumber,
      EditText etCcStreetName, EditText etCcStreetNumber, EditText etCcZip,
      LinearLayout llCardNumber, LinearLayout llCardholderName, LinearLayout llExpiryCvc,
      LinearLayout paymentMethodsLayout, Spinner provinceListSpinner,
      RecyclerView rcPaymentMethods, NestedScrollView scrollContainer, RelativeLayout tooltipCc,
      TextView tooltipCcText, View topDividerForAddCreditCard,
      View topDividerForPaymentMethods) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCreditCardLayout = addCreditCardLayout;
    this.btnAddNewCreditCard = btnAddNewCreditCard;
    this.btnTooltip = btnTooltip;
    this.ccCardNumberErrorMsg = ccCardNumberErrorMsg;
    this.ccCardNumberLayout = ccCardNumberLayout;
    this.ccCityErrorMessage = ccCityErrorMessage;
    this.ccCvcErrorMessage = ccCvcErrorMessage;
    this.ccExpiryErrorMessage = ccExpiryErrorMessage;
    this.ccNameErrorMessage = ccNameErrorMessage;
    this.ccPostalOrZipErrorMessage = ccPostalOrZipErrorMessage;
    this.ccStreetNameErrorMessage = ccStreetNameErrorMessage;
    this.ccStreetNumberErrorMessage = ccStreetNumberErrorMessage;
    this.countrySpinner = countrySpinner;
    this.etCcCity = etCcCity;
    this.etCcCvc = etCcCvc;
    this.etCcExpiry = etCcExpiry;
    this.etCcName = etCcName;
    this.etCcNumber = etCcNumber;
    this.etCcStreetName = etCcStreetName;
    this.etCcStreetNumber = etCcStreetNumber;
    this.etCcZip = etCcZip;
    this.llCardNumber = llCardNumber;
    this.llCardholderName = llCardholderName;
    this.llExpiryCvc = llExpiryCvc;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.provinceListSpinner = provinceListSpinner;
    this.rcPaymentMethods = rcPaymentMethods;
    this.scrollContainer = scrollContainer;
    this.tooltipCc = tooltipCc;
    this.tooltipCcText = tooltipCcText;
    this.topDividerForAddCreditCard = topDividerForAddCreditCard;
    this.topDividerForPaymentMethods = topDividerForPaymentMethods;
  }

  /**
   * An implementation must store ADeal in mADeal for getADeal to see it; null is allowed by the
   * annotation.
   */
  public abstract void setADeal(@Nullable Deal ADeal);

  @Nullable
  public Deal getADeal() {
    return mADeal;
  }

  /**
   * As with LayoutInflater, root supplies layout parameters and attachToRoot decides whether the
   * new tree is added to it.
   */
  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from R.layout.fragment_select_payment_method with the given component, which
    // may be null.
    return ViewDataBinding.<FragmentSelectPaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_select_payment_method, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a tree with no parent, so no layout parameters are taken from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentSelectPaymentMethodBinding>inflateInternal(inflater, R.layout.fragment_select_payment_method, null, false, component);
  }

  /**
   * For a view already inflated from this layout; no new tree is created.
   */
  public static FragmentSelectPaymentMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectPaymentMethodBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding type registered for this
    // layout id.
    return (FragmentSelectPaymentMethodBinding)bind(component, view, R.layout.fragment_select_payment_method);
  }
}
