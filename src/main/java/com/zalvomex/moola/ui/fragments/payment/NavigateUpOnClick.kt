/*
 * Runs when a payment method is clicked in the adapter. It calls AppUtils.navigateUp with the
 * fragment's context, the et_cc_cvc field and the NavController, so the fragment must be attached
 * and have a view.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.widget.EditText

import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AppUtils

internal class NavigateUpOnClick(
    private val provider: PaymentMethodAdapterProvider
) : () -> Unit {

    override operator fun invoke() = AppUtils.navigateUp(
        provider.fragment.requireContext(),
        provider.fragment.requireView().findViewById<EditText>(R.id.et_cc_cvc),
        provider.fragment.findNavController()
    )
}
