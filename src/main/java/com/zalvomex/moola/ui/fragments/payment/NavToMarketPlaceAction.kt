/*
 * Sets the session's marketplace flag, then pops the back stack down to the landing screen,
 * keeping the landing screen itself.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession

internal class NavToMarketPlaceAction(private val fragment: CheckoutFragment) : () -> Unit {

    override fun invoke() {
        ActiveSession.goMarketplace = true
        fragment.findNavController().popBackStack(R.id.landingFragment, false)
    }
}
