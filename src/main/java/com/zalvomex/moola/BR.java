/*
 * Holds the same name-to-int table as the btcpay package: 35 constants from _all at 0 to promo at
 * 34, each id unique. Because every name has the same number in both classes, an id taken from one
 * matches the same variable in the other.
 */
package com.zalvomex.moola;

public class BR {
  /**
   * Zero is held back from the named variables, which start at 1.
   */
  public static final int _all = 0;

  public static final int LandingDealsCardViewData = 1;

  public static final int aBuyer = 2;

  public static final int aDeal = 3;

  public static final int aInvoice = 4;

  public static final int aOrderHistoryItem = 5;

  public static final int aOrderHistroy = 6;

  public static final int aPaymentMethod = 7;

  public static final int aStep = 8;

  public static final int campaign = 9;

  public static final int card = 10;

  public static final int category = 11;

  public static final int clickListener = 12;

  public static final int contact = 13;

  public static final int deal = 14;

  public static final int favouriteListener = 15;

  public static final int marketplaceSearchItem = 16;

  public static final int merchant = 17;

  public static final int merchantDealsDataWithText = 18;

  public static final int numberOfDeals = 19;

  public static final int onClick = 20;

  public static final int onClickListner = 21;

  public static final int onContinueVerificationClicked = 22;

  public static final int onGiftClicked = 23;

  public static final int onPhoneVerifyCardClicked = 24;

  public static final int onVerifyCardClicked = 25;

  public static final int onVerifyClicked = 26;

  public static final int on_click_item = 27;

  public static final int on_click_map = 28;

  public static final int on_click_phone = 29;

  public static final int on_click_url = 30;

  public static final int onclicklistener = 31;

  /**
   * Not the same id as aOrderHistoryItem (5); the leading letter makes a separate variable.
   */
  public static final int orderHistoryItem = 32;

  public static final int place = 33;

  /**
   * Highest id in the table, so any new name placed after it would take 35.
   */
  public static final int promo = 34;
}
