/*
 * Carries one invoice's status, currency and total in cents, with optional display overrides,
 * timestamps and crypto payment details.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.btcpay.model.InvoiceCryptoInfo

/**
 * Only status, currency and total need values; showPaymentInfo defaults to true and the other
 * optional fields to null.
 */
data class Invoice(
    var status: InvoiceStatusEnum,
    var paymentStatus: InvoicePaymentStatusEnum? = null,
    var currency: String,
    var totalAmountInCents: Long,
    var displayOrderStatusTextOverride: String? = null,
    var displayWalletTextOverride: String? = null,
    var showPaymentInfo: Boolean? = true,
    var displayPaymentStatusType: InvoicePaymentStatusTypeEnum? = null,
    var dateCreated: Long? = null,
    var dateExpired: Long? = null,
    var cryptoInfo: InvoiceCryptoInfo? = null
    )
