/*
 * Holds a received gift claim: token, buyer, message, card image, merchant and receipt date.
 */
package com.zalvomex.moolaapi.model

class GiftClaim(
    var token: String? = null,
    var buyer: Sender? = null,
    var message: String? = null,
    var cardImage: String? = null,
    var merchant: MerchantFromClaim? = null,
    var dateReceived: Long? = null
)
