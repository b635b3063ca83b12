/*
 * Response listing payment methods; totalCount is set independently and nothing here ties it to
 * the list size.
 */
package com.zalvomex.moolaapi.model

data class PaymentMethodsResponse(
    val totalCount: Int? = null,
    val paymentMethods: List<MoolaPaymentMethod>? = null
)
