/*
 * Holds one deal-listing response: a total count, two thresholds, fine-print texts, and lists of
 * campaigns, deals, categories, keywords and sort options.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.SortOptions

/**
 * Numeric fields default to -1, not null, when left unset.
 */
class DealsApiResponse(
    var totalCount : Int? = -1,
    var timeThreshold : Long? = -1,
    var quantityThreshold: Int? = -1,
    var trademarkFinePrint : String? = null,
    var marketplaceFinePrint : String? = null,
    var campaigns: List<Campaigns>? = null,
    var deals: List<Deal>? = null,
    var categories: List<Categories>? = null,
    var keywords: List<String>? = null,
    var sortOptions: List<SortOptions>? = null
)
