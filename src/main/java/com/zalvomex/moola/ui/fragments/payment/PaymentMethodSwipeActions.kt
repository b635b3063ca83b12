/*
 * The left and right swipe actions behave the same way. Each one logs the payment method id at the
 * position and then asks the fragment to delete by that position.
 */
package com.zalvomex.moola.ui.fragments.payment

import timber.log.Timber

class PaymentMethodSwipeActions internal constructor(
    private val provider: ItemTouchHelperProvider
) : SwipeControllerActions() {

    override fun onLeftClicked(position: Int) {
        Timber.d("DELETE ${provider.fragment.paymentMethodAdapter.getPaymentMethodId(position)}")
        // Passes the adapter position, not the id that was just logged.
        provider.fragment.deletePaymentMethodFromID(position)
    }

    override fun onRightClicked(position: Int) {
        Timber.d("DELETE ${provider.fragment.paymentMethodAdapter.getPaymentMethodId(position)}")
        provider.fragment.deletePaymentMethodFromID(position)
    }
}
