/*
 * Fetches the user's orders through callApi, stores them in OrderHistoryBox and ProcessingCardBox,
 * and reports the results to the UI through LiveData and callback lambdas that the UI assigns. A
 * paged load on page 0 clears the cache. Later pages merge into it, and every path ends by
 * reporting the cached count so the caller can stop loading. checkOrder polls processing orders by
 * id and hands delivered ones back through updateOrderHistoryNeeded. Shared state lives in Prefs
 * (token, saved amount, rate-app flags) and ActiveSession (total order count), and several calls
 * also set analytics user properties.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.FacebookAnalytics
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.SpendSegmentRange
import com.zalvomex.moola.ui.common.UserProperty
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.OrderHistoryBox
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.database.ProcessingCard
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.ChangeGiftRequest
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi

import java.util.concurrent.TimeUnit

import timber.log.Timber

class OrderHistoryViewModel(val app: Application) : AndroidViewModel(app) {

    var orderHistoryData = MutableLiveData<List<OrderHistoryItem>>()
    /**
     * Receives the number of cached orders after every paged or by-id load, including failed paged
     * loads. It stays a no-op until the UI assigns it.
     */
    var loadOrderHistoryData: (Int) -> Unit = {}
    var orderHistoryItemForDetail = MutableLiveData<OrderHistoryItem>()
    var changeGiftRequest = MutableLiveData<Boolean>()
    /**
     * Called with true only by loadOrderHistoryToOrderHistoryBoxByIds when asked to, which happens
     * after a successful gift change.
     */
    var changeGiftData: (Boolean) -> Unit = {}
    /**
     * Receives the fetched order, or null on a null response, error, exception or timeout. It is
     * called only when triggerLoadOrderHistoryItem is true.
     */
    var loadOrderHistoryItem: (OrderHistoryItem?) -> Unit = {}
    /**
     * Receives the ids of orders that checkOrder found Delivered; the list can be empty.
     */
    var updateOrderHistoryNeeded: (List<Long>) -> Unit = {}

    /**
     * On a null response, error, exception or timeout, nothing is posted to orderHistoryData, but
     * loadOrderHistoryData still gets the current cached size.
     */
    fun loadOrderHistoryToOrderHistoryBoxByPage(context: Context, page: Int) {
        callApi(onSuccess = { it ->
            it?.let {
                // Only the first page resets the cache, so a refresh drops stale orders while
                // later pages add to what is there.
                if (page == 0) OrderHistoryBox.removeAllOrderHistoryFromBox()
                OrderHistoryBox.putOrderHistoryInOrderHistoryBox(it.orders)
                // The page's total tells the scroll listener whether more pages remain.
                ActiveSession.aOrderHistoryTotalCount = it.totalCount
                logUserProperty()
                // Show the rate app prompt only if the last request was over 12 hours ago
                if (page == 0) {
                    // The check is strict. If the last check was 13 hours ago and the box says to
                    // rate, the flag becomes true; at exactly 12 hours it becomes false. The flag
                    // is recomputed only on page 0.
                    Prefs.showRateApp =
                        OrderHistoryBox.checkOrderHistoryShouldShowRate() && System.currentTimeMillis() - Prefs.lastRateAppRequestCheck > TimeUnit.HOURS.toMillis(
                            12
                        )
                }
                // Reads the whole box rather than just this page, so the posted list and count
                // cover every page loaded so far.
                val listOfOrderHistory = OrderHistoryBox.getOrderHistoryFromOrderHistoryBox()
                orderHistoryData.postValue(listOfOrderHistory)
                loadOrderHistoryData.invoke(listOfOrderHistory.size)
            } ?: postLoadOrderHistoryData()
        }, onError = { _, _ -> postLoadOrderHistoryData() }, onException = { postLoadOrderHistoryData() },
            onTimeout = { postLoadOrderHistoryData() }, apiMethod = {
            getOrdersByPageAsync(accessToken = Prefs.accessToken, page = page)
        }, isInternetConnected = AppUtils.isNetworkConnected(context), showProgressBar = false
        )
    }

    /**
     * Reports the count without posting the list, so observers of orderHistoryData keep their last
     * value.
     */
    private fun postLoadOrderHistoryData() {
        val listOfOrderHistory = OrderHistoryBox.getOrderHistoryFromOrderHistoryBox()
        loadOrderHistoryData.invoke(listOfOrderHistory.size)
    }

    /**
     * Takes whole currency units; loadOrderSummary divides cents by 100. For example, 200 maps to
     * low_spenders and 201 to medium_spenders, and zero or a negative amount maps to no_spend.
     * Every Int falls in exactly one branch.
     */
    private fun logTotalPurchaseAmount(totalPurchaseAmount: Int) {
        if (totalPurchaseAmount < 1) GoogleAnalytics.logUserProperties(
            UserProperty.spend_segment.name,
            SpendSegmentRange.no_spend.name
        )
        else if (1 <= totalPurchaseAmount && 200 >= totalPurchaseAmount) GoogleAnalytics.logUserProperties(
            UserProperty.spend_segment.name,
            SpendSegmentRange.low_spenders.name
        )
        else if (201 <= totalPurchaseAmount && 750 >= totalPurchaseAmount) GoogleAnalytics.logUserProperties(
            UserProperty.spend_segment.name,
            SpendSegmentRange.medium_spenders.name
        )
        else if (751 <= totalPurchaseAmount && 1500 >= totalPurchaseAmount) GoogleAnalytics.logUserProperties(
            UserProperty.spend_segment.name,
            SpendSegmentRange.big_spenders.name
        )
        else if (totalPurchaseAmount > 1500) GoogleAnalytics.logUserProperties(
            UserProperty.spend_segment.name,
            SpendSegmentRange.super_spender.name
        )
    }

    /**
     * A false check passes null rather than "no" as the property value.
     */
    private fun logUserProperty() {
        GoogleAnalytics.logUserProperties(
            UserProperty.bitcoin_user.name,
            if (OrderHistoryBox.checkIsBitcoinUser()) "yes" else null
        )
        GoogleAnalytics.logUserProperties(
            UserProperty.gift_sender.name,
            if (OrderHistoryBox.checkIsGiftSender()) "yes" else null
        )
    }

    /**
     * The fetched order is only forwarded through loadOrderHistoryItem; it is not written to
     * OrderHistoryBox.
     */
    fun loadOrderHistoryFromOrderId(
        orderId: String,
        context: Context,
        triggerLoadOrderHistoryItem: Boolean
    ) {
        callApi(
            onSuccess = { it ->
                Timber.d("loadOrderHistoryItemFromOrderId $it")
                if (triggerLoadOrderHistoryItem) it?.let {
                    loadOrderHistoryItem(it)
                } ?: loadOrderHistoryItem(null)
            }, onError = { _, _ ->
                Timber.d("loadOrderHistoryItemFromOrderId onError")
                if (triggerLoadOrderHistoryItem) loadOrderHistoryItem(null)
            }, onException = {
                Timber.d("loadOrderHistoryItemFromOrderId onException $it")
                if (triggerLoadOrderHistoryItem) loadOrderHistoryItem(null)
            }, onTimeout = {
                if (triggerLoadOrderHistoryItem) loadOrderHistoryItem(null)
            }, apiMethod = {
                getOrderHistoryByIdAsync(
                    accessToken = Prefs.accessToken,
                    id = orderId
                )
            }, isInternetConnected = AppUtils.isNetworkConnected(context), showProgressBar = false
        )
    }

    /**
     * Posts asynchronously to the detail LiveData, whereas the next method returns the same lookup
     * directly.
     */
    fun loadOrderHistoryItemFromOrderHistoryId(orderHistoryId: Long) {
        orderHistoryItemForDetail.postValue(OrderHistoryBox.getOrderHistoryItemFromID(orderHistoryId))
    }

    fun getOrderHistoryItemFromOrderHistoryId(orderHistoryId: Long): OrderHistoryItem? {
        return OrderHistoryBox.getOrderHistoryItemFromID(orderHistoryId)
    }

    /**
     * Errors and timeouts are ignored beyond the dialogs passed in. On success, only the changed
     * order is re-fetched, with progress shown and changeGiftData(true) fired afterwards.
     */
    fun changeClaimGiftInformation(
        context: Context, gift: ChangeGiftRequest, orderId: Long
    ) {
        val hasConnection = AppUtils.isNetworkConnected(context)
        callApi(
            onSuccess = {
                loadOrderHistoryToOrderHistoryBoxByIds(context, true, true, listOf(orderId))
            }, onError = { _, _ -> }, onException = { it.printStackTrace() },
            onTimeout = {
            }, apiMethod = {
                updateClaimGiftInformationAsync(accessToken = Prefs.accessToken, id = orderId, request = gift)
            }, isInternetConnected = hasConnection, showProgressBar = true,
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                context,
                context.applicationContext
            ),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        )
    }

    /**
     * Starts two independent requests, and their completions can arrive in either order.
     */
    fun updateOrderData(context: Context) {
        loadOrderSummary(context)
        loadProcessingOrderToProcessingCardBox(context)
    }

    private fun loadOrderSummary(context: Context) {
        callApi(onSuccess = {
            it?.let {
                // A null or negative saved amount is stored as 0.
                Prefs.totalAmountSavedCents = Math.max(it.totalAmountSavedInCents ?: 0L, 0L)
                // Overwrites the same total that the paged load sets, so whichever response lands
                // last wins.
                ActiveSession.aOrderHistoryTotalCount = it.totalCount
                // Converts cents to whole units by integer division. For example, 123456 cents
                // gives 1234, which logs big_spenders.
                logTotalPurchaseAmount((it.totalMoneySpentInCents ?: 0L).toInt() / 100)
            }
        }, onError = { _, _ ->
        }, onException = { it.printStackTrace() }, onTimeout = {
        }, apiMethod = {
            getOrderSummaryAsync(accessToken = Prefs.accessToken)
        }, isInternetConnected = AppUtils.isNetworkConnected(context), showProgressBar = false
        )
    }

    fun loadProcessingOrderToProcessingCardBox(context: Context) {
        callApi(onSuccess = { it ->
            it?.let {
                ProcessingCardBox.putOrderHistoryItemsInProcessingCardBox(it.orders, true)
            }
        }, onError = { _, _ -> }, onException = { it.printStackTrace() }, onTimeout = {
        }, apiMethod = {
            getProcessingOrderHistoryAsync(accessToken = Prefs.accessToken)
        }, isInternetConnected = AppUtils.isNetworkConnected(context), showProgressBar = false
        )
    }

    /**
     * An empty id list skips the request entirely, so no callback or LiveData update happens.
     */
    fun loadOrderHistoryToOrderHistoryBoxByIds(
        context: Context,
        updateChangeGiftRequest: Boolean? = false,
        showProgress: Boolean = false,
        listOfOrderId: List<Long>
    ) {
        if (listOfOrderId.isNotEmpty()) callApi(onSuccess = { it ->
            it?.let {
                // Only refresh orders that are already stored locally
                it.orders.forEach { order ->
                    order.id?.let { ii ->
                        OrderHistoryBox.getOrderHistoryItemFromID(ii)?.let {
                            OrderHistoryBox.putOrderHistoryInOrderHistoryBox(
                                listOf(order)
                            )
                        }
                    }
                }
            }
            if (updateChangeGiftRequest == true) changeGiftData(true)
            val listOfOrderHistory = OrderHistoryBox.getOrderHistoryFromOrderHistoryBox()
            orderHistoryData.postValue(listOfOrderHistory)
            loadOrderHistoryData.invoke(listOfOrderHistory.size)
        }, onError = { _, response -> Timber.d("$response") }, onException = { Timber.d("$it") }, onTimeout = {
        }, apiMethod = {
            getOrdersByIdAsync(
                accessToken = Prefs.accessToken,
                targetIds = listOfOrderId
            )
        }, isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context), showProgressBar = showProgress
        )
    }

    /**
     * Polls the server for processing cards and updates the cache, analytics and the UI from their
     * current status.
     */
    fun checkOrder(context: Context) {
        val orderToPoll: List<ProcessingCard> =
            ProcessingCardBox.getProcessingCardsFromProcessingCardBoxForOrderApi()
        if (orderToPoll.isEmpty()) return
        // Gathers the ids of cards with checkOrder set to true and a non-null id; map is used only
        // for its side effect of adding.
        val listOfOrderId = ArrayList<Long>().apply {
            orderToPoll.run {
                map {
                    if (it.checkOrder == true)
                        it.id?.let {
                            add(it)
                        }
                }
            }
        }
        // If no card is flagged for checking, no request is made.
        if (listOfOrderId.isEmpty()) return
        callApi(onSuccess = { it ->
            val listOfOrderIdForRemoval = ArrayList<Long>()
            it?.let {
                it.orders?.run {
                    // Failed orders are logged as purchase results before the cards are updated.
                    filter { it.isFailed }.forEach {
                        GoogleAnalytics.logEcommercePurchaseResult(it)
                    }
                    // Every returned order is written to the card box, filtered according to
                    // needFilter.
                    ProcessingCardBox.putOrderHistoryItemsInProcessingCardBox(this, needFilter = true)
                    // Each delivered order is queued for removal, and its first item's deal is
                    // logged as a purchase.
                    filter { it.status == OrderStatus.Delivered.name }.forEach { completedOrder ->
                        completedOrder.id?.let { listOfOrderIdForRemoval.add(it) }
                        completedOrder.items?.first()?.let { item ->
                            item.deal?.let {
                                logEcommercePurchase(
                                    completedOrder.orderNo,
                                    it, item.quantity
                                )
                            }
                        }
                    }
                    // The removal list holds only Delivered ids. So if one order failed and none
                    // were delivered, the callback fires with an empty list and no card is removed
                    // here.
                    if (any { it.isBTCOrder || it.isCompleted || it.isFailed || it.isOnHold || it.isCancelled }) {
                        updateOrderHistoryNeeded(listOfOrderIdForRemoval)
                        ProcessingCardBox.removeCardViaOrderID(listOfOrderIdForRemoval)
                    }
                }
            }
        }, onError = { _, response -> Timber.d("$response") }, onException = { Timber.d("$it") }, onTimeout = {
        }, apiMethod = {
            getOrdersByIdAsync(
                accessToken = Prefs.accessToken,
                targetIds = listOfOrderId
            )
        }, isInternetConnected = AppUtils.isNetworkConnected(context), showProgressBar = false
        )
    }

    /**
     * Sends the same purchase to both analytics services.
     */
    private fun logEcommercePurchase(orderId: String?, deal: Deal, quantity: Int) {
        with(GoogleAnalytics) { logEcommercePurchase(orderId, deal, quantity) }
        with(FacebookAnalytics) { logEcommercePurchase(orderId, deal, quantity) }
    }

}
