/*
 * Answers the runtime's lookups for this module. Layout lookups always come back empty. Variable
 * ids become names through a static table that is filled once, when InnerBrLookup is first used.
 * collectDependencies tells the merging mapper which other mapper to add alongside this one.
 */
package com.zalvomex.btcpay;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The mapper of the btcpay module. btcpay has no data-bound layout (frame_qr_code_image is inflated
 * by hand in QRCodeImageView), so it binds nothing; it only names its variables and brings in the
 * base adapters it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Gives null for every view and layout id, so a binding for any layout must come from another
   * merged mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No layout of this module is data-bound.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Returns 0 for every tag: no layout of this module matches a tag.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Looks the id up in the static table. Ids outside 0 to 34 give null, because SparseArray.get
   * returns null for an absent key; for example, 17 gives "merchant" and 35 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base adapters: the app's mapper depends on this one, not the other way round.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call builds a fresh list and mapper; the list holds this one entry, hence the capacity
    // of 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding-variable ids to their names, as in btcpay's BR.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 35 ids, 0 to 34, put below. They line up with the ids the bindings pass to
     * notifyPropertyChanged, such as 4 for aInvoice and 17 for merchant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "LandingDealsCardViewData");
      sKeys.put(2, "aBuyer");
      sKeys.put(3, "aDeal");
      sKeys.put(4, "aInvoice");
      sKeys.put(5, "aOrderHistoryItem");
      sKeys.put(6, "aOrderHistroy");
      sKeys.put(7, "aPaymentMethod");
      sKeys.put(8, "aStep");
      sKeys.put(9, "campaign");
      sKeys.put(10, "card");
      sKeys.put(11, "category");
      sKeys.put(12, "clickListener");
      sKeys.put(13, "contact");
      sKeys.put(14, "deal");
      sKeys.put(15, "favouriteListener");
      sKeys.put(16, "marketplaceSearchItem");
      sKeys.put(17, "merchant");
      sKeys.put(18, "merchantDealsDataWithText");
      sKeys.put(19, "numberOfDeals");
      sKeys.put(20, "onClick");
      sKeys.put(21, "onClickListner");
      sKeys.put(22, "onContinueVerificationClicked");
      sKeys.put(23, "onGiftClicked");
      sKeys.put(24, "onPhoneVerifyCardClicked");
      sKeys.put(25, "onVerifyCardClicked");
      sKeys.put(26, "onVerifyClicked");
      sKeys.put(27, "on_click_item");
      sKeys.put(28, "on_click_map");
      sKeys.put(29, "on_click_phone");
      sKeys.put(30, "on_click_url");
      sKeys.put(31, "onclicklistener");
      sKeys.put(32, "orderHistoryItem");
      sKeys.put(33, "place");
      sKeys.put(34, "promo");
    }
  }
}
