/*
 * Holds one cryptocurrency's figures for an invoice, with payments listed as InvoicePayment
 * entries.
 */
package com.zalvomex.btcpay.model

/**
 * Every field is nullable and defaults to null; amounts stay strings.
 */
data class InvoiceCryptoInfo(
    var cryptoCode         : String? = null,
    var rate               : String? = null,
    var price              : String? = null,
    var paid               : String? = null,
    var due                : String? = null,
    var address            : String? = null,
    var payments           : List<InvoicePayment>? = null
)
