/*
 * Links a deal id to its maximum available quantity and a message.
 */
package com.zalvomex.moolaapi.model

data class ScarcityRule(
    var dealId: Long? = -1,
    var maxQuantityAvailable: Int? = 0,
    var maxQuantityAvailableMessage: String? = null
)
