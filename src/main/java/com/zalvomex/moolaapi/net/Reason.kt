/*
 * Carries the details of a refused request: an error code and message, plus optional quantities
 * and limits that explain it.
 */
package com.zalvomex.moolaapi.net

import com.zalvomex.moolaapi.model.PromoCodeDiscountType

data class Reason(var errorCode: String? = null,
             var message: String?= null,
             var dealId: Long? = null,
             var quantityRequested:Long? = null,
             var quantityAvailable:Long? = null,
             var maxPerAccount: Long? = null,
             var quantityAlreadyPurchased: Long? = null,
             var maxAllowedInWeek:Long? = null,
             var amountAlreadyPurchased:Long? = null,
             var termsAndConditions:String? = null,
             var minCartSizeInCents:Long? = 0, var maxCartSizeInCents:Long? = 0,
             var discountType: PromoCodeDiscountType? = null,
             var discountTypeValue:Long? = 0
)
