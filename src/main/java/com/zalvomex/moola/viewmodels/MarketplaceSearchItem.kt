/*
 * Holds one marketplace search entry. Its kind is a string in type, matched against
 * MarketplaceSearchItemType names by the is checks.
 */
package com.zalvomex.moola.viewmodels

import com.zalvomex.moolaapi.database.Categories

/**
 * merchantId defaults to -1, not null, when it is not given.
 */
class MarketplaceSearchItem(var type: String, var name: String? = null, var enumValue: String? = null, var url: String? = null, var dealText:String? = null, var merchantId: Long? = -1, var categories: List<Categories>? = null, var keywords: List<String>? = null ) {

    fun isDealTextEmpty() : Boolean{
        return dealText.isNullOrEmpty()
    }

    fun isCategory(): Boolean {
        return type == MarketplaceSearchItemType.Category.name
    }

    fun isKeyword(): Boolean {
        return type == MarketplaceSearchItemType.Keyword.name
    }

    fun isMerchant(): Boolean {
        return type == MarketplaceSearchItemType.Merchant.name
    }

}
