/*
 * Names three kinds of event as lower snake case constants.
 */
package com.zalvomex.moolaapi.database

enum class MoolaEventType {
    deal_tapped
    ,leaves_checkout
    ,merchant_viewed
}
