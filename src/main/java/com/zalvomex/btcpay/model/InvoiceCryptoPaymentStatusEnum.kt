/*
 * Names the two states a payment entry can report.
 */
package com.zalvomex.btcpay.model

enum class InvoiceCryptoPaymentStatusEnum { Pending, Confirmed }
