/*
 * Holds a single process-wide set of mutable fields for the card being added or edited, the
 * selected deal, checkout and gifting choices, and order-history paging, which screens read and
 * write directly. Because it is an object, every caller shares the same values until someone
 * assigns or resets them. Four reset methods clear different subsets: a full card reset, a card
 * reset that keeps the merchant identity, a staged-image reset and a recipient/payment reset.
 * Fields outside those subsets, such as type, isInvoice, the navigation flags and the promo queue,
 * keep their values until assigned.
 */
package com.zalvomex.moola.model

import android.annotation.SuppressLint
import android.graphics.Bitmap

import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.CardDesigns
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.Recipient

import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

/**
 * The annotation silences lint's static-field check for this object, which keeps Bitmap references
 * until the reset methods set them to null.
 */
@SuppressLint("StaticFieldLeak")
object ActiveSession {

    // Card Variables
    var cardName: String = ""
    var merchantId: Long? = null
    var customMerchantId: String? = null
    var barcode: String = ""
    var barcodeFormat: String? = null
    var displayCard: String? = null
    var pincode: String? = null
    var logoUrl: String? = null
    var frontImgId: Long? = null
    var backImgId: Long? = null
    var frontBmp: Bitmap? = null
    var backBmp: Bitmap? = null
    var dealId: Long? = null
    /**
     * Defaults to "Moola"; no reset method here restores it, so a value set for one card carries
     * over to the next.
     */
    var type: String? = "Moola"
    var frontImgPath: String? = null
    var backImgPath: String? = null
    var frontImgUrl: String? = null
    var backImgUrl: String? = null
    var dateExpired: String? = null
    /**
     * Stamped once when the object is first initialized; reset and resetForManualEntry re-stamp it
     * with the current time instead of nulling it.
     */
    var dateCreated: Long? = System.currentTimeMillis()
    /**
     * Starts true, and resetRecipientInformation sets it back to true; reset leaves it alone.
     */
    var isGift = true
    var isInvoice = true
    var selectedCardDesign: CardDesigns? = null
    var cardDesignPosition: Int = 0
    var notes: String? = null
    var balanceInCents: Int? = null
    var btcCountdownMinutes:Int = 30
    var imageChanged = false
    var checkBalanceTimeStamp: HashMap<Long,Long> = HashMap()

    /**
     * First-in, first-out queue backed by LinkedList; none of the reset methods empty it, so
     * entries survive a card reset.
     */
    var promoCodeApplyQueue: Queue<Long> = LinkedList()

    var showWallet = false
    var goMarketplace = false
    var shouldShowLocationPermissionPopup = false
    var inForeground = false
    var fromDeepLink = false

    var needToReloadDeals = false
    var marketplaceInitialized = false
    var needToLoadNearByDeals = false
    var bringToSettingPage = false
    var marketplaceViewCreated = false
    var marketplaceAppearCount = 0

    // Used to change image
    var frontBmpToChange: Bitmap? = null
    /**
     * These staged front-image fields are kept apart from frontImgId and the other current front
     * fields; resetToChangeValues clears only this staged set, while reset and resetForManualEntry
     * clear both sets.
     */
    var frontImgIdToChange: Long? = null
    var frontImgTypeToChange: String? = null
    var frontImgPathToChange: String? = null
    var frontImgUrlToChange: String? = null
    /**
     * Cleared by reset and resetForManualEntry but not by resetToChangeValues.
     */
    var cardId: Long? = null

    var supportedPaymentMethodsAndCreditCard: List<String>? = null

    // Marketplace Deals Object
    var aDeal: Deal? = null
    var aCheckoutCategoryName:String? = null

    /**
     * Exact, case-sensitive comparison: type "User" gives true, while "Moola", "user" or null give
     * false.
     */
    fun isCustomImage() = (type == "User")

    // Moola Checkout

    var aBuyer: Buyer? = null
    var aMoolaPaymentMethod: MoolaPaymentMethod? = null
    var aMoolaCreditCard: MoolaPaymentMethod? = null

    var isGiftingEnabled: Boolean = false
    var aRecipient: Recipient? = null
    var from: String? = null
    var personalMsg: String? = null
    var deliveryDate: Calendar? = null

    // Moola Transaction Result
    var orderId: Long = 0

    // Order History
    var aOrderHistoryTotalCount: Int = 0
    var aCurrentOrderHistoryPage: Int = 0
    var aOrderHistoryItem: OrderHistoryItem? = null

    var purchaseTrackingMerchantCategory: String? = null

    fun resetDealObject() {
        aDeal = null
    }

    /**
     * Drops the recipient, message, sender and both payment selections; deliveryDate and
     * isGiftingEnabled keep their values.
     */
    fun resetRecipientInformation() {
        isGift = true
        aRecipient = null
        personalMsg = null
        from = null
        aMoolaCreditCard = null
        aMoolaPaymentMethod = null
    }

    fun resetToChangeValues() {
        frontBmpToChange = null
        frontImgIdToChange = null
        frontImgTypeToChange = null
        frontImgPathToChange = null
        frontImgUrlToChange = null
    }

    /**
     * Returns every card field to its declared default, including the staged image fields and
     * cardId; type, isGift, isInvoice, checkBalanceTimeStamp and the flags are not touched.
     */
    fun reset() {
        cardName = ""
        merchantId = null
        customMerchantId = null
        barcodeFormat = null
        barcode = ""
        displayCard = null
        pincode = null
        logoUrl = null
        frontImgId = null
        backImgId = null
        frontBmp = null
        backBmp = null
        dealId = null
        frontImgPath = null
        backImgPath = null
        frontImgUrl = null
        backImgUrl = null
        dateExpired = null
        dateCreated = System.currentTimeMillis()
        selectedCardDesign = null
        cardDesignPosition = 0
        notes = null
        balanceInCents = null
        imageChanged = false
        frontBmpToChange = null
        frontImgIdToChange = null
        frontImgTypeToChange = null
        frontImgPathToChange = null
        frontImgUrlToChange = null
        cardId = null
    }

    /**
     * Clears the same fields as reset apart from the ones kept, so a following manual entry starts
     * with those five already filled.
     */
    fun resetForManualEntry() {
        // Not reset -> cardName, merchantId, customMerchantId, barcodeFormat, logoUrl

        barcode = ""
        displayCard = null
        pincode = null
        frontImgId = null
        backImgId = null
        frontBmp = null
        backBmp = null
        dealId = null
        frontImgPath = null
        backImgPath = null
        frontImgUrl = null
        backImgUrl = null
        dateExpired = null
        dateCreated = System.currentTimeMillis()
        selectedCardDesign = null
        cardDesignPosition = 0
        notes = null
        balanceInCents = null
        imageChanged = false
        frontBmpToChange = null
        frontImgIdToChange = null
        frontImgTypeToChange = null
        frontImgPathToChange = null
        frontImgUrlToChange = null
        cardId = null
    }

}
