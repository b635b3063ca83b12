/*
 * Forwards the payment method from a successful card add to the fragment's
 * addMoolaPaymentMethodToActiveSessionThenNavigateBackToCheckout. PaymentsViewModelProvider
 * installs it as the success callback.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moolaapi.model.MoolaPaymentMethod

internal class AddCardSuccessHandler(
    private val provider: PaymentsViewModelProvider
) : (MoolaPaymentMethod) -> Unit {

    override fun invoke(paymentMethod: MoolaPaymentMethod) =
        provider.fragment
            .addMoolaPaymentMethodToActiveSessionThenNavigateBackToCheckout(paymentMethod)
}
