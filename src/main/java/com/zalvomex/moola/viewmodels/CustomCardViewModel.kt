package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

/*
 * This implementation of CardViewModel overrides the loadCardsDetails function of CardViewModel
 */
class CustomCardViewModel(app: Application) : CardViewModel(app) {
    /**
     * Stays -1 unless assigned elsewhere.
     */
    private var cardId: Long=-1

    /**
     * Overrides the base no-op with another empty body, so no cards are loaded.
     */
    override fun loadCardsDetails(context: Context, customMerchantId: String) {
    }
}
