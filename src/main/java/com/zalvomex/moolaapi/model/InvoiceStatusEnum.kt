package com.zalvomex.moolaapi.model

/**
 * Lifecycle status of the invoice itself, independent of how much was paid.
 */
enum class InvoiceStatusEnum {
    New,  // Not paid at all

    Expired, // Can only be used if the payment of the transaction hasn't been completed

    Received,

    Confirmed,  // Fully Paid and accepted

    Completed,

    Invalid,


}
