package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.OrderViewModel
import com.zalvomex.moolaapi.net.ApiErrorResponse

internal class PlaceNewOrderErrorHandler(private val model: OrderViewModel, private val fragment: CheckoutFragment) :
    (Int?, ApiErrorResponse?, String?, Int) -> Unit {

    /**
     * Shows the error dialog first, then logs the failure with the HTTP code and reason message.
     */
    override fun invoke(paymentMethod: Int?, errorRes: ApiErrorResponse?, errorString: String?, httpCode: Int) {
        model.handleOrderErrorShowDialog(fragment.requireContext(), errorRes?.reason)
        GoogleAnalytics.logCheckOutError(errorString, ActiveSession.aDeal, httpCode, paymentMethod, errorRes?.reason?.message)
    }
}
