/*
 * Pairs a deal total, starting at zero, with optional keywords and country.
 */
package com.zalvomex.moolaapi.model

data class DealsCount (
    var totalCount : Int = 0,
    var keywords: String? = null,
    var country: String? = null
)
