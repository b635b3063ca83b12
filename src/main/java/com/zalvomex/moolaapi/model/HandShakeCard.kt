package com.zalvomex.moolaapi.model

/**
 * Which id field applies depends on method; the other stays null.
 */
data class HandShakeCard(

    var method: HandShakeMethod? = null,

    // if handShakeMethod: Seen
    var cardIdsSeen: List<Long?>? = null,

    // id in handShakeMethod: Opened
    var cardIdOpened: Long? = null,
)
