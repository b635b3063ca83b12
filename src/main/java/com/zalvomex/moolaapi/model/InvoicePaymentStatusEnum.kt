package com.zalvomex.moolaapi.model

/**
 * Describes how much of the bill has been paid, separate from the invoice lifecycle status.
 */
enum class InvoicePaymentStatusEnum {

    Pending,  // Pre purchase - nothing has been paid yet

    PaidPartial,  // Paid part of the bill

    Paid,  // Nothing left to pay - no over or under payment

    PaidLate,  // User paid late

    PaidOver // User paid more than the bill amount

}
