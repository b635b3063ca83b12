package com.zalvomex.moolaapi.model

/**
 * Display-facing payment state; kept apart from status and paymentStatus.
 */
enum class InvoicePaymentStatusTypeEnum {
    Pending,

    ExpiredNotPaid,

    PendingPartialPayment,

    PaidAwaitingConfirmations,

    PaymentConfirmed,

    PaymentFailed,

    Unfulfilled,

    Cancelled,

    LatePayment,   // Payment has occurred past the time limit

    Delivered
}
