/*
 * Carries merchant search results together with a total count and a timestamp.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Merchant

data class NewSearchResultPage(var totalCount: Int, var lastUpdated: Long? = null, val merchants: List<Merchant>? = null)
