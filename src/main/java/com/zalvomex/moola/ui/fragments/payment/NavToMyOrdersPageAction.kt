/*
 * Returns to the landing screen and then opens order history from there.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.os.Handler
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R

internal class NavToMyOrdersPageAction(private val fragment: CheckoutFragment) : () -> Unit {

    override fun invoke() {
        val controller = fragment.findNavController()
        controller.popBackStack(R.id.landingFragment, false)
        val runnable = NavToMyOrdersRunnable(controller)
        // Posting defers the order-history navigation to a later message on this thread, so it
        // runs after the pop has finished.
        Handler().postDelayed(runnable, 0)
    }
}
