/*
 * Handles a successfully placed order using the session's current deal and its merchant. Bitcoin
 * orders open the invoice screen. Other orders store a processing card and open the order result
 * screen. When a session deal exists, the order is then logged to analytics. After that, the
 * session's payment method is always saved as the last used one, and the recipient details are
 * cleared. The order item may be null; its fields then pass on as null, or as false for the gift
 * flag.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.database.ProcessingCard
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.HomeItemDisplayType
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl

internal class NewOrderPlacedHandler(private val fragment: CheckoutFragment) :
    (OrderHistoryItem?) -> Unit {

    override fun invoke(orderHistoryItem: OrderHistoryItem?) {
        ActiveSession.aDeal?.let { deal ->
            deal.merchant?.let { merchant ->
                val merchantName = merchant.name ?: return@let
                val merchantId = merchant.id ?: return@let
                val dealImg = deal.dealImg ?: return@let
                val dealId = deal.id ?: return@let
                val paymentMethodType = orderHistoryItem?.paymentMethodType
                // This compares against the enum constant's name, so the payment type must be
                // exactly that string. A null type or a null order takes the other branch.
                if (paymentMethodType == PaymentMethodEnum.BTC.name) {
                    // Without an order id, no invoice screen opens.
                    orderHistoryItem?.id?.let {
                        val action =
                            CheckoutFragmentDirections.actionCheckoutFragmentToInvoiceFragment(
                                it,
                                true
                            )
                        fragment.findNavController().navigate(action)
                    }
                } else {
                    // The card combines the order's fields with the deal's merchant and image URL.
                    // Any order field that is missing is stored as null.
                    ProcessingCardBox.putProcessingCardInProcessingCardBox(
                        listOf(
                            ProcessingCard(
                                id = orderHistoryItem?.id,
                                orderNo = orderHistoryItem?.orderNo,
                                name = merchantName,
                                imgUrl = getImgUrl(dealImg),
                                type = HomeItemDisplayType.Processing.name,
                                merchantId = merchantId,
                                status = orderHistoryItem?.status,
                                isGift = orderHistoryItem?.isGift,
                                isVerificationRequired = orderHistoryItem?.isVerificationRequired,
                                paymentMethod = orderHistoryItem?.paymentMethod,
                                paymentType = orderHistoryItem?.paymentMethodType,
                                invoice = orderHistoryItem?.invoice
                            )
                        )
                    )
                    // isGift defaults to false when unknown. The recipient name and email come
                    // only from the first order item, or are null when there are no items.
                    val action = CheckoutFragmentDirections.actionCheckoutFragmentToOrderResultFragment(
                        dealImg, merchantName, deal.shareURL,
                        deal.getDealTextAsPlainString(), dealId,
                        (orderHistoryItem?.isGift ?: false), merchantId,
                        orderHistoryItem?.items?.firstOrNull()?.recipient?.name,
                        orderHistoryItem?.items?.firstOrNull()?.recipient?.email)
                    fragment.findNavController()?.navigate(action)
                }
            }
            GoogleAnalytics.logOrderReceived(orderHistoryItem?.orderNo, deal, fragment.quantityOfItem)
        }
        // Runs whether or not the session has a deal.
        ActiveSession.aMoolaPaymentMethod?.let { method ->
            Prefs.lastUsedPaymentMethod = method
        }
        ActiveSession.resetRecipientInformation()
    }
}
