/*
 * Exposes card designs as LiveData for observers; this class never sets a value itself, so another
 * caller must post one.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moolaapi.model.CardDesigns

class PromoCardsViewModel(app: Application): AndroidViewModel(app) {

    var cards: MutableLiveData<List<CardDesigns>> = MutableLiveData()
}
