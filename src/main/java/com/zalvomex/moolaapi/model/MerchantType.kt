/*
 * Merchant kinds; MerchantFromCard.type stores one of these as its name string.
 */
package com.zalvomex.moolaapi.model

enum class MerchantType {
    PRE_REGISTERED,
    CUSTOM
}
