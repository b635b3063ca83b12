/*
 * Response body carrying an order count plus optional cent totals; both totals default to null
 * when not supplied, while the count is required.
 */
package com.zalvomex.moolaapi.model

data class OrderSummaryResponse(
    val totalCount: Int,
    val totalAmountSavedInCents: Long? = null,
    val totalMoneySpentInCents: Long? = null
)
