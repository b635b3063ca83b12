/*
 * Obtains the fragment-scoped DealsViewModel and assigns its callbacks, so keyword results, sort
 * options, search box visibility and nearby deals are pushed back into MarketplaceSearchFragment.
 * ViewModelProvider hands back the same instance for the same fragment, so calling this again
 * replaces the earlier callbacks.
 */
package com.zalvomex.moola.ui.fragments.search

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.viewmodels.DealsViewModel

internal class DealsViewModelFactory(private val fragment: MarketplaceSearchFragment) :
    () -> DealsViewModel {
    override fun invoke(): DealsViewModel {
        val viewModel =
            ViewModelProvider(fragment).get(DealsViewModel::class.java).apply {
                onDataReceivedFromSearchKeyword = {
                    fragment.changeSearchListToGrid(true, searchText = it)
                }

                // Null options hide the spinner. Otherwise sortOptSet is cleared before
                // setupSpinner runs with the new options.
                onSortOptionsReceived = {
                    fragment.currentSortOptions = it
                    fragment.currentSortOptions?.let { sortOption ->
                        fragment.showSpinner(true)
                        fragment.sortOptSet = false
                        fragment.setupSpinner(sortOption)
                    } ?: fragment.showSpinner(false)
                }

                // The overlay's visibility follows the flag, and when the search box is hidden,
                // the activity title is set to the deals_near_you string.
                showSearchBox = {
                    fragment.showSearchView = it
                    fragment.requireView().findViewById<FrameLayout>(R.id.fl_sv_overlay).visibility =
                        if (fragment.showSearchView) View.VISIBLE else View.GONE
                    if (!fragment.showSearchView) {
                        (fragment.requireActivity() as MainActivity).putTitle(
                            fragment.getString(
                                R.string.deals_near_you
                            )
                        )
                    }
                }
                // This reloads only when the current keyword equals that exact literal. Any other
                // keyword leaves the results as they are.
                nearByDeals = {
                    if (this.searchedKeyword == "Deals Near You") {
                        this.loadDealsFromKeywordSearch(fragment.requireContext())
                    }
                }
            }

        return viewModel
    }
}
