/*
 * Mutable record of a card's ids with its accessed and pinned dates.
 */
package com.zalvomex.moolaapi.database

data class WalletCardDateTrack(
    var id: Long? = 0,
    var customMerchantId: String? = null,
    var dateAccessed: Long? = null,
    var datePinned: Long? = null,
)
