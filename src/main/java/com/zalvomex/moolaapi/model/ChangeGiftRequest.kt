package com.zalvomex.moolaapi.model

/**
 * Represents the change gift request
 */
data class ChangeGiftRequest (

    /** The recipient
     */
    var recipient: Recipient? = null,

    /** The buyer nick name
     */
    var buyerNickname: String? = null,

    /** The message
     */
    var message: String? = null,

    /** The date for delivery
     */
    var dateDelivery: Long? = null
)
