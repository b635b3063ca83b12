/*
 * Read-only payment method record; every property is nullable and defaults to null, so partially
 * filled objects are allowed.
 */
package com.zalvomex.moolaapi.model

data class MoolaPaymentMethod(
    val id: Long? = null,
    val paymentMethodType: String? = null,
    val paymentReference: String? = null,
    val cardHolderName: String? = null,
    val creditCardType: String? = null,
    val cardLastFourDigits: String? = null,
    val dateLastUsed: Long? = null,
    val dateCreated: Long? = null,
)
