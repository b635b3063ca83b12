/*
 * One entry of InvoiceCryptoInfo.payments; every field is nullable and defaults to null.
 */
package com.zalvomex.btcpay.model

data class InvoicePayment(
    var transactionId: String? = null,
    var url          : String? = null,
    var amount       : String? = null,
    var status       : InvoiceCryptoPaymentStatusEnum? = null
)
