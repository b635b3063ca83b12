/*
 * Turns a deal and its available quantity into the checkout fragment's quantity cap and message,
 * then refreshes the fragment's quantity text.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.R
import com.zalvomex.moolaapi.database.Deal

internal class DealForCheckoutHandler(private val fragment: CheckoutFragment) :
    (Deal?, Int, String) -> Unit {

    override fun invoke(deal: Deal?, qtyAvailable: Int, qtyAvailableMsg: String) {
        var qtyAvailableMsg = qtyAvailableMsg
        val quantity = deal?.quantity
        // A deal quantity of zero gives a cap of 0. A count of zero or more is used only for
        // limited deals, capped at 100 (250 becomes 100, 7 stays 7). Anything else gets 100.
        fragment.maxQuantityAvailable = if (quantity != null && quantity == 0) {
            0
        } else if (qtyAvailable >= 0 &&
            ((deal != null && deal.quantityLimited) || deal?.maxPerAccountLimited == true)
        ) {
            Math.min(qtyAvailable, 100)
        } else {
            100
        }
        // Out of stock replaces any given message. An empty message falls back to the
        // limit-reached text.
        if (quantity != null && quantity == 0) {
            qtyAvailableMsg = fragment.getString(R.string.out_of_stock_landing_page)
        } else if (qtyAvailableMsg.isEmpty()) {
            qtyAvailableMsg = fragment.getString(R.string.quantity_limit_reached)
        }
        fragment.maxQuantityAvailableMessage = qtyAvailableMsg
        fragment.setQuantityText(false)
    }
}
