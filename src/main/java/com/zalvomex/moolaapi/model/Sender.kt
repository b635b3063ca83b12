package com.zalvomex.moolaapi.model

/**
 * The buyer of a gift, as a gift claim shows them
 */
data class Sender(
    var nickname: String? = null
)
