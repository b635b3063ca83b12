/*
 * Records app events and user properties in Firebase Analytics through a singleton. init must run
 * first, because the three lateinit fields throw when read before it. Each event method fills a
 * Bundle from its arguments, from Prefs, from the local profile, card and order-history boxes, or
 * from ActiveSession, and nearly all of them hand it to the private logEventWithParam. Across the
 * object, a stored user id of 1 is sent as 0, and so is a merchant id of 1.
 */
package com.zalvomex.moola.ui.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.OrderHistoryBox
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.BonusValueType
import com.zalvomex.moolaapi.model.CreditCardType
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs
import timber.log.Timber
import java.util.Locale

/**
 * Key and label strings for analytics bundles. The methods below write their keys as literal
 * strings, so renaming one of these constants does not change what those methods send.
 */
const val WHAT = "what"
const val MERCHANT_ID = "merchant_id"
const val NAME = "name"
const val DISCOUNT_BONUS_TYPE = "discount_bonus_type"
const val DISCOUNT_BONUS_VALUE = "discount_bonus_value"
const val STATUS = "status"
const val USER_ID = "user_id"
const val KEYWORD_NAME = "keyword_name"
const val SELECTED_RESULT = "selected_result"
const val TARGET_LABEL_NAME = "TargetLabel_Name"
const val MERCHANT_NAME = "merchant_name"
const val SEARCH_MARKETPLACE_KEYWORD = "Search Marketplace Keyword"
const val SEARCH_MARKETPLACE_MERCHANT = "Search Marketplace Merchant"
const val SEARCH_MARKETPLACE_CATEGORY = "Search Marketplace Category"
const val SEARCH_WALLET_MERCHANT = "Search Wallet Merchant"
const val TIMESTAMP = "timestamp"
const val TYPE = "type"
const val CATEGORY_NAME = "category_name"
const val PAYMENT_METHOD = "payment_method"
const val CURRENT_SEARCH_KEYWORD = "CurrentSearch_Keyword"

object GoogleAnalytics {

    /**
     * Set by init and read by every event and user-property call.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManager

    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The builder and the channel share the id "ga_events"; from Android O onward a
        // notification shows only if its channel id names a channel that has been created.
        notificationBuilder = NotificationCompat.Builder(context, "ga_events")
            .setSmallIcon(R.drawable.ic_logo_only_white)
            .setContentTitle("GA EVENTS DEBUG")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(false)

        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O, so older versions skip the call.
        // Creating a channel again with the same id does not fail, so calling init more than once
        // is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(
                NotificationChannel("ga_events", "ga_events", NotificationManager.IMPORTANCE_HIGH)
            )
    }

    /**
     * Sends the enum constant's name with only the user id.
     */
    fun log(event: EventType) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        logEventWithParam(event.toString(), params)
    }

    fun log(event: String) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        logEventWithParam(event, params)
    }

    /**
     * Almost every event goes through this method; logGift is the one that calls firebaseAnalytics
     * directly.
     */
    private fun logEventWithParam(event: String, params: Bundle) {
        firebaseAnalytics.logEvent(event, params)
    }

    /**
     * Values are lower-cased with the default locale before they are set, so "Visa" is stored as
     * "visa". A null value is passed through, and Firebase treats that as clearing the property.
     */
    fun logUserProperties(property: String, value: String?) {
        firebaseAnalytics.setUserProperty(property, value?.toLowerCase(Locale.getDefault()))
    }

    /**
     * Writes the merchant ids of the five most recently created favourites into most_recent_fav1
     * to most_recent_fav5, newest first. Missing positions or a null list give null, so with three
     * favourites fav4 and fav5 are cleared.
     */
    fun logRecentFavouriteMerchantUserProperty() {
        val favouriteMerchants =
            ProfileBox.getFavouritedMerchants()?.sortedByDescending { it.dateCreated }
        logUserProperties(
            UserProperty.most_recent_fav1.name, favouriteMerchants?.getOrNull(0)?.merchantId?.toString()
        )
        logUserProperties(
            UserProperty.most_recent_fav2.name, favouriteMerchants?.getOrNull(1)?.merchantId?.toString()
        )
        logUserProperties(
            UserProperty.most_recent_fav3.name, favouriteMerchants?.getOrNull(2)?.merchantId?.toString()
        )
        logUserProperties(
            UserProperty.most_recent_fav4.name, favouriteMerchants?.getOrNull(3)?.merchantId?.toString()
        )
        logUserProperties(
            UserProperty.most_recent_fav5.name, favouriteMerchants?.getOrNull(4)?.merchantId?.toString()
        )
    }

    fun logLogin() {
        val params = Bundle()
        // method falls back to "n/a" when no login type is stored.
        params.putString("method", Prefs.loginType ?: "n/a")
        logEventWithParam("login", params)
    }

    fun logBarcodeNotScanned(name: String?) {
        val params = Bundle()
        params.putString("merchant_name", name ?: "n/a")
        logEventWithParam(EventType.barcode_scan_showhelp.name, params)
    }

    /**
     * Reads the profile, card and order-history boxes at call time, so the totals are what is
     * stored locally at that moment.
     */
    fun logSessionStart() {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("method", Prefs.loginType ?: "n/a")
        params.putString("email", Prefs.email ?: "n/a")
        params.putString("name", ProfileBox.getMyProfile()?.firstName ?: "n/a")
        params.putInt("total_cards", CardBox.getCardsFromObjectBox().size)
        params.putInt("total_purchased_cards", OrderHistoryBox.getOrderHistoryFromOrderHistoryBox().size)
        logEventWithParam(EventType.session_start_moola.name, params)
    }

    /**
     * Sends the same parameters as logSessionStart under delete_account. Because the values are
     * read at call time, calling this before or after local data is cleared changes what is
     * reported.
     */
    fun logDeleteAccount() {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("method", Prefs.loginType ?: "n/a")
        params.putString("email", Prefs.email ?: "n/a")
        params.putString("name", ProfileBox.getMyProfile()?.firstName ?: "n/a")
        params.putInt("total_cards", CardBox.getCardsFromObjectBox().size)
        params.putInt("total_purchased_cards", OrderHistoryBox.getOrderHistoryFromOrderHistoryBox().size)
        logEventWithParam(EventType.delete_account.name, params)
    }

    /**
     * Uses the standard select_content event and tells mini and big wallet cards apart by
     * content_type.
     */
    fun logWalletCardClicks(isMini: Boolean, card_id: String) {
        val params = Bundle()
        params.putString(
            "content_type",
            if (isMini)
                "mini card"
            else
                "big card"
        )
        params.putString("item_id", card_id)
        logEventWithParam("select_content", params)
    }

    /**
     * The deal's merchant must have a non-null id, because the !! throws otherwise.
     */
    fun logDealClicks(
        deal: Deal, isFeatured: Boolean,
        item_category: String
    ) {
        val params = Bundle()
        params.putString(
            "content_type",
            if (isFeatured)
                "featured"
            else "deal"
        )
        params.putString("item_id", deal.id.toString())
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putLong(
            "merchant_id",
            if (deal.merchant?.id == 1L)
                0
            else
                deal.merchant?.id!!
        )
        params.putString("name", deal.merchant?.name ?: "n/a")
        params.putString("item_category", item_category)
        logEventWithParam("select_content", params)
    }

    fun logLandingPageDealClicked(deal: Deal, item_category: String) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("merchant_name", deal.merchant?.name ?: "n/a")
        params.putString("category_name", item_category)
        logEventWithParam(EventType.tap_merchant_landing_page.name, params)
    }

    fun logFeaturedMarketplaceClicked(deal: Deal) {
        val params = Bundle()
        params.putString("name", deal.merchant?.name ?: "n/a")
        logEventWithParam(EventType.click_featured_marketplace.name, params)
    }

    /**
     * When a deal and a campaign with category text are both given, the campaign's type and what
     * replace the deal's, because a Bundle keeps the last value put for a key. With neither, the
     * event is sent with an empty bundle.
     */
    fun logFeaturedCategoryMarketplaceClicked(deal: Deal?, campaigns: Campaigns?) {
        val params = Bundle()

        if (deal != null) {
            params.putString("type", "deal")
            params.putString("what", deal.merchant?.name ?: "n/a")
        }

        if (campaigns != null) {
            val text = campaigns.category?.text
            if (text != null) {

                params.putString("type", "campaign")
                params.putString("what", text)
            }
        }
        logEventWithParam(EventType.tap_featured_cat_marketplace.name, params)
    }

    /**
     * Writes the same category under both item_category and category_name.
     */
    fun logCategory(item_category: String) {
        val params = Bundle()
        params.putString("item_category", item_category)
        params.putString("category_name", item_category)
        logEventWithParam(EventType.clicks_landing_see_all.name, params)
    }

    fun logCategoryCard(item_category: String) {
        val params = Bundle()
        params.putString("item_category", item_category)
        params.putString("category_name", item_category)
        logEventWithParam(EventType.clicks_landing_see_all_card.name, params)
    }

    fun logOtherCategory(current_keyword: String, target_category: String) {
        val params = Bundle()
        params.putString("CurrentSearch_Keyword", current_keyword)
        params.putString("TargetLabel_Name", target_category)
        logEventWithParam(EventType.click_other_categories.name, params)
    }

    fun logAddFavourite(merchantId: Long) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putLong("merchant_id", merchantId)
        logEventWithParam(EventType.add_to_fav_card.name, params)
    }

    fun logAddFavouriteMerchantPage(merchantId: Long) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putLong("merchant_id", merchantId)
        logEventWithParam(EventType.add_to_fav_merchant_page.name, params)
    }

    /**
     * type is 1 for marketplace searches and 2 for any other search.
     */
    fun logSearch(search_term: String, isMarketplace: Boolean) {
        val params = Bundle()
        params.putString("search_term", search_term)
        params.putInt(
            "type",
            if (isMarketplace) 1
            else 2
        )
        logEventWithParam("search", params)
    }

    /**
     * item_id and name may be null; they are put into the bundle as given.
     */
    fun logClickedOnSearchedItem(item_id: String? = null, name: String?, content_type: String) {
        val params = Bundle()
        params.putString("content_type", content_type)
        params.putString("item_id", item_id)
        params.putString("name", name)
        logEventWithParam("select_content", params)
    }

    /**
     * The event name comes from the caller's EventType, so one method serves several search-tap
     * events.
     */
    fun logTappedOnSearchItem(type: EventType, result: String?) {
        val params = Bundle()
        params.putString("selected_result", result)
        logEventWithParam(type.name, params)
    }

    fun logMarketplaceSearchResult(search_term: String?) {
        val params = Bundle()
        params.putString("search_term", search_term)
        logEventWithParam(EventType.market_search_results.name, params)
    }

    /**
     * The merchant must have a non-null id.
     */
    fun logViewMerchantDealsPage(aMerchant: Merchant) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putLong(
            "merchant_id",
            if (aMerchant.id == 1L)
                0
            else aMerchant.id!!
        )
        params.putString("name", aMerchant.companyName)
        logEventWithParam(EventType.view_merchant_deals.name, params)
    }

    /**
     * Favourite and non-favourite taps go to separate events, and only the non-favourite event
     * carries category_name.
     */
    fun logClickMerchantCardsMarketplace(
        isFavourite: Boolean,
        item_category: String,
        merchantName: String
    ) {
        val params = Bundle()
        params.putString("name", merchantName)
        if (isFavourite == false) {
            params.putString("category_name", item_category)
        }
        if (isFavourite == true) {
            logEventWithParam(EventType.click_fav_Merchant_card_Marketplace.name, params)
        } else {
            logEventWithParam(EventType.click_Nonfav_merchant_card_Marketplace.name, params)
        }
    }

    fun logShare(aDealId: String) {
        val params = Bundle()
        params.putString("content_type", "post purchase share")
        params.putString("item_id", aDealId)
        logEventWithParam("select_content", params)
    }

    fun logShareMerchant(merchantId: Long) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putLong("merchant_id", merchantId)
        logEventWithParam(EventType.tap_shareIcon_Merchant_page.name, params)
    }

    fun logTapKeyword(keyword: String) {
        val params = Bundle()
        params.putString("keyword_name", keyword)
        logEventWithParam(EventType.tap_keyword_tag.name, params)
    }

    /**
     * Sends add_to_cart for one unit. Price and totalValue come from the caller, and quantity is
     * fixed at 1. The bonus fields follow the same rules as in the checkout events below. The deal
     * must have a non-null id and merchant id.
     */
    fun logAddToCard(deal: Deal, totalValue: Int, price: Double) {
        val params = Bundle()
        params.putDouble("price", price)
        params.putInt("value", totalValue)
        params.putString("currency", "cad")
        params.putInt("quantity", 1)

        if (deal.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(
                "discount_bonus_type",
                BonusValueType.valueOf(deal.bonusValType!!).ordinal
            )
            params.putLong(
                "discount_bonus_value",
                if ((deal.bonusValType == BonusValueType.PercentageOff.name))
                    deal.bonusVal!!
                else
                    deal.bonusVal!!.div(100)
            )
        }

        params.putString(
            "item_id",
            if (deal.id == 1L && deal.id == null)
                "0"
            else
                deal.id!!.toString()
        )

        params.putLong(
            "merchant_id",
            if (deal.merchant?.id == 1L)
                0
            else
                deal.merchant?.id!!
        )

        params.putString("name", deal.merchant?.name ?: "n/a")
        logEventWithParam(EventType.add_to_cart.toString(), params)
    }

    /**
     * dealId must be non-null, because the !! throws before anything is sent.
     */
    fun logCheckOutQuantityChange(dealId: Long?, quantity: Int) {
        val params = Bundle()
        params.putString("item_id", dealId!!.toString())
        params.putInt("quantity", quantity)
        logEventWithParam(EventType.checkout_quantity_change.toString(), params)
    }

    /**
     * payment_method holds the number from getPaymentTypeId, which is 0 for brands it does not
     * know.
     */
    fun logAddPaymentInfo(paymentBrand: String) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putInt("payment_method", getPaymentTypeId(paymentBrand))
        logEventWithParam("add_payment_info", params)
    }

    fun logChangePaymentInfo(paymentBrand: String) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putInt("payment_method", getPaymentTypeId(paymentBrand))
        logEventWithParam(EventType.change_payment_info.name, params)
    }

    /**
     * A null or -1 deal id is sent as "0".
     */
    fun logLeaveCheckOut(dealId: Long?) {
        val params = Bundle()
        params.putString("item_id", if (dealId == null || dealId == -1L) "0" else dealId.toString())
        logEventWithParam(EventType.leave_checkout.name, params)
    }

    /**
     * The event name comes from the caller, and item_id follows the same rule as logLeaveCheckOut,
     * where null or -1 becomes "0".
     */
    fun logCheckOutEvent(event: EventType, dealId: Long?) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId!! != 1L)
                Prefs.userId!! else 0
        )
        params.putString("item_id", if (dealId == null || dealId == -1L) "0" else dealId.toString())

        logEventWithParam(event.toString(), params)
    }

    /**
     * Sends the checkout parameters for a failed order, plus error_code (0 when null) and text
     * ("n/a" when null). The deal and its id must be non-null.
     */
    fun logCheckOutError(
        orderId: String?,
        deal: Deal?,
        quantity: Int,
        errorCode: Int?,
        errorText: String?
    ) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId!! != 1L)
                Prefs.userId!! else 0
        )
        params.putString("transaction_id", orderId ?: "0")
        params.putString(
            "item_id",
            if (deal?.id == 1L && deal?.id == null)
                "0"
            else
                deal?.id!!.toString()

        )

        // Any exception from the deal's calculation or from the conversion gives 0.0, so a failed
        // price calculation never stops the event from being sent.
        val priceWithTax = try {
            deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }
        val value = try {
            deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }

        params.putDouble("price", priceWithTax)
        params.putDouble("value", value)


        params.putString("currency", "cad")
        params.putInt("quantity", quantity)

        // Example: a non-percentage bonus stored as 550 is sent as 5, because integer division
        // drops the remainder, while a PercentageOff value of 20 stays 20. valueOf throws if the
        // stored type names no BonusValueType constant.
        if (deal!!.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(
                "discount_bonus_type",
                BonusValueType.valueOf(deal.bonusValType!!).ordinal
            )
            params.putLong(
                "discount_bonus_value",
                if ((deal.bonusValType == BonusValueType.PercentageOff.name))
                    deal.bonusVal!!
                else
                    deal.bonusVal!!.div(100)
            )
        }
        params.putInt("error_code", errorCode ?: 0)
        params.putString("text", errorText ?: "n/a")
        logEventWithParam(EventType.checkout_error.toString(), params)
    }

    /**
     * timestamp is the device clock in milliseconds at the moment of logging.
     */
    fun logWeeklyLimitReachedError() {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId!! != 1L)
                Prefs.userId!! else 0
        )
        params.putLong("timestamp", System.currentTimeMillis())
        logEventWithParam(EventType.weekly_limit_reached_popup.name, params)
    }

    /**
     * Has the same name and arguments as FacebookAnalytics.logBeginCheckout, but sends its bundle
     * to Firebase as begin_checkout. It needs a non-null deal, deal id and merchant id.
     */
    fun logBeginCheckout(orderId: String?, deal: Deal?, quantity: Int) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("transaction_id", orderId ?: "0")
        params.putString(
            "item_id",
            if (deal?.id == 1L && deal?.id == null)
                "0"
            else
                deal?.id!!.toString()

        )

        val priceWithTax = try {
            deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }
        val value = try {
            deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }

        params.putDouble("price", priceWithTax)
        params.putDouble("value", value)
        params.putString("currency", "cad")
        params.putInt("quantity", quantity)

        if (deal!!.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(
                "discount_bonus_type",
                BonusValueType.valueOf(deal.bonusValType!!).ordinal
            )
            params.putLong(
                "discount_bonus_value",
                if ((deal.bonusValType == BonusValueType.PercentageOff.name))
                    deal.bonusVal!!
                else
                    deal.bonusVal!!.div(100)
            )
        }

        params.putLong(
            "merchant_id",
            if (deal.merchant?.id == 1L)
                0
            else
                deal.merchant?.id!!
        )

        params.putString("name", deal.merchant?.name ?: "n/a")
        logEventWithParam("begin_checkout", params)
    }

    /**
     * Sends category_checkout only when the tracked merchant category equals the checkout category
     * and is non-empty, and renames "Deals Near You" to "NearBy". Both ActiveSession fields are
     * cleared afterwards whether or not anything was sent. For example, both set to "Food" logs
     * "Food", while "Food" against "Travel" logs nothing but still clears both.
     */
    fun logCategoryCheckout() {
        val params = Bundle()
        if (ActiveSession.purchaseTrackingMerchantCategory == ActiveSession.aCheckoutCategoryName) {
            // Two null fields compare equal above, so this check keeps that case from logging.
            if (((ActiveSession.purchaseTrackingMerchantCategory != null) &&
                        (ActiveSession.purchaseTrackingMerchantCategory!!.isNotEmpty()))
            ) {
                params.putString(
                    "category_name",
                    if (ActiveSession.purchaseTrackingMerchantCategory == "Deals Near You")
                        "NearBy"
                    else ActiveSession.purchaseTrackingMerchantCategory
                )
                logEventWithParam(EventType.category_checkout.name, params)
            }
        }
        // Clearing here means each tracked category is reported at most once, and only by the
        // first call after it is set.
        ActiveSession.purchaseTrackingMerchantCategory = null
        ActiveSession.aCheckoutCategoryName = null
    }

    /**
     * Builds the same bundle as logBeginCheckout, with the same requirements, and sends it as
     * ecommerce_purchase.
     */
    fun logEcommercePurchase(orderId: String?, deal: Deal?, quantity: Int) {
        Timber.d("checkItems $orderId")
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("transaction_id", orderId ?: "0")
        params.putString(
            "item_id",
            if (deal?.id == 1L && deal?.id == null)
                "0"
            else
                deal?.id!!.toString()

        )

        val priceWithTax = try {
            deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }
        val value = try {
            deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }

        params.putDouble("price", priceWithTax)
        params.putDouble("value", value)
        params.putString("currency", "cad")
        params.putInt("quantity", quantity)

        if (deal!!.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(
                "discount_bonus_type",
                BonusValueType.valueOf(deal.bonusValType!!).ordinal
            )
            params.putLong(
                "discount_bonus_value",
                if ((deal.bonusValType == BonusValueType.PercentageOff.name))
                    deal.bonusVal!!
                else
                    deal.bonusVal!!.div(100)
            )
        }
        params.putLong(
            "merchant_id",
            if (deal.merchant?.id == 1L)
                0
            else
                deal.merchant?.id!!
        )

        params.putString("name", deal.merchant?.name ?: "n/a")
        logEventWithParam("ecommerce_purchase", params)
    }

    /**
     * Builds the same bundle as logEcommercePurchase and sends it as order_received.
     */
    fun logOrderReceived(orderId: String?, deal: Deal?, quantity: Int) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("transaction_id", orderId ?: "0")
        params.putString(
            "item_id",
            if (deal?.id == 1L && deal?.id == null)
                "0"
            else
                deal?.id!!.toString()

        )

        val priceWithTax = try {
            deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }
        val value = try {
            deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (e: java.lang.Exception) {
            0.0
        }

        params.putDouble("price", priceWithTax)
        params.putDouble("value", value)
        params.putString("currency", "cad")
        params.putInt("quantity", quantity)

        if (deal!!.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(
                "discount_bonus_type",
                BonusValueType.valueOf(deal.bonusValType!!).ordinal
            )
            params.putLong(
                "discount_bonus_value",
                if ((deal.bonusValType == BonusValueType.PercentageOff.name))
                    deal.bonusVal!!
                else
                    deal.bonusVal!!.div(100)
            )
        }

        params.putLong(
            "merchant_id",
            if (deal.merchant?.id == 1L)
                0
            else
                deal.merchant?.id!!
        )

        params.putString("name", deal.merchant?.name ?: "n/a")
        logEventWithParam(EventType.order_received.name, params)
    }

    /**
     * Reports the outcome of a stored order, with status passed through as stored.
     */
    fun logEcommercePurchaseResult(orderHistoryItem: OrderHistoryItem) {
        val params = Bundle()
        params.putLong(
            "user_id", if (Prefs.userId != 1L)
                Prefs.userId else 0
        )
        params.putString("transaction_id", orderHistoryItem.id?.toString() ?: "0")
        // name comes from the first line item's merchant. A non-null items list must not be empty,
        // because first() throws on an empty list.
        params.putString("name", orderHistoryItem.items?.first()?.deal?.merchant?.name ?: "n/a")
        params.putString("status", orderHistoryItem.status)
        logEventWithParam(EventType.ecommerce_purchase_result.name, params)
    }

    /**
     * Sent with no parameters, so unlike most events here it carries no user_id.
     */
    fun logGift() {
        firebaseAnalytics.logEvent(EventType.cta_give_gift.name, null)
    }

    /**
     * Unlike the String overload, which logs select_content, this sends the share event, and
     * dealId must be non-null.
     */
    fun logShare(dealId: Long?) {
        val params = Bundle()
        params.putString("item_id", dealId!!.toString())
        params.putString("content_type", "post purchase share")
        logEventWithParam("share", params)
    }

    /**
     * Records only the first non-null argument, checked in the order name, code, message,
     * statusCode. For example, logError(code = "E1", message = "x") sends just code. With all of
     * them null, the event has an empty bundle.
     */
    fun logError(
        name: String? = null,
        code: String? = null,
        message: String? = null,
        statusCode: Int? = null
    ) {
        val params = Bundle()
        if (name != null) {
            params.putString("name", name)
        } else if (code != null)
            params.putString("code", code)
        else if (message != null)
            params.putString("message", message)
        else if (statusCode != null)
            params.putInt("statusCode", statusCode)

        logEventWithParam(EventType.moola_error.name, params)
    }

    /**
     * Maps a brand name to a number: VISA gives 1, MC 2, AMEX 3, GooglePay 4, and anything else 0.
     * Matching is exact against the enum names, so case matters.
     */
    fun getPaymentTypeId(brand: String): Int {
        return if (brand == CreditCardType.VISA.name)
            1
        else if (brand == CreditCardType.MC.name)
            2
        else if (brand == CreditCardType.AMEX.name)
            3
        else if (brand == PaymentMethodEnum.GooglePay.name)
            4
        else 0

    }


}
