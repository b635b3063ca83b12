/*
 * Handles a failed order by having the order view model show an error dialog for the response's
 * reason. It then logs the failure to analytics with the payment token, session deal, quantity,
 * error code and reason message. requireContext throws if the fragment is not attached.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.OrderViewModel
import com.zalvomex.moolaapi.net.ApiErrorResponse

internal class PlaceNewOrderErrorHandler(private val model: OrderViewModel, private val fragment: CheckoutFragment) :
    (Int?, ApiErrorResponse?, String?, Int) -> Unit {

    override fun invoke(errorCode: Int?, errorRes: ApiErrorResponse?, paymentMethodToken: String?, quantity: Int) {
        model.handleOrderErrorShowDialog(fragment.requireContext(), errorRes?.reason)
        GoogleAnalytics.logCheckOutError(paymentMethodToken, ActiveSession.aDeal, quantity, errorCode, errorRes?.reason?.message)
    }
}
