/*
 * Enumerates the two card verification kinds a verification request can select.
 */
package com.zalvomex.moolaapi.model

enum class PaymentCardVerificationTypeEnum {
    MiniAuthorization,
    PhoneVerification
}
