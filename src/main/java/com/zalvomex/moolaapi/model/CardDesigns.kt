/*
 * Describes one card image; both ids default to -1 and the type to GiftCard.
 */
package com.zalvomex.moolaapi.model

data class CardDesigns(
    var imageId: Long = -1,
    var cardType: String = "GiftCard",
    var imageFilename: String? = null,
    var merchantId: Long = -1
)
