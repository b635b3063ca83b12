package com.zalvomex.moolaapi.model

/**
 * Represents a card balance
 */
data class CheckBalance (

    /** The id
     */
    var cardId: Long? = null,

    /** The balance in cents
     */
    var balanceInCents: Int = 0

)
