/*
 * Creates the payment methods adapter from the isPayWithGoogleAvailable argument. It wires the
 * no-cards and click callbacks to handlers that reach the fragment through this provider.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.ui.fragments.adapters.PaymentMethodsAdapter

import timber.log.Timber

internal class PaymentMethodAdapterProvider(
    val fragment: SelectPaymentMethodFragment
) : () -> PaymentMethodsAdapter {

    override operator fun invoke(): PaymentMethodsAdapter {
        Timber.d("isPayWithGoogleAvailable ${fragment.arguments?.getBoolean("isPayWithGoogleAvailable")}")
        // Passes null rather than false when the fragment has no arguments bundle.
        val paymentMethodAdapter =
            PaymentMethodsAdapter(fragment.arguments?.getBoolean("isPayWithGoogleAvailable"))
        paymentMethodAdapter.noCardsFound = NoCardsFoundHandler(this)

        paymentMethodAdapter.onClickPaymentMethod = NavigateUpOnClick(this)

        return paymentMethodAdapter
    }
}
