/*
 * Holds the single shared BoxStore that every box helper in this package reads through boxStore,
 * and clears stored data by calling each helper's removal method. init must run before any helper
 * touches boxStore, or the lateinit access throws.
 */
package com.zalvomex.moolaapi.database

import android.content.Context
import com.zalvomex.moolaapi.MyObjectBox
import io.objectbox.BoxStore

class ObjectBox {
    companion object{
        lateinit var boxStore: BoxStore

        fun init(context: Context) {
            // Rebuilds only when unset or closed, so repeated init calls reuse the open store.
            if (!::boxStore.isInitialized || boxStore.isClosed) {
                boxStore = MyObjectBox.builder()
                    .androidContext(context.applicationContext)
                    .build()

            }
        }

        fun removeAllEntryAccordingToUserID() {
            OrderHistoryBox.removeAllOrderHistoryFromBox()
            DealsBox.removeAllDealsInDealBox()
            MerchantBox.removeAllMerchantsFromObjectBox()
            ProcessingCardBox.removeAllProcessingCard()
            CommandBox.emptyCommandBox()
            ProfileBox.removeMyProfileFromObjectBox()
            PaymentBox.removeAllPaymentsInPaymentBox()
            CardBox.removeAllDateTrack()
        }
        fun removeAllEntriesForDealCategoryKeyword() {
            DealsBox.removeDealsCategoriesKeywords()
        }
    }
}
