/*
 * Groups a promo code with its deal, quantity, cents value and device id.
 */
package com.zalvomex.moolaapi.model

data class PromoCodeRequest (
    var dealId: Long? = -1,
    var dealQty: Int,
    var code: String,
    var valueInCents: Long,
    var deviceId: String
)
