/*
 * Wraps CardBox changes for the UI. Adding or deleting a card queues a card sync after the store
 * call returns, while clearing the new flag updates the cards in memory at once and writes the
 * change on an IO coroutine.
 */
package com.zalvomex.moola.ui.common.utils

import android.content.Context
import android.content.Intent
import com.zalvomex.moola.service.SyncCardsService
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardUtils {

    companion object {

        fun changeAllToNotNew(customMerchantId: String, context: Context) {
            val cards = CardBox.getCardFromCustomMerchantId(customMerchantId)
            for (card in cards) {
                card.showNew = false
            }
            // This scope is not tied to any lifecycle, so the method returns before storage is
            // updated.
            CoroutineScope(Dispatchers.IO).launch {
                CardBox.changeShowNewToFalse(cards)
            }
        }

        /**
         * Adds a card to CardBox and enqueues a card sync
         * */
        fun addCard(card: Card, context: Context): Card {
            val addedCard = CardBox.addCard(card, context)
            // The empty Intent carries no extras, so the queued sync is told nothing about which
            // card changed.
            SyncCardsService.enqueueWork(context, Intent())
            return addedCard
        }

        /**
         * Deletes a card from CardBox and enqueues a card sync
         * */
        fun deleteCard(cardId: Long, context: Context) {
            CardBox.deleteCard(cardId, context)
            SyncCardsService.enqueueWork(context, Intent())
        }

    }

}
