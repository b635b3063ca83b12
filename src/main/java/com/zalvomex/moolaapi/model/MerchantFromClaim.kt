package com.zalvomex.moolaapi.model

/**
 * The merchant of a gift card, as a gift claim shows it
 */
data class MerchantFromClaim(
    var id: Long? = null,
    var name: String? = null
)
