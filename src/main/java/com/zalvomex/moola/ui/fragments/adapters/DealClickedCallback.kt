package com.zalvomex.moola.ui.fragments.adapters

import com.zalvomex.moolaapi.database.Deal

/**
 * Default click handler; invoking it with any deal does nothing.
 */
internal object DealClickedCallback : (Deal) -> Unit {
    override fun invoke(deal: Deal) {
        // this is a no-op
    }
}
