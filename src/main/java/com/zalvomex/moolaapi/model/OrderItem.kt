/*
 * Describes one line of an order: which deal, for whom, its value in cents and how many.
 */
package com.zalvomex.moolaapi.model

data class OrderItem(var dealId: Long,
                     var recipient: Recipient,
                     var valueInCents: Long,
                     var quantity: Int)
