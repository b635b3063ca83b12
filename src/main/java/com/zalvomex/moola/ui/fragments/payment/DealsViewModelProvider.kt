/*
 * Gets the DealsViewModel scoped to the checkout fragment and attaches a handler, so checkout deal
 * results update that fragment's quantity cap and message.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.viewmodels.DealsViewModel

internal class DealsViewModelProvider(private val fragment: CheckoutFragment) : () -> DealsViewModel {

    override fun invoke(): DealsViewModel {
        val viewModel = ViewModelProvider(fragment).get(DealsViewModel::class.java)
        viewModel.dealForCheckout = DealForCheckoutHandler(fragment)
        return viewModel
    }
}
