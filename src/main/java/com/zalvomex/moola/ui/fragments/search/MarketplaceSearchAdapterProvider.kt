/*
 * Builds a new MarketplaceSearchAdapter on each invoke, and wires its no-results, item-click,
 * data-ready and no-data callbacks to handlers that act on the given search fragment.
 */
package com.zalvomex.moola.ui.fragments.search

import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.fragments.adapters.MarketplaceSearchAdapter

class MarketplaceSearchAdapterProvider(
    private val fragment: MarketplaceSearchFragment,
) : () -> MarketplaceSearchAdapter {
    override fun invoke() = MarketplaceSearchAdapter().apply {
        noSearchResults = ShowNoResultsLayout(fragment)
        onMarketplaceSearchItemClickedFromAdapter =
            SearchItemClickHandler(fragment)
        onDataReady = ShowResultsLayout(fragment)
        onNoData = {
            DialogUtils.showAlertWithText(fragment.requireContext(), "No deals available in your region", null)
                .apply {
                    // Dismissing the alert in any way navigates up, so an empty region leaves the
                    // search screen.
                    setOnDismissListener { fragment.findNavController().navigateUp() }
                }.show()
        }
    }
}
