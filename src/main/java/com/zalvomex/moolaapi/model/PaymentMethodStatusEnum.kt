/*
 * Lifecycle states a payment method's status field can hold.
 */
package com.zalvomex.moolaapi.model

enum class PaymentMethodStatusEnum {
    VerificationNotApplicable,
    VerificationRequired,
    Verified,
    FailedToVerify,
    Deleted
}
