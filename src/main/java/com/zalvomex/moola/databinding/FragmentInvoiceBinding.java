/*
 * Declares the binding type for the fragment_invoice layout: public fields for its views, two
 * bindable variables (an Invoice and an OrderHistoryItem), and static factories that either
 * inflate the layout or attach to a view already inflated from it. The variable setters are
 * abstract, so a concrete subclass stores the values and triggers rebinding, while the getters
 * here only return the stored fields. Callers obtain an instance through inflate or bind first,
 * then set the variables.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalvomex.btcpay.widget.QRCodeImageView;
import com.zalvomex.moola.R;
import com.zalvomex.moolaapi.database.OrderHistoryItem;
import com.zalvomex.moolaapi.model.Invoice;

/**
 * Abstract; callers get instances only through the inflate and bind factories below, which return
 * the concrete binding for this layout.
 */
public abstract class FragmentInvoiceBinding extends ViewDataBinding {
  public final Button btnGoToMarketplaceFromInvoicePage;

  public final Button btnGoToWalletFromInvoicePage;

  public final ImageView btnInvoiceAddress;

  public final ImageView btnInvoicePaymentDetailExpand;

  public final ImageView btnInvoicePaymentDetailRefresh;

  public final ImageView btnInvoiceSendAmount;

  public final ImageView btnOrderIdCopy;

  public final ImageView ivContactUs;

  public final ImageView ivDealImg;

  public final LinearLayout llInvoicePaymentDetail;

  public final LinearLayout llInvoicePaymentDetailTable;

  public final LinearLayout llInvoicePaymentDetailTableContainer;

  public final LinearLayout llInvoicePaymentDetailTableTitle;

  public final LinearLayout llInvoiceSendThisAmount;

  public final LinearLayout llSectionBtcActionButtons;

  public final LinearLayout llSectionBtcPaymentDetail;

  public final LinearLayout llSectionBtcPayments;

  public final ProgressBar pbInvoice;

  public final QRCodeImageView qrivQrCode;

  public final TextView tvCompanyName;

  public final TextView tvDealText;

  public final TextView tvInvoiceAddress;

  public final TextView tvInvoiceCountDown;

  public final TextView tvInvoicePaymentDetailStatus;

  public final TextView tvInvoiceSendAmount;

  public final TextView tvOrderId;

  public final TextView tvPromoField;

  public final TextView tvQuantityDisplay;

  public final TextView tvRemainingAmount;

  public final TextView tvTotalAmount;

  /**
   * Written by the subclass's setAInvoice and read back by getAInvoice; null until a value is set.
   */
  @Bindable
  protected Invoice mAInvoice;

  /**
   * Written by the subclass's setAOrderHistroy; null until a value is set.
   */
  @Bindable
  protected OrderHistoryItem mAOrderHistroy;

  /**
   * The subclass passes views it has already found in the inflated layout; many parameters share a
   * type, so swapping two of them would still compile but attach the wrong view to a field.
   */
  protected FragmentInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoToMarketplaceFromInvoicePage, Button btnGoToWalletFromInvoicePage,
      ImageView btnInvoiceAddress, ImageView btnInvoicePaymentDetailExpand,
      ImageView btnInvoicePaymentDetailRefresh, ImageView btnInvoiceSendAmount,
      ImageView btnOrderIdCopy, ImageView ivContactUs, ImageView ivDealImg,
      LinearLayout llInvoicePaymentDetail, LinearLayout llInvoicePaymentDetailTable,
      LinearLayout llInvoicePaymentDetailTableContainer,
      LinearLayout llInvoicePaymentDetailTableTitle, LinearLayout llInvoiceSendThisAmount,
      LinearLayout llSectionBtcActionButtons, LinearLayout llSectionBtcPaymentDetail,
      LinearLayout llSectionBtcPayments, ProgressBar pbInvoice, QRCodeImageView qrivQrCode,
      TextView tvCompanyName, TextView tvDealText, TextView tvInvoiceAddress,
      TextView tvInvoiceCountDown, TextView tvInvoicePaymentDetailStatus,
      TextView tvInvoiceSendAmount, TextView tvOrderId, TextView tvPromoField,
      TextView tvQuantityDisplay, TextView tvRemainingAmount, TextView tvTotalAmount) {
    // The local field count tells the base class how many observable fields the subclass will
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToMarketplaceFromInvoicePage = btnGoToMarketplaceFromInvoicePage;
    this.btnGoToWalletFromInvoicePage = btnGoToWalletFromInvoicePage;
    this.btnInvoiceAddress = btnInvoiceAddress;
    this.btnInvoicePaymentDetailExpand = btnInvoicePaymentDetailExpand;
    this.btnInvoicePaymentDetailRefresh = btnInvoicePaymentDetailRefresh;
    this.btnInvoiceSendAmount = btnInvoiceSendAmount;
    this.btnOrderIdCopy = btnOrderIdCopy;
    this.ivContactUs = ivContactUs;
    this.ivDealImg = ivDealImg;
    this.llInvoicePaymentDetail = llInvoicePaymentDetail;
    this.llInvoicePaymentDetailTable = llInvoicePaymentDetailTable;
    this.llInvoicePaymentDetailTableContainer = llInvoicePaymentDetailTableContainer;
    this.llInvoicePaymentDetailTableTitle = llInvoicePaymentDetailTableTitle;
    this.llInvoiceSendThisAmount = llInvoiceSendThisAmount;
    this.llSectionBtcActionButtons = llSectionBtcActionButtons;
    this.llSectionBtcPaymentDetail = llSectionBtcPaymentDetail;
    this.llSectionBtcPayments = llSectionBtcPayments;
    this.pbInvoice = pbInvoice;
    this.qrivQrCode = qrivQrCode;
    this.tvCompanyName = tvCompanyName;
    this.tvDealText = tvDealText;
    this.tvInvoiceAddress = tvInvoiceAddress;
    this.tvInvoiceCountDown = tvInvoiceCountDown;
    this.tvInvoicePaymentDetailStatus = tvInvoicePaymentDetailStatus;
    this.tvInvoiceSendAmount = tvInvoiceSendAmount;
    this.tvOrderId = tvOrderId;
    this.tvPromoField = tvPromoField;
    this.tvQuantityDisplay = tvQuantityDisplay;
    this.tvRemainingAmount = tvRemainingAmount;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Implemented by the subclass, which is expected to store the value in mAInvoice and schedule a
   * rebind.
   */
  public abstract void setAInvoice(Invoice aInvoice);

  /**
   * Returns whatever was last stored, or null if nothing has been set yet.
   */
  public Invoice getAInvoice() {
    return mAInvoice;
  }

  public abstract void setAOrderHistroy(OrderHistoryItem aOrderHistroy);

  public OrderHistoryItem getAOrderHistroy() {
    return mAOrderHistroy;
  }

  /**
   * Uses the default binding component registered with DataBindingUtil and forwards to the
   * four-argument overload.
   */
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated view is added to root; root may be null, in which case
   * there is no parent to attach to.
   */
  @NonNull
  @Deprecated
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInvoiceBinding>inflateInternal(inflater, R.layout.fragment_invoice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, by way of the two-argument overload.
   */
  @NonNull
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInvoiceBinding>inflateInternal(inflater, R.layout.fragment_invoice, null, false, component);
  }

  /**
   * For a view that was already inflated from fragment_invoice; binds it with the default
   * component.
   */
  public static FragmentInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is given the fragment_invoice layout id, and its result is cast to this
    // type.
    return (FragmentInvoiceBinding)bind(component, view, R.layout.fragment_invoice);
  }
}
