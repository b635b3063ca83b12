/*
 * Merchant summary for deal listings; id and countOfActiveDeals default to -1 rather than null.
 */
package com.zalvomex.moolaapi.model

class MerchantForDeals(
    var id: Long? = -1,
    var name: String? = null,
    var logoFilename: String? = null,
    var countOfActiveDeals: Int? = -1,
)
