package com.zalvomex.moolaapi.model

/**
 * Represents the claim gift request: the gift's token, the claim code when one is asked for, the
 * ClaimGiftOperation name and, for a claim from an order, the order id
 */
data class ClaimGiftRequest(
    var token: String? = null,
    var claimCode: String? = null,
    var operation: String? = null,
    var orderId: Long? = null
)
