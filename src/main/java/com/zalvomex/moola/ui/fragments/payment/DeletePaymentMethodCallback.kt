/*
 * Handles a delete response body by reloading the fragment's payment methods from the profile API.
 * If the session's payment method has the deleted id, it is cleared.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.model.ActiveSession
import okhttp3.ResponseBody

internal class DeletePaymentMethodCallback(
    private val paymentMethodId: Long,
    private val fragment: SelectPaymentMethodFragment
) : (ResponseBody) -> Unit {

    override operator fun invoke(it: ResponseBody) {
        fragment.paymentsViewModel.loadPaymentMethodsFromProfileApi(fragment.requireContext())
        if (ActiveSession.aMoolaPaymentMethod?.id == paymentMethodId) {
            ActiveSession.aMoolaPaymentMethod = null
        }
    }
}
