/*
 * Holds one deal line of order history; every field except quantity may be omitted, and an omitted
 * faceValueInCents defaults to -1, not null.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Deal

data class OrderHistoryDeal(var id: Long? = null,
                            var deal: Deal? = null,
                            var recipient: Recipient? = null,
                            var faceValueInCents: Long? = -1,
                            var bonusValueInCents: Long? = null,
                            val quantity: Int)
