/*
 * Kinds of search entries; their names are what MarketplaceSearchItem.type is compared against.
 */
package com.zalvomex.moola.viewmodels

enum class MarketplaceSearchItemType {
    Merchant,
    Category,
    Keyword
}
