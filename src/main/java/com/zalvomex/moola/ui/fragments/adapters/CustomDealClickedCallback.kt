/*
 * Default deal-click handler that ignores every deal passed to it.
 */
package com.zalvomex.moola.ui.fragments.adapters

import com.zalvomex.moolaapi.database.Deal

internal object CustomDealClickedCallback : (Deal) -> Unit {
    override fun invoke(deal: Deal) {
        // this is a no-op
    }
}
