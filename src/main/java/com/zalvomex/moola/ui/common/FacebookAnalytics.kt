/*
 * Sends app events to the Facebook SDK through one AppEventsLogger held by a singleton. init must
 * run before any log call, because the logger is a lateinit field and reading it earlier throws.
 * Plain events carry only a user_id, and a stored id of 1 is sent as 0. The checkout and purchase
 * calls build a fuller bundle from a Deal, with price, value, bonus and merchant fields, and pass
 * the price to the SDK's checkout or purchase call.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.BonusValueType
import com.zalvomex.moolaapi.model.Prefs

import java.math.BigDecimal
import java.util.Currency

import timber.log.Timber

object FacebookAnalytics {

    /**
     * Set only by init and used by every logging call in this object.
     */
    private lateinit var appEventsLogger: AppEventsLogger

    fun init(context: Context) {
        appEventsLogger = AppEventsLogger.newLogger(context)
    }

    /**
     * The event name is the enum constant's name, taken through toString.
     */
    fun log(event: FacebookEventType) {
        val params = Bundle()
        params.putLong("user_id", if (Prefs.userId != 1L) Prefs.userId else 0L)
        logEventWithParam(event.toString(), params)
    }

    fun log(event: String) {
        val params = Bundle()
        params.putLong("user_id", if (Prefs.userId != 1L) Prefs.userId else 0L)
        logEventWithParam(event, params)
    }

    private fun logEventWithParam(event: String, params: Bundle) {
        // Events are only sent from the production build
        if ("prod" == "prod") {
            appEventsLogger.logEvent(event, params)
        }
    }

    /**
     * The deal must be non-null with a non-null id and merchant id, because the !! operators throw
     * otherwise. Price and value are computed from the deal for the given quantity and fall back
     * to 0.0 when the calculation or its conversion to Double throws.
     */
    fun logBeginCheckout(orderId: String?, deal: Deal?, quantity: Int) {
        val params = Bundle()
        params.putLong("user_id", if (Prefs.userId != 1L) Prefs.userId else 0L)
        params.putString("fb_order_id", orderId ?: "0")
        params.putString("fb_content_id", deal?.id!!.toString())
        var price = 0.0
        var value = 0.0
        try {
            price = deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (ignored: Exception) { }
        try {
            value =  deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (ignored: Exception) { }
        params.putDouble("price", price)

        params.putDouble("value", value)
        params.putString("fb_currency", "CAD")
        params.putInt("fb_num_items", quantity)
        // Bonus fields are added whenever the type is not NoBonus. valueOf needs the stored name
        // to match a BonusValueType constant or it throws. A PercentageOff bonus is sent as
        // stored; any other type is divided by 100 with integer division, so 1550 becomes 15.
        if (deal?.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(DISCOUNT_BONUS_TYPE, BonusValueType.valueOf(deal!!.bonusValType!!).ordinal)
            params.putLong(DISCOUNT_BONUS_VALUE, if (deal.bonusValType == BonusValueType.PercentageOff.name) deal.bonusVal!! else deal.bonusVal!! / 100)
        }

        // A merchant id of 1 is reported as 0, the same mapping used for user_id.
        params.putLong(MERCHANT_ID, if (deal?.merchant?.id == 1L) 0L else deal?.merchant?.id!!)
        // name falls back to "n/a" when the merchant or its name is null.
        params.putString(NAME, if (deal?.merchant?.name == null) "n/a" else deal.merchant?.name)
        if ("prod" == "prod") {
            // The price is also passed as the event's value to sum.
            appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, params)
        }
    }


    /**
     * Builds the same bundle as logBeginCheckout, with the same requirements on the deal, but
     * reports it through logPurchase with the price as the purchase amount.
     */
    fun logEcommercePurchase(orderId: String?, deal: Deal?, quantity: Int) {
        Timber.d("checkItems $orderId")
        val params = Bundle()
        params.putLong("user_id", if (Prefs.userId != 1L) Prefs.userId else 0L)
        params.putString("fb_order_id", orderId ?: "0")
        params.putString("fb_content_id", deal?.id!!.toString())
        var price = 0.0
        var value = 0.0
        try {
            price = deal!!.getPriceInTwoDecimalPlaces(quantity).toDouble()
        } catch (ignored: Exception) { }
        try {
            value =  deal!!.getValueInTwoDecimalPlaces(quantity).toDouble()
        } catch (ignored: Exception) { }
        params.putDouble("price", price)

        params.putDouble("value", value)
        params.putString("fb_currency", "CAD")
        params.putInt("fb_num_items", quantity)
        if (deal?.bonusValType != BonusValueType.NoBonus.name) {
            params.putInt(DISCOUNT_BONUS_TYPE, BonusValueType.valueOf(deal!!.bonusValType!!).ordinal)
            params.putLong(DISCOUNT_BONUS_VALUE, if (deal.bonusValType == BonusValueType.PercentageOff.name) deal.bonusVal!! else deal.bonusVal!! / 100)
        }

        params.putLong(MERCHANT_ID, if (deal?.merchant?.id == 1L) 0L else deal?.merchant?.id!!)
        params.putString(NAME, if (deal?.merchant?.name == null) "n/a" else deal.merchant?.name)
        if ("prod" == "prod") {
            // BigDecimal.valueOf goes through the Double's string form, so 12.5 is passed as 12.5
            // rather than as its exact binary expansion.
            appEventsLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"), params)
        }
    }
}
