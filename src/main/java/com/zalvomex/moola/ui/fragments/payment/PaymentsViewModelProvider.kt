/*
 * Gets the fragment-scoped PaymentsViewModel and installs add-card success and error handlers.
 * These handlers reach the fragment through this provider.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.lifecycle.ViewModelProvider

import com.zalvomex.moola.viewmodels.PaymentsViewModel

internal class PaymentsViewModelProvider(
    val fragment: SelectPaymentMethodFragment
) : () -> PaymentsViewModel {

    override operator fun invoke(): PaymentsViewModel {
        // ViewModelProvider returns the same instance for this fragment on every call, so each
        // call reassigns its callbacks.
        val viewModel: PaymentsViewModel = ViewModelProvider(fragment).get(
            PaymentsViewModel::class.java
        )
        viewModel.addCCSuccessfully = AddCardSuccessHandler(this)

        viewModel.addCCUnsuccessfully = AddCardErrorHandler(this)

        return viewModel
    }
}
