/*
 * Builds order requests and reports the outcome of placing one through callback properties that
 * the screen assigns. One builder reads the current checkout from ActiveSession; the other
 * rebuilds a request from a stored OrderHistoryItem, always paying with BTC. callApiToPlaceOrder
 * sends a built request and routes the success, error or exception outcome to newOrderPlaced or
 * placeNewOrderError. handleOrderErrorShowDialog turns a server Reason into a dialog whose button
 * triggers one of the navigation callbacks.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.text.format.DateUtils
import android.widget.Button
import androidx.lifecycle.AndroidViewModel
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.common.decryptString
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.GiftInfo
import com.zalvomex.moolaapi.model.OrderItem
import com.zalvomex.moolaapi.model.OrderRequest
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.Recipient
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.Reason
import com.zalvomex.moolaapi.net.callApi
import timber.log.Timber

/**
 * Holds no order state of its own. All inputs come from ActiveSession, Prefs, an OrderHistoryItem
 * or the arguments, and all outputs go through the callback properties below.
 */
class OrderViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Each callback defaults to a no-op, so an outcome is silently dropped unless the screen
     * assigns it before the matching method runs.
     */
    var newOrderPlaced: (OrderHistoryItem?) -> Unit = {}
    /**
     * Arguments are the error code, the parsed error body, the payment method token and the
     * quantity from the request. Both are null when an exception was thrown, because no response
     * was received.
     */
    var placeNewOrderError: (Int?, ApiErrorResponse?, String?, Int) -> Unit =
        { code: Int?, apiErrorResponse: ApiErrorResponse?, paymentMethodToken: String?, quantity: Int -> }
    /**
     * Receives the dialog built in handleOrderErrorShowDialog. The view model only builds the
     * dialog, so presenting it is left to this callback.
     */
    var showApiErrorDialog: (Dialog) -> Unit = {}
    var navStayCurrentPage: () -> Unit = {}
    var navToPreviousPage: () -> Unit = {}
    var navToMarketPlacePage: () -> Unit = {}
    var navToMyOrdersPage: () -> Unit = {}

    /**
     * Builds a request from the live checkout session, with the payment type and token passed in.
     * It throws if the session has no buyer, or if the deal lacks an id or face value.
     */
    fun prepareOrderRequest(
        context: Context,
        quantityOfItem: Int,
        pmId: String?,
        paymentMethodEnum: String,
        promoCode: String?
    ): OrderRequest {

        // Precondition: a buyer must already be in ActiveSession, otherwise the !! throws before
        // anything is built.
        val aBuyer: Buyer = ActiveSession.aBuyer!!
        var aRecipient: Recipient? = ActiveSession.aRecipient

        // Without a recipient in the session, the buyer becomes the recipient
        if (null == aRecipient) {
            aRecipient =
                Recipient(
                    "${aBuyer.firstName ?: ""} ${aBuyer.lastName ?: ""}".trim(),
                    aBuyer.email
                )
        }

        // A sender nickname set in the session takes priority. Otherwise one is derived from the
        // buyer.
        val from = ActiveSession.from ?: CheckoutUtils.getSenderNicknameFromBuyerObject()
        var listOfOrderItems: MutableList<OrderItem>? = null
        var aGiftInfo: GiftInfo? = null

        // Compose the GiftInfo object if the user chose to send a gift to a recipient
        if (ActiveSession.isGift && ActiveSession.aRecipient?.allFieldsAreNull() == false) {
            // Gift info is built only when the session is marked as a gift and the recipient has
            // at least one non-null field. In that case deliveryDate must be set, or the !! below
            // throws.
            Timber.d("GiftInfo ${ActiveSession.from} $from ${ActiveSession.personalMsg}")
            // A delivery date of today is sent as null
            val dateOfDelivery =
                if (DateUtils.isToday(ActiveSession.deliveryDate!!.timeInMillis)) null else ActiveSession.deliveryDate!!.timeInMillis
            aGiftInfo = GiftInfo(
                buyerNickname = from,
                message = ActiveSession.personalMsg,
                dateDelivery = dateOfDelivery
            )
        }

        // An order item is created only when the deal has both an id and a face value. Without it,
        // the items check in the return statement throws.
        ActiveSession.aDeal?.let {
            val id = it.id
            val faceVal = it.faceVal
            if (null != id && null != faceVal) {
                listOfOrderItems =
                    mutableListOf(OrderItem(id, aRecipient, faceVal, quantityOfItem))
            }
        }

        // Device info sent along with the order
        val deviceInfo = AppUtils.getDeviceInfo(context)

        Timber.d("prepareOrderRequest ${ActiveSession.aRecipient?.allFieldsAreNull()?.not() == true}")
        Timber.d("prepareOrderRequest ${aBuyer.phoneCountryCode}")
        val riskifiedToken = Prefs.riskifiedToken
        val deviceID = RiskifiedUtils.getDeviceId()

        // isGift is derived from the recipient alone, not from ActiveSession.isGift. A filled
        // recipient with isGift false therefore sends isGift true and a null giftInfo.
        return OrderRequest(
            buyer = aBuyer,
            paymentMethodType = paymentMethodEnum,
            riskifiedCartToken = riskifiedToken,
            riskifiedDeviceId = deviceID,
            paymentMethodToken = pmId,
            isGift = ActiveSession.aRecipient?.allFieldsAreNull()?.not() == true,
            giftInfo = aGiftInfo,
            items = listOfOrderItems
                ?: throw UninitializedPropertyAccessException("lateinit property listOfOrderItems has not been initialized"),
            deviceInfo = deviceInfo,
            promoCode = promoCode
        )
    }

    /**
     * Rebuilds a request from a past order, using only the first stored item. The payment type is
     * fixed to BTC and no payment token is sent.
     */
    fun prepareOrderRequest(context: Context, orderHistoryItem: OrderHistoryItem): OrderRequest {

        // When the history item has a buyer, this is that same object, so the decrypted email and
        // phone below are written back into orderHistoryItem.buyer.
        val aBuyer = orderHistoryItem.buyer ?: Buyer()

        // Email and phone number are stored encrypted, so they need to be decrypted
        // before using them in the request
        aBuyer.email = aBuyer.email?.decryptString
        aBuyer.phoneNumber = aBuyer.phoneNumber?.decryptString

        // If activeSession.aRecipient is available, we use that instead of the buyer object.
        var aRecipient: Recipient? = ActiveSession.aRecipient
        // A recipient in the current session overrides the past order's recipient. Otherwise the
        // buyer's trimmed full name and email are used.
        if (null == aRecipient) {
            aRecipient =
                Recipient(
                    "${aBuyer.firstName ?: ""} ${aBuyer.lastName ?: ""}".trim(),
                    aBuyer.email
                )
        }
        var aGiftInfo: GiftInfo? = null

        // A stored delivery date that falls today is sent as null, like in the session-based
        // builder. A past or future date is kept as is.
        orderHistoryItem.giftInfo?.let {

            val dateToShowDelivery = it.dateDelivery?.let { date ->
                if (DateUtils.isToday(date)) null else date
            }

            aGiftInfo =
                GiftInfo(
                    buyerNickname = it.buyerNickname,
                    message = it.message,
                    dateDelivery = dateToShowDelivery
                )
        }

        // With an empty or null items list, the quantity defaults to 1 and the face value to 0.
        // With items present, a null quantity later falls back to 1 and a null face value to 0.
        val quantityOfItem =
            if (orderHistoryItem.items.isNullOrEmpty().not()) orderHistoryItem.items?.getOrNull(0)?.quantity else 1

        val faceValueInCents =
            if (orderHistoryItem.items.isNullOrEmpty().not()) orderHistoryItem.items?.getOrNull(0)?.faceValueInCents else 0L


        var listOfOrderItems: MutableList<OrderItem>? = null

        // The first item's deal id is required. When it is missing, listOfOrderItems stays null
        // and the return statement throws.
        if (orderHistoryItem.items?.firstOrNull()?.deal?.id != null) {
            listOfOrderItems =
                mutableListOf(
                    OrderItem(
                        orderHistoryItem.items?.firstOrNull()?.deal?.id!!,
                        aRecipient,
                        faceValueInCents ?: 0L,
                        quantityOfItem ?: 1
                    )
                )
        }

        // Device info sent along with the order
        val deviceInfo = AppUtils.getDeviceInfo(context)

        val riskifiedToken = Prefs.riskifiedToken
        val deviceID = RiskifiedUtils.getDeviceId()
        val paymentChoice = PaymentMethodEnum.BTC.name

        // isGift here is true exactly when the past order carried gift info.
        return OrderRequest(
            buyer = aBuyer,
            paymentMethodType = paymentChoice,
            riskifiedCartToken = riskifiedToken,
            riskifiedDeviceId = deviceID,
            paymentMethodToken = null,
            isGift = aGiftInfo != null,
            giftInfo = aGiftInfo,
            items = listOfOrderItems
                ?: throw UninitializedPropertyAccessException("lateinit property listOfOrderItems has not been initialized"),
            deviceInfo = deviceInfo
        )
    }

    /**
     * Places the order and reports the result through the callbacks.
     */
    fun callApiToPlaceOrder(
        circleProgress: Dialog,
        request: OrderRequest,
        context: Context
    ) {
        // The last lambda sends the request with the stored access token. Prefs.accessToken is
        // read when that lambda runs, not when callApiToPlaceOrder is called.
        callApi(
            { orderResponse ->
                Timber.d("callApiToPlaceOrder $orderResponse")
                // The response is passed to the screen unchanged.
                newOrderPlaced(orderResponse)
            },
            { errorCode, errorBody ->
                Timber.d("callApiToPlaceOrder onError $errorBody")
                // The payment token and quantity from the request go back with the error. When the
                // request has no items, the quantity reported is 1.
                placeNewOrderError(
                    errorCode,
                    errorBody,
                    request.paymentMethodToken,
                    request.items.firstOrNull()?.quantity ?: 1 // default to buying one
                )
            },
            { exception ->
                exception.printStackTrace()
                // Exceptions are logged and reported as an error without a code or body, so the
                // screen learns that the order was not placed.
                Timber.e("callApiToPlaceOrder onException $exception")
                placeNewOrderError(
                    null,
                    null,
                    request.paymentMethodToken,
                    request.items.firstOrNull()?.quantity ?: 1 // default to buying one
                )
            },
            {},
            {},
            true,
            AppUtils.isNetworkConnected(context),
            riskifiedLog = true,
            circleProgress,
            DialogUtils.showServiceUnavailableDialog(context),
            DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            DialogUtils.showConnectivityDialog(context),
            { placeOrderAsync(accessToken = Prefs.accessToken, request = request) }
        )
    }

    /**
     * Shows a dialog for an order error. Its button navigates depending on the error code:
     * 0 stays on the current page, 1 goes back to the previous page.
     *
     * @param reason Reason
     */
    fun handleOrderErrorShowDialog(
        context: Context,
        reason: Reason?
    ) {
        // The message is filled in by each branch below, while the when expression itself yields
        // the title.
        var message: String? = null
        // Defaults to 1, so most errors send the user to the previous page. Example: "InvalidDeal"
        // keeps 1 and goes back, while "DealsQuantityNotEnough" sets 0 and stays.
        var dialogAction = 1
        val title: String? = when (reason?.errorCode) {
            "InventoryItemOutOfStock" -> {
                message = context.getString(R.string.error_inventory_out_of_stock_message)
                context.getString(R.string.error_inventory_out_of_stock_title)
            }
            "InactiveDeal" -> {
                message = context.getString(R.string.error_inactive_deal_message)
                context.getString(R.string.error_inactive_deal_title)
            }
            "DealPurchaseLimitReached" -> {
                // Shows the server's own message instead of a string resource.
                message = reason.message
                dialogAction = 0
                context.getString(R.string.error_deal_purchase_limit_reach_title)
            }
            "FailedToGenerateInvoice" -> {
                message = context.getString(R.string.error_failed_to_generate_invoice_message)
                context.getString(R.string.error_failed_to_generate_invoice_title)
            }
            "DealsQuantityNotEnough" -> {
                message = context.getString(R.string.error_deal_quantity_not_enough_message)
                dialogAction = 0
                context.getString(R.string.error_deal_quantity_not_enough_title)
            }
            "InvalidDeal" -> {
                message = context.getString(R.string.error_invalid_deal_message)
                context.getString(R.string.error_invalid_deal_title)
            }
            "OpenOrdersLimitReachedError" -> {
                message = context.getString(R.string.error_open_orders_limit_reached_message)
                context.getString(R.string.error_open_orders_limit_reached_title)
            }
            "MonthlyPurchaseLimitExceededError" -> {
                message = context.getString(R.string.error_monthly_purchase_limit_reach_message)
                context.getString(R.string.error_monthly_purchase_limit_reach_title)
            }
            "WeeklyPurchaseLimitExceededError" -> {
                // Only this error code is logged to analytics before the dialog is shown.
                GoogleAnalytics.logWeeklyLimitReachedError()
                dialogAction = 0
                message = context.getString(R.string.error_weekly_purchase_limit_reach_message)
                context.getString(R.string.error_weekly_purchase_limit_reach_title)
            }
            else -> {
                // Unknown or missing codes get a generic title. A null reason also leaves the
                // message null.
                message = reason?.message
                context.getString(R.string.purchase_order_error_title)
            }
        }

        val errorDialog =
            DialogUtils.showOneButtonDialogWithText(
                context,
                title,
                message
            )
                .apply {
                    // Dismisses the dialog first, then runs the navigation callback chosen by
                    // dialogAction.
                    findViewById<Button>(R.id.btn_ok).setOnClickListener {
                        this.dismiss()
                        when (dialogAction) {
                            0 -> navStayCurrentPage()
                            1 -> navToPreviousPage()
                            2 -> navToMarketPlacePage()
                            3 -> navToMyOrdersPage()
                        }
                    }
                    // Not cancelable, so the OK button is the only way to close the dialog, and a
                    // navigation callback always runs.
                    setCancelable(false)
                }
        // The dialog is handed to the screen rather than shown here.
        showApiErrorDialog(errorDialog)
    }
}
