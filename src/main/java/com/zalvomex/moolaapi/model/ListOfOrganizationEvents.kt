/*
 * Wraps a list of organization posts with an optional timestamp.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.OrganizationDataPost

data class ListOfOrganizationEvents(
    var timestamp: Long? = null,
    var events: List<OrganizationDataPost>
)
