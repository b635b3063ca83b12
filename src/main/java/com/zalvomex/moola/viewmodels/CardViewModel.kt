package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moolaapi.database.Card

/**
 * ViewModel class for handling card details with pluggable card architecture.
 *
 * this is a base class for any card added to Moola application
 */
open class CardViewModel(val app: Application) : AndroidViewModel(app) {

    var name = MutableLiveData<String>()
    var cards: MutableLiveData<List<Card>> = MutableLiveData()
    /**
     * Defaults to "Code128" unless a subclass or caller assigns another type.
     */
    var barcodeType : String = "Code128"

    // customMerchantId identifies the card whose details are loaded
    open fun loadCardsDetails(context : Context, customMerchantId : String) {
    }

    /**
     * Does nothing here; cards that support a balance check override it.
     */
    open fun checkGiveXBalance(context : Context, cardId : Long) {

    }
}
