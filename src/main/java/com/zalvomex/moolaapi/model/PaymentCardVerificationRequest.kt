/*
 * Request choosing which card verification to run, with an optional cent amount that defaults to
 * null.
 */
package com.zalvomex.moolaapi.model

data class PaymentCardVerificationRequest(
    var type: PaymentCardVerificationTypeEnum,
    var amountInCents: Int? = null
)
