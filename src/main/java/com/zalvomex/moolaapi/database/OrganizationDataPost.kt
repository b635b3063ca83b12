package com.zalvomex.moolaapi.database

/**
 * The data class of a Moola Organization exclusively for posting new Organization data to the Moola API
 *
 * @property type the 'Organization'. This variable is declared as a [String?]
 */

class OrganizationDataPost(
    var type: String? = null,
    var userId: Long? = -1,
    var merchantId: Long? = -1,
    var categoryEnum: String? = null
)
