package com.zalvomex.moolaapi.model

/**
 * Represents the claim response
 */
class ClaimGiftResponse (

        /** The total
         */
        var totalCount: Int? = null,

        /** The list of claims
         */
        var giftClaims: List<GiftClaim>? = null
) {
}
