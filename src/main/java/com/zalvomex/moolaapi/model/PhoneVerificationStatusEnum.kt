/*
 * States of a payment method's phone verification, as held in PaymentMethod.
 */
package com.zalvomex.moolaapi.model

enum class PhoneVerificationStatusEnum {
    None,
    InProgress,
    Verified,
    FailedVerification,
    Expired
}
