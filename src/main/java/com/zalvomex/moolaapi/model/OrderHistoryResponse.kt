/*
 * Wraps a list of order history items with a total count and an optional total amount saved, in
 * cents.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.OrderHistoryItem

data class OrderHistoryResponse(val totalCount: Int,
                                val totalAmountSavedInCents: Long? = null,
                                val orders: List<OrderHistoryItem>)
