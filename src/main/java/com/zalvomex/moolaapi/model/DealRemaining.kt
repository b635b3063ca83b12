package com.zalvomex.moolaapi.model

/**
 * Represents the remaining count of a deal
 */
data class DealRemaining (

    /** The deal ID
     */
    var dealId: Long? = null,

    /** The remaining deals
     */
    var remaining: Int? = null
)
