/*
 * Turns Android layout resource ids and root-view tag strings into data binding objects for this
 * app's 34 layouts, and maps binding variable ids to their names. getDataBinder passes a resource
 * id through the static INTERNAL_LAYOUT_ID_LOOKUP table to get a local constant from 1 to 34. A
 * switch on that constant checks the root view's tag against the expected "layout/<name>_0" string
 * and then builds the matching *BindingImpl. getLayoutId goes the other way, from a tag string
 * back to the resource id, through InnerLayoutIdLookup. All shared state is static tables filled
 * in static initializers and only read afterwards, and collectDependencies lists the two other
 * mappers that handle layouts this class does not know.
 */
package com.zalvomex.moola;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvomex.moola.databinding.ActivityMainBindingImpl;
import com.zalvomex.moola.databinding.FragmentCheckoutBindingImpl;
import com.zalvomex.moola.databinding.FragmentInvoiceBindingImpl;
import com.zalvomex.moola.databinding.FragmentMerchantDealsBindingImpl;
import com.zalvomex.moola.databinding.FragmentOrderDetailsBindingImpl;
import com.zalvomex.moola.databinding.FragmentPaymentCardVerificationBindingImpl;
import com.zalvomex.moola.databinding.FragmentSelectPaymentMethodBindingImpl;
import com.zalvomex.moola.databinding.ItemCardFoundBindingImpl;
import com.zalvomex.moola.databinding.ItemCategoryBindingImpl;
import com.zalvomex.moola.databinding.ItemContactForGiftBindingImpl;
import com.zalvomex.moola.databinding.ItemDealsBindingImpl;
import com.zalvomex.moola.databinding.ItemDealsForSearchBindingImpl;
import com.zalvomex.moola.databinding.ItemDealsNearbyBindingImpl;
import com.zalvomex.moola.databinding.ItemHomeCustomCardBindingImpl;
import com.zalvomex.moola.databinding.ItemHomeHorizontalCardBindingImpl;
import com.zalvomex.moola.databinding.ItemHomeMerchantCardBindingImpl;
import com.zalvomex.moola.databinding.ItemHomeProcessingCardBindingImpl;
import com.zalvomex.moola.databinding.ItemLandingCampaignBindingImpl;
import com.zalvomex.moola.databinding.ItemLandingDealsCardviewBindingImpl;
import com.zalvomex.moola.databinding.ItemLandingFeaturedCardviewBindingImpl;
import com.zalvomex.moola.databinding.ItemLandingFeaturedDealsBindingImpl;
import com.zalvomex.moola.databinding.ItemMarketplaceFoundBindingImpl;
import com.zalvomex.moola.databinding.ItemMerchantDealsBindingImpl;
import com.zalvomex.moola.databinding.ItemMerchantDealsFacevalueBindingImpl;
import com.zalvomex.moola.databinding.ItemMerchantDealsHeaderBindingImpl;
import com.zalvomex.moola.databinding.ItemMerchantDealsOtherdealsBindingImpl;
import com.zalvomex.moola.databinding.ItemMerchantFacevalueViewBindingImpl;
import com.zalvomex.moola.databinding.ItemOrderHistoryBindingImpl;
import com.zalvomex.moola.databinding.ItemPaymentmethodsBindingImpl;
import com.zalvomex.moola.databinding.ItemPlaceBindingImpl;
import com.zalvomex.moola.databinding.ItemPromoBindingImpl;
import com.zalvomex.moola.databinding.ItemSeeAllDealsBindingImpl;
import com.zalvomex.moola.databinding.ItemSeeAllDealsNearbyBindingImpl;
import com.zalvomex.moola.databinding.SyncStatusBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The androidx data binding runtime calls these overrides. Returning null or 0 from a lookup means
 * "not handled by this mapper", not an error; the thrown exceptions are kept for views whose tag
 * is missing or wrong for a layout this class does know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a key it does
   * not hold, and getDataBinder tests "> 0" to tell a known layout from an unknown one. Adding a
   * layout means adding a constant here, an entry in the static block below, a switch case, and a
   * tag entry in InnerLayoutIdLookup; if any one is left out, the layout falls through to the null
   * return or to a failed tag lookup.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTCHECKOUT = 2;

  private static final int LAYOUT_FRAGMENTINVOICE = 3;

  private static final int LAYOUT_FRAGMENTMERCHANTDEALS = 4;

  private static final int LAYOUT_FRAGMENTORDERDETAILS = 5;

  private static final int LAYOUT_FRAGMENTPAYMENTCARDVERIFICATION = 6;

  private static final int LAYOUT_FRAGMENTSELECTPAYMENTMETHOD = 7;

  private static final int LAYOUT_ITEMCARDFOUND = 8;

  private static final int LAYOUT_ITEMCATEGORY = 9;

  private static final int LAYOUT_ITEMCONTACTFORGIFT = 10;

  private static final int LAYOUT_ITEMDEALS = 11;

  private static final int LAYOUT_ITEMDEALSFORSEARCH = 12;

  private static final int LAYOUT_ITEMDEALSNEARBY = 13;

  private static final int LAYOUT_ITEMHOMECUSTOMCARD = 14;

  private static final int LAYOUT_ITEMHOMEHORIZONTALCARD = 15;

  private static final int LAYOUT_ITEMHOMEMERCHANTCARD = 16;

  private static final int LAYOUT_ITEMHOMEPROCESSINGCARD = 17;

  private static final int LAYOUT_ITEMLANDINGCAMPAIGN = 18;

  private static final int LAYOUT_ITEMLANDINGDEALSCARDVIEW = 19;

  private static final int LAYOUT_ITEMLANDINGFEATUREDCARDVIEW = 20;

  private static final int LAYOUT_ITEMLANDINGFEATUREDDEALS = 21;

  private static final int LAYOUT_ITEMMARKETPLACEFOUND = 22;

  private static final int LAYOUT_ITEMMERCHANTDEALS = 23;

  private static final int LAYOUT_ITEMMERCHANTDEALSFACEVALUE = 24;

  private static final int LAYOUT_ITEMMERCHANTDEALSHEADER = 25;

  private static final int LAYOUT_ITEMMERCHANTDEALSOTHERDEALS = 26;

  private static final int LAYOUT_ITEMMERCHANTFACEVALUEVIEW = 27;

  private static final int LAYOUT_ITEMORDERHISTORY = 28;

  private static final int LAYOUT_ITEMPAYMENTMETHODS = 29;

  private static final int LAYOUT_ITEMPLACE = 30;

  private static final int LAYOUT_ITEMPROMO = 31;

  private static final int LAYOUT_ITEMSEEALLDEALS = 32;

  private static final int LAYOUT_ITEMSEEALLDEALSNEARBY = 33;

  /**
   * Highest local constant; it matches the table capacity below and the number of switch cases.
   */
  private static final int LAYOUT_SYNCSTATUS = 34;

  /**
   * Keys are R.layout resource ids and values are the local constants above; 34 is only the
   * starting size, and the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put links one resource id to one local constant, so whatever integer
    // R.layout.item_promo holds comes back from get as 31. A resource id put twice would keep only
    // the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_checkout, LAYOUT_FRAGMENTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_invoice, LAYOUT_FRAGMENTINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_merchant_deals, LAYOUT_FRAGMENTMERCHANTDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_payment_card_verification, LAYOUT_FRAGMENTPAYMENTCARDVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.fragment_select_payment_method, LAYOUT_FRAGMENTSELECTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_card_found, LAYOUT_ITEMCARDFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_contact_for_gift, LAYOUT_ITEMCONTACTFORGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_deals, LAYOUT_ITEMDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_deals_for_search, LAYOUT_ITEMDEALSFORSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_deals_nearby, LAYOUT_ITEMDEALSNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_home_custom_card, LAYOUT_ITEMHOMECUSTOMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_home_horizontal_card, LAYOUT_ITEMHOMEHORIZONTALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_home_merchant_card, LAYOUT_ITEMHOMEMERCHANTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_home_processing_card, LAYOUT_ITEMHOMEPROCESSINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_landing_campaign, LAYOUT_ITEMLANDINGCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_landing_deals_cardview, LAYOUT_ITEMLANDINGDEALSCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_landing_featured_cardview, LAYOUT_ITEMLANDINGFEATUREDCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_landing_featured_deals, LAYOUT_ITEMLANDINGFEATUREDDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_marketplace_found, LAYOUT_ITEMMARKETPLACEFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_merchant_deals, LAYOUT_ITEMMERCHANTDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_merchant_deals_facevalue, LAYOUT_ITEMMERCHANTDEALSFACEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_merchant_deals_header, LAYOUT_ITEMMERCHANTDEALSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_merchant_deals_otherdeals, LAYOUT_ITEMMERCHANTDEALSOTHERDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_merchant_facevalue_view, LAYOUT_ITEMMERCHANTFACEVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_order_history, LAYOUT_ITEMORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_paymentmethods, LAYOUT_ITEMPAYMENTMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_place, LAYOUT_ITEMPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_promo, LAYOUT_ITEMPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_see_all_deals, LAYOUT_ITEMSEEALLDEALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.item_see_all_deals_nearby, LAYOUT_ITEMSEEALLDEALSNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zalvomex.moola.R.layout.sync_status, LAYOUT_SYNCSTATUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No exception for unknown ids; absent keys give the SparseIntArray default of 0, which the
    // next test treats as "not ours".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so views from other modules'
      // layouts are never checked here. A null view would throw NullPointerException at this call.
      final Object tag = view.getTag();
      // A missing tag gets a plain RuntimeException, while a present but wrong tag gets the more
      // specific IllegalArgumentException in each case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each constant declared above has a case. A constant placed in the lookup table without a
      // case would leave the switch with no match and reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Calling equals on the literal means a tag of any other type, such as an Integer, just
          // fails the match instead of throwing ClassCastException. The tag must match exactly,
          // including the "_0" suffix and the "layout/" prefix.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message includes the received tag so the mismatched layout can be found; the
          // switch never falls through to another case, because every case ends in a return or a
          // throw.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUT: {
          if ("layout/fragment_checkout_0".equals(tag)) {
            return new FragmentCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICE: {
          if ("layout/fragment_invoice_0".equals(tag)) {
            return new FragmentInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERCHANTDEALS: {
          if ("layout/fragment_merchant_deals_0".equals(tag)) {
            return new FragmentMerchantDealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merchant_deals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAILS: {
          if ("layout/fragment_order_details_0".equals(tag)) {
            return new FragmentOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTCARDVERIFICATION: {
          if ("layout/fragment_payment_card_verification_0".equals(tag)) {
            return new FragmentPaymentCardVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_card_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPAYMENTMETHOD: {
          if ("layout/fragment_select_payment_method_0".equals(tag)) {
            return new FragmentSelectPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDFOUND: {
          if ("layout/item_card_found_0".equals(tag)) {
            return new ItemCardFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_found is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTFORGIFT: {
          if ("layout/item_contact_for_gift_0".equals(tag)) {
            return new ItemContactForGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_for_gift is invalid. Received: " + tag);
        }
        // Cases follow the same order as the constants; item_deals, item_deals_for_search and
        // item_deals_nearby each have their own constant, tag and binding class, even though their
        // names share a prefix.
        case  LAYOUT_ITEMDEALS: {
          if ("layout/item_deals_0".equals(tag)) {
            return new ItemDealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deals is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALSFORSEARCH: {
          if ("layout/item_deals_for_search_0".equals(tag)) {
            return new ItemDealsForSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deals_for_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEALSNEARBY: {
          if ("layout/item_deals_nearby_0".equals(tag)) {
            return new ItemDealsNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deals_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECUSTOMCARD: {
          if ("layout/item_home_custom_card_0".equals(tag)) {
            return new ItemHomeCustomCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_custom_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHORIZONTALCARD: {
          if ("layout/item_home_horizontal_card_0".equals(tag)) {
            return new ItemHomeHorizontalCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_horizontal_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEMERCHANTCARD: {
          if ("layout/item_home_merchant_card_0".equals(tag)) {
            return new ItemHomeMerchantCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_merchant_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPROCESSINGCARD: {
          if ("layout/item_home_processing_card_0".equals(tag)) {
            return new ItemHomeProcessingCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_processing_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANDINGCAMPAIGN: {
          if ("layout/item_landing_campaign_0".equals(tag)) {
            return new ItemLandingCampaignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_landing_campaign is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANDINGDEALSCARDVIEW: {
          if ("layout/item_landing_deals_cardview_0".equals(tag)) {
            return new ItemLandingDealsCardviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_landing_deals_cardview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANDINGFEATUREDCARDVIEW: {
          if ("layout/item_landing_featured_cardview_0".equals(tag)) {
            return new ItemLandingFeaturedCardviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_landing_featured_cardview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANDINGFEATUREDDEALS: {
          if ("layout/item_landing_featured_deals_0".equals(tag)) {
            return new ItemLandingFeaturedDealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_landing_featured_deals is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMARKETPLACEFOUND: {
          if ("layout/item_marketplace_found_0".equals(tag)) {
            return new ItemMarketplaceFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_marketplace_found is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTDEALS: {
          if ("layout/item_merchant_deals_0".equals(tag)) {
            return new ItemMerchantDealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_deals is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTDEALSFACEVALUE: {
          if ("layout/item_merchant_deals_facevalue_0".equals(tag)) {
            return new ItemMerchantDealsFacevalueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_deals_facevalue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTDEALSHEADER: {
          if ("layout/item_merchant_deals_header_0".equals(tag)) {
            return new ItemMerchantDealsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_deals_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTDEALSOTHERDEALS: {
          if ("layout/item_merchant_deals_otherdeals_0".equals(tag)) {
            return new ItemMerchantDealsOtherdealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_deals_otherdeals is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMERCHANTFACEVALUEVIEW: {
          if ("layout/item_merchant_facevalue_view_0".equals(tag)) {
            return new ItemMerchantFacevalueViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_merchant_facevalue_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERHISTORY: {
          if ("layout/item_order_history_0".equals(tag)) {
            return new ItemOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTMETHODS: {
          if ("layout/item_paymentmethods_0".equals(tag)) {
            return new ItemPaymentmethodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paymentmethods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACE: {
          if ("layout/item_place_0".equals(tag)) {
            return new ItemPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROMO: {
          if ("layout/item_promo_0".equals(tag)) {
            return new ItemPromoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEEALLDEALS: {
          if ("layout/item_see_all_deals_0".equals(tag)) {
            return new ItemSeeAllDealsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_see_all_deals is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEEALLDEALSNEARBY: {
          if ("layout/item_see_all_deals_nearby_0".equals(tag)) {
            return new ItemSeeAllDealsNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_see_all_deals_nearby is invalid. Received: " + tag);
        }
        // Last case; it follows the same tag-then-construct pattern as every case above.
        case  LAYOUT_SYNCSTATUS: {
          if ("layout/sync_status_0".equals(tag)) {
            return new SyncStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sync_status is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before indexing so views[0] below cannot throw ArrayIndexOutOfBoundsException on an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers InnerLayoutIdLookup's static initializer the first time this method
    // runs, so the tag table is built on first use.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; returning tmpVal directly for a missing key would
    // throw NullPointerException during the Integer-to-int conversion.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the com.zalvomex.btcpay package, whose layouts are resolved by that class and not
    // by the tables in this file.
    result.add(new com.zalvomex.btcpay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class; Java initializes it on the first access to sKeys, so the name table is
   * built only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 35 covers ids 0 through 34, one slot for each put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Entries run in ascending character-code order of the name: uppercase
      // "LandingDealsCardViewData" comes before lowercase names, and "onVerifyClicked" (26) comes
      // before "on_click_item" (27) because 'V' sorts before '_', which sorts before 'c' in
      // "onclicklistener" (31).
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

  /**
   * Holder for the tag-to-resource-id map used by getLayoutId, initialized lazily on first use
   * like InnerBrLookup. Each tag string here is the same literal that the matching switch case in
   * getDataBinder tests. So a tag resolved here and passed back with a view carrying that tag
   * yields a binding instead of an IllegalArgumentException, and the two lists must change
   * together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, not layout names: "item_place" alone does not match, only
     * "layout/item_place_0" does.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Values are R.layout resource ids, the same ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
      // Chaining the two lookups turns a tag into a local constant, for example
      // "layout/activity_main_0" to R.layout.activity_main to 1.
      sKeys.put("layout/activity_main_0", com.zalvomex.moola.R.layout.activity_main);
      sKeys.put("layout/fragment_checkout_0", com.zalvomex.moola.R.layout.fragment_checkout);
      sKeys.put("layout/fragment_invoice_0", com.zalvomex.moola.R.layout.fragment_invoice);
      sKeys.put("layout/fragment_merchant_deals_0", com.zalvomex.moola.R.layout.fragment_merchant_deals);
      sKeys.put("layout/fragment_order_details_0", com.zalvomex.moola.R.layout.fragment_order_details);
      sKeys.put("layout/fragment_payment_card_verification_0", com.zalvomex.moola.R.layout.fragment_payment_card_verification);
      sKeys.put("layout/fragment_select_payment_method_0", com.zalvomex.moola.R.layout.fragment_select_payment_method);
      sKeys.put("layout/item_card_found_0", com.zalvomex.moola.R.layout.item_card_found);
      sKeys.put("layout/item_category_0", com.zalvomex.moola.R.layout.item_category);
      sKeys.put("layout/item_contact_for_gift_0", com.zalvomex.moola.R.layout.item_contact_for_gift);
      sKeys.put("layout/item_deals_0", com.zalvomex.moola.R.layout.item_deals);
      sKeys.put("layout/item_deals_for_search_0", com.zalvomex.moola.R.layout.item_deals_for_search);
      sKeys.put("layout/item_deals_nearby_0", com.zalvomex.moola.R.layout.item_deals_nearby);
      sKeys.put("layout/item_home_custom_card_0", com.zalvomex.moola.R.layout.item_home_custom_card);
      sKeys.put("layout/item_home_horizontal_card_0", com.zalvomex.moola.R.layout.item_home_horizontal_card);
      sKeys.put("layout/item_home_merchant_card_0", com.zalvomex.moola.R.layout.item_home_merchant_card);
      sKeys.put("layout/item_home_processing_card_0", com.zalvomex.moola.R.layout.item_home_processing_card);
      sKeys.put("layout/item_landing_campaign_0", com.zalvomex.moola.R.layout.item_landing_campaign);
      sKeys.put("layout/item_landing_deals_cardview_0", com.zalvomex.moola.R.layout.item_landing_deals_cardview);
      sKeys.put("layout/item_landing_featured_cardview_0", com.zalvomex.moola.R.layout.item_landing_featured_cardview);
      sKeys.put("layout/item_landing_featured_deals_0", com.zalvomex.moola.R.layout.item_landing_featured_deals);
      sKeys.put("layout/item_marketplace_found_0", com.zalvomex.moola.R.layout.item_marketplace_found);
      sKeys.put("layout/item_merchant_deals_0", com.zalvomex.moola.R.layout.item_merchant_deals);
      sKeys.put("layout/item_merchant_deals_facevalue_0", com.zalvomex.moola.R.layout.item_merchant_deals_facevalue);
      sKeys.put("layout/item_merchant_deals_header_0", com.zalvomex.moola.R.layout.item_merchant_deals_header);
      sKeys.put("layout/item_merchant_deals_otherdeals_0", com.zalvomex.moola.R.layout.item_merchant_deals_otherdeals);
      sKeys.put("layout/item_merchant_facevalue_view_0", com.zalvomex.moola.R.layout.item_merchant_facevalue_view);
      sKeys.put("layout/item_order_history_0", com.zalvomex.moola.R.layout.item_order_history);
      sKeys.put("layout/item_paymentmethods_0", com.zalvomex.moola.R.layout.item_paymentmethods);
      sKeys.put("layout/item_place_0", com.zalvomex.moola.R.layout.item_place);
      sKeys.put("layout/item_promo_0", com.zalvomex.moola.R.layout.item_promo);
      sKeys.put("layout/item_see_all_deals_0", com.zalvomex.moola.R.layout.item_see_all_deals);
      sKeys.put("layout/item_see_all_deals_nearby_0", com.zalvomex.moola.R.layout.item_see_all_deals_nearby);
      sKeys.put("layout/sync_status_0", com.zalvomex.moola.R.layout.sync_status);
    }
  }
}
