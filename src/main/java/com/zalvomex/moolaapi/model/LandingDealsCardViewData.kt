/*
 * Groups deals under a name or a category, and derives a label and a key from whichever is set.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.Deal

class LandingDealsCardViewData(
    var groupByName: String? = null,
    val groupByCategories: Categories? = null,
    var filteredDeals: List<Deal>? = null

) {
    /**
     * Name comes before category text; empty if neither is set.
     */
    fun getGroupName(): String {
        return groupByName ?: groupByCategories?.text ?: ""
    }

    /**
     * Category enumValue comes before name, the reverse of getGroupName's order.
     */
    fun getGroupEnum(): String {
        return groupByCategories?.enumValue ?: groupByName ?: ""
    }
}
