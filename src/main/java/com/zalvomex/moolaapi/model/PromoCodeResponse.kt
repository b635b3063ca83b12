/*
 * Holds a promo code's terms, cart size limits in cents and discount; the numeric fields default
 * to 0.
 */
package com.zalvomex.moolaapi.model

data class PromoCodeResponse(
    var termsAndConditions: String? = null,
    var minCartSizeInCents: Long? = 0,
    var maxCartSizeInCents: Long? = 0,
    var discountType: PromoCodeDiscountType? = null,
    var discountTypeValue: Long? = 0
)
