/*
 * Navigates up one level from the checkout fragment through its navigation controller.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.navigation.fragment.findNavController

internal class NavToPreviousPageAction(private val fragment: CheckoutFragment) : () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
