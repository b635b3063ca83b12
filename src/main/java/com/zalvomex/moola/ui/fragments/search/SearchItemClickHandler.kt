/*
 * Handles a tap on a marketplace search result. It logs analytics events that depend on the item's
 * kind, then hands the item to the fragment to set up the matching views.
 */
package com.zalvomex.moola.ui.fragments.search

import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem

internal class SearchItemClickHandler(private val fragment: MarketplaceSearchFragment) :
    (MarketplaceSearchItem) -> Unit {
    override fun invoke(item: MarketplaceSearchItem) {

        // The branches are checked in order (merchant, keyword, category) and only the first match
        // logs. Only the merchant event carries an id, and an item of none of these kinds logs
        // nothing.
        if (item.isMerchant()) {
            GoogleAnalytics.logClickedOnSearchedItem(
                item.merchantId.toString(),
                item.name,
                "Search Marketplace Merchant"
            )
            GoogleAnalytics.logTappedOnSearchItem(EventType.tap_merchant, item.name)
        } else if (item.isKeyword()) {
            GoogleAnalytics.logClickedOnSearchedItem(
                null,
                item.name,
                "Search Marketplace Keyword"
            )
            GoogleAnalytics.logTappedOnSearchItem(EventType.tap_keyword, item.name)
        } else if (item.isCategory()) {
            GoogleAnalytics.logClickedOnSearchedItem(
                null,
                item.name,
                "Search Marketplace Category"
            )
            GoogleAnalytics.logTappedOnSearchItem(EventType.tap_category, item.name)
        }
        // This runs for every item, whether or not an event was logged.
        fragment.setupViewsDependingOnTheTypeOfMarketplaceSearchItemClicked(item)
    }
}
