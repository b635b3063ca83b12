/*
 * Loads the user's cards from the server into a local card cache and publishes them through
 * LiveData. loadCards first resets the cache when its version mark is out of date. It then passes
 * callApi one handler each for success, error response, exception and timeout, plus a request
 * block. On success the page is stored in the cache, the cache is reposted, and unseen card ids
 * are reported back as a Seen handshake. On failure, observers get the cached cards if there are
 * any, and fetchCardsFailed runs.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.CommandBox
import com.zalvomex.moolaapi.model.CardsPage
import com.zalvomex.moolaapi.model.HandShakeCard
import com.zalvomex.moolaapi.model.HandShakeMethod
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.Reason
import com.zalvomex.moolaapi.net.callApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CardsViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Set inside the request block and cleared when a handler finishes, so a call to loadCards
     * while a request is in flight does nothing.
     */
    var isRunning = false
    var cards = MutableLiveData<List<Card>?>()
    var reason = MutableLiveData<Reason?>()
    /**
     * These callbacks do nothing until a caller replaces them. The success path invokes
     * fetchCardsCompleted from an IO coroutine, not the main thread.
     */
    var fetchCardsCompleted = {}
    var fetchCardsFailed = {}

    /**
     * A null or different stored mark wipes every cached card and records "card.v2", so cards
     * saved under another mark are never read back.
     */
    private fun cardCacheVersioning() {
        if (Prefs.cardCacheVersion == null || "card.v2" != Prefs.cardCacheVersion) {
            CardBox.removeAllCardsFromObjectBox()
            Prefs.cardCacheVersion = "card.v2"
            Timber.d("cardCacheVersioning")
        }
    }

    fun loadCardsFromObjectBox() {
        cards.postValue(CardBox.getCardsFromObjectBox())
    }

    fun loadCards(context: Context, firstLoad: Boolean? = false) {

        if (!isRunning) {

            cardCacheVersioning()

            callApi(
                    { cardsPage: CardsPage? ->

                        if (firstLoad == true && CommandBox.isCommandBoxEmpty()) CardBox.removeAllCardsFromObjectBox()
                        // With an empty cache, the server page is posted at once, so observers see
                        // cards before the IO write finishes.
                        if (CardBox.isCardBoxEmpty()) cards.postValue(cardsPage?.cards)

                        CoroutineScope(Dispatchers.IO).launch {
                            Timber.d("cardCacheVersioning")
                            // The cache is only written when the page has cards and CommandBox is
                            // empty; otherwise the stored cards are kept.
                            if (cardsPage?.cards != null && cardsPage.cards!!.isNotEmpty() && CommandBox.isCommandBoxEmpty()) {
                                CardBox.putCardsIntoObjectBox(app, cardsPage.cards, firstLoad)
                            }
                            // The post always comes from the cache, whether or not the page was
                            // written above.
                            cards.postValue(CardBox.getCardsFromObjectBox())
                            // Runs after the write, so newly stored unseen cards are included in
                            // the handshake.
                            handShakeCards(context)
                            fetchCardsCompleted.invoke()
                            isRunning = false
                        }
                    },
                    { _: Int, apiErrorResponse: ApiErrorResponse? ->
                        Timber.e("Error to retrieving cards => $apiErrorResponse")
                        // On an error response, cached cards are reposted only if the cache holds
                        // any, so an empty cache leaves the current LiveData value untouched.
                        if (!CardBox.isCardBoxEmpty()) cards.postValue(CardBox.getCardsFromObjectBox())
                        reason.postValue(apiErrorResponse?.reason)
                        fetchCardsFailed.invoke()
                        isRunning = false
                    },
                    { exception: Exception ->
                        Timber.e("FAILED to retrieving cards => ${exception.message}")
                        if (!CardBox.isCardBoxEmpty()) cards.postValue(CardBox.getCardsFromObjectBox())
                        fetchCardsFailed.invoke()
                        isRunning = false
                    },
                    {
                        Timber.e("TIMEOUT to retrieving cards")
                        if (!CardBox.isCardBoxEmpty()) cards.postValue(CardBox.getCardsFromObjectBox())
                        fetchCardsFailed.invoke()
                        isRunning = false
                    },
                    isInternetConnected = AppUtils.isNetworkConnected(context)
            ) {
                isRunning = true
                // The !! throws if no access token is stored.
                fetchHomeCardsAsync(accessToken = Prefs.accessToken!!)
            }
        }
    }

    /**
     * Sends every cached card not yet marked seen in one Seen handshake. Each id is marked seen
     * locally only after success; failures are ignored, so the same ids are sent again on the next
     * load.
     */
    private fun handShakeCards(context: Context) {

        //HandShakes mark cards as seen
        val handShakeCards = CardBox.getCardIdsByHandShakeSeen(false)

        if (handShakeCards.isNotEmpty()) {

            callApi(
                    {
                        handShakeCards.forEach {
                            CardBox.updateCardHandShake(it.toLong(), true, null)
                        }
                    },
                    { _, _ -> },
                    {},
                    {},
                    isInternetConnected = AppUtils.isNetworkConnected(context)
            ) {

                syncUpdateHandShakeCardsAsync(
                        accessToken = Prefs.accessToken!!,
                        handShakeCard = HandShakeCard(
                                method = HandShakeMethod.Seen,
                                cardIdsSeen = handShakeCards,
                                cardIdOpened = null
                        )
                )
            }
        }
    }

    /**
     * Sends an Opened handshake for one card. The card is marked opened locally only on success;
     * any failure leaves it unchanged.
     */
    fun updateCardViewedSingleCards(context: Context, cardId: Long) {

        callApi(
                {
                    //Mark the card as opened
                    CardBox.updateCardHandShake(cardId, null, true)
                },
                { _, _ -> },
                {},
                {},
                isInternetConnected = AppUtils.isNetworkConnected(context)
        ) {
            syncUpdateHandShakeCardsAsync(
                    accessToken = Prefs.accessToken!!,
                    handShakeCard = HandShakeCard(
                            method = HandShakeMethod.Opened,
                            cardIdsSeen = null,
                            cardIdOpened = cardId
                    )
            )
        }
    }
}
