package com.zalvomex.moola.ui.fragments.adapters

import com.zalvomex.moolaapi.database.Deal

// default callback for the merchant deals page
internal object MerchantDealsPageCallback : (Long, Deal, String?) -> Unit {
    /**
     * Ignores merchant id, deal and the nullable title; nothing is navigated to.
     */
    override fun invoke(merchantId: Long, deal: Deal, saveTitle: String?) {
        // NO-op
    }
}
