/*
 * Creates the landing list adapter from the fragment's snap helper, handler and auto-scroll
 * runnable, then routes each adapter tap back into the fragment. Category, keyword and view-all
 * taps log an analytics event and open marketplace search with a string parameter. Merchant taps
 * record the purchase category in ActiveSession before navigating to that merchant's deals, and
 * the see-all handlers do the same for their category. Empty and null results are handed to the
 * fragment's own handlers unchanged.
 */
package com.zalvomex.moola.ui.fragments.landing

import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.fragments.adapters.LandingPageAdapter
import com.zalvomex.moola.ui.fragments.adapters.LandingPageViewType
import com.zalvomex.moolaapi.database.DealsBox

internal class LandingDealsAdapterInitializer(
        private val fragment: MarketplaceFragment
) : () -> LandingPageAdapter {
    override fun invoke(): LandingPageAdapter {
        return LandingPageAdapter(
                fragment.requireContext(),
                fragment.linearSnapHelper,
                fragment.landingPageAdapterHandler,
                fragment.autoScrollRunnable
        ).apply {
            // The category is stored on the session before navigating, so the merchant deals
            // screen can read it as the purchase tracking category.
            onGoToMerchantDealsPage = { merchantId, category ->
                // Set the purchase session info
                ActiveSession.purchaseTrackingMerchantCategory = category
                // navigate to this merchant's deals
                val action = LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(merchantId, category)
                val controller = fragment.findNavController()
                controller.currentDestination?.let {
                    // After the first navigate the current destination is no longer the landing
                    // fragment. A second quick tap is therefore ignored rather than firing the
                    // landing-only action again.
                    if (it.id == R.id.landingFragment) {
                        controller.navigate(action)
                    }
                }
            }

            // A campaign with no category, or a category without an enumValue, does nothing.
            onCampaignsClicked = {
                it.category?.let { categoryItem ->
                    categoryItem.enumValue?.let { enumValue ->
                        fragment.navigateToMarketPlaceSearchWithSearchParameter(enumValue)
                    }
                }
            }
            onSeeAllClicked = {
                it?.let {
                    GoogleAnalytics.logCategory(it)
                    // Set the purchase session info
                    ActiveSession.purchaseTrackingMerchantCategory = DealsBox.getAllCategories().firstOrNull { value -> value.enumValue == it }?.text
                    fragment.navigateToMarketPlaceSearchWithSearchParameter(it)
                }
            }
            onSeeAllCardClicked = {
                it?.let {
                    // This mirrors onSeeAllClicked but logs a card tap, so analytics can tell the
                    // two entry points apart.
                    GoogleAnalytics.logCategoryCard(it)
                    // Set the purchase session info
                    ActiveSession.purchaseTrackingMerchantCategory = DealsBox.getAllCategories().firstOrNull { value -> value.enumValue == it }?.text
                    fragment.navigateToMarketPlaceSearchWithSearchParameter(it)
                }
            }
            onKeywordClicked = {
                GoogleAnalytics.logTapKeyword(it)
                fragment.navigateToMarketPlaceSearchWithSearchParameter(it)
            }
            onViewAllDealsClicked = {
                GoogleAnalytics.log(EventType.tap_view_all_deals)
                fragment.navigateToMarketPlaceSearchWithSearchParameter(LandingPageViewType.VIEWALLDEALS.name)
            }
            onFindNearbyDealsClicked = {
                fragment.showLocationPermissionDialog()
            }
            // These two handlers pass their argument straight to the fragment, which decides how
            // empty and disconnected states are shown.
            onEmpty = { fragment.showNoDealsInRegion(it) }
            onNull = { fragment.checkToDisconnected(it) }
        }
    }
}
