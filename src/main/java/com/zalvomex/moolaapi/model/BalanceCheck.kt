/*
 * Pairs an optional URL with a balance check type that defaults to NotAvailable.
 */
package com.zalvomex.moolaapi.model

data class BalanceCheck(
    var balanceCheckUrl: String? = null,
    var balanceCheckType: BalanceCheckType? = BalanceCheckType.NotAvailable
)
