/*
 * Adapter callback that shows or hides top_divider_for_payment_methods depending on the flag and
 * the isPayWithGoogleAvailable argument.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View

import com.zalvomex.moola.R

internal class NoCardsFoundHandler(
    private val provider: PaymentMethodAdapterProvider
) : (Boolean) -> Unit {

    override operator fun invoke(it: Boolean) {
        // The divider is hidden only for true with an explicit false. getBoolean gives false for a
        // missing key, but a null bundle gives null and keeps the divider visible.
        val visibility =
            if (it && provider.fragment.arguments?.getBoolean("isPayWithGoogleAvailable") == false) View.GONE else View.VISIBLE
        provider.fragment
            .requireView()
            .findViewById<View>(R.id.top_divider_for_payment_methods)
            .visibility = visibility
    }
}
