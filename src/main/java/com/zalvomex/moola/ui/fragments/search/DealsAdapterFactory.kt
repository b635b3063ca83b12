/*
 * Builds a DealsAdapter whose callbacks drive the owning MarketplaceSearchFragment. When filtered
 * results arrive, the deals grid is reshaped and the brand count is updated. Merchant taps
 * navigate, favourite taps refresh the profile view model, and other-category taps switch the
 * search to a matching entry. The factory keeps no state of its own and reads and writes the
 * fragment's fields, so the fragment's view and search adapter must exist when these callbacks
 * fire.
 */
package com.zalvomex.moola.ui.fragments.search

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.fragments.adapters.DealsAdapter

internal class DealsAdapterFactory(private val fragment: MarketplaceSearchFragment) :
    () -> DealsAdapter {
    override fun invoke(): DealsAdapter {
        return DealsAdapter(null).apply {
            onDataFiltered = { totalItems ->
                if (fragment.currentItemCount != totalItems) {
                    fragment.currentItemCount = totalItems
                    val recyclerView =
                        fragment.requireView().findViewById<RecyclerView>(R.id.rc_deals_grid)
                    recyclerView.layoutManager = GridLayoutManager(fragment.context, 3).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // The grid has three columns, and the first position and the one
                                // just past the items each take a full row. With totalItems 5,
                                // positions 0 and 6 span 3, and positions 1 to 5 span 1 each.
                                return if (position == 0 || position == totalItems + 1) 3 else 1
                            }
                        }
                    }
                }

                fragment.updateNumberOfBrands(totalItems)
            }

            onMerchantClickedAdapter = {
                fragment.navigateToMerchantDeals(it)
            }

            onFavouriteClickedAdapter = {
                fragment.profileViewModel.updateFavourites(fragment.requireContext())
            }

            // The clicked value is matched against search list names, ignoring case. With no
            // match, the tap does nothing.
            onOtherCategoriesClickedAdapter = {
                val marketplaceSearchItem =
                    fragment.marketPlaceSearchAdapter.marketplaceSearchList.find { marketplaceSearchItem ->
                        marketplaceSearchItem.name.equals(
                            it.toString(), true
                        )
                    }
                if (marketplaceSearchItem != null) {
                    fragment.blockChangeScreen = true
                    // This is logged before the setQuery call below, so the event carries the
                    // query as it was before the switch.
                    GoogleAnalytics.logOtherCategory(
                        fragment.requireView()
                            .findViewById<SearchView>(R.id.sv_marketplace).query.toString(),
                        it!!
                    )
                    fragment.requireView().findViewById<SearchView>(R.id.sv_marketplace)
                        .setQuery(it.toString(), false)
                    fragment.setupViewsDependingOnTheTypeOfMarketplaceSearchItemClicked(
                        marketplaceSearchItem
                    )
                }
            }
        }
    }
}
