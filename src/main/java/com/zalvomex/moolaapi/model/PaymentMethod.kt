/*
 * Mutable record of a payment method's type, card details and verification progress. Most fields
 * default to null, but both date fields default to -1L, so an absent date may be either value.
 */
package com.zalvomex.moolaapi.model

data class PaymentMethod(
    var paymentMethodType: PaymentMethodTypeEnum? = null,
    var status: PaymentMethodStatusEnum? = null,
    var creditCardType: CreditCardType? = null,
    var cardLastFourDigits: String? = null,
    var miniAuthStatus: MiniAuthStatusEnum? = null,
    var miniAuthAttempted: Int,
    var miniAuthMaxAttemptsAllowed: Int,
    var miniAuthDateCreated: Long? = -1L,
    var phoneVerificationStatus: PhoneVerificationStatusEnum? = null,
    var phoneVerificationDateCreated: Long? = -1L
)
