/*
 * Builds the fragment-scoped DealsViewModel on demand and wires its two callbacks back into the
 * fragment. When loading finishes, the callback restarts the landing list's auto-scroll timer and
 * re-enables touch on the first featured-deals slider that is currently laid out.
 */
package com.zalvomex.moola.ui.fragments.landing

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.fragments.adapters.FeaturedDealsListViewHolder
import com.zalvomex.moola.viewmodels.DealsViewModel

internal class DealsViewModelInitializer(private val fragment: MarketplaceFragment) : () -> DealsViewModel {
    override fun invoke(): DealsViewModel {
        val viewModel = ViewModelProvider(fragment).get(DealsViewModel::class.java)
        viewModel.loadFinished = fun() {
            // Removing before posting leaves a single pending auto-scroll run, so repeated load
            // completions restart the 5000 ms delay instead of stacking timers.
            fragment.landingPageAdapterHandler.removeCallbacks(fragment.autoScrollRunnable)
            fragment.landingPageAdapterHandler.postDelayed(fragment.autoScrollRunnable, 5000)

            // Re-enable touch on the first featured deals slider found in the list
            fragment.requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
                    ?.adapter?.itemCount?.let {
                        // findViewHolderForAdapterPosition gives null for positions not currently
                        // laid out, so only attached holders can match; the loop stops at the
                        // first slider found.
                        for (i in 0 until it) {
                            if (fragment.requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
                                            ?.findViewHolderForAdapterPosition(i) is FeaturedDealsListViewHolder) {
                                val sliderHolder = fragment.requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
                                        ?.findViewHolderForAdapterPosition(i) as FeaturedDealsListViewHolder
                                sliderHolder.disableUserTouch(false)
                                break
                            }
                        }
                    }
        }

        // The nearby-deals trigger reloads carousel section titles from local data, the same
        // reload LandingLayoutManager runs when the visible range changes.
        viewModel.nearByDeals = { viewModel.loadCaroselSectionTitlesFromLocal() }
        return viewModel
    }
}
