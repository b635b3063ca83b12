/*
 * Shows the user's favourited merchants in a three-column grid, with a brand count and an
 * empty-state layout. When the view is created, the adapter is attached as the observer of the
 * deals view model's LiveData, and the favourites from DealsBox are posted into it. The adapter
 * reports filtered counts back to refresh the brand count. Toggling a favourite refreshes the
 * profile's favourites and reloads the list. The lazy view model and the adapter callbacks call
 * requireView, so they must only run while the fragment has a view.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.fragments.adapters.FavouriteAdapter
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.database.DealsBox

class FavouriteFragment : Fragment() {

    val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }
    val dealsViewModel: DealsViewModel by lazy {
        val viewModel = ViewModelProvider(this).get(
            DealsViewModel::class.java
        )
        // Hides the empty-state layout, undoing what loadFavouriteMerchants shows for an empty
        // list. It throws if the view model calls it while no view exists.
        viewModel.onDataReceivedFromSearchKeyword = {
            val noFavDealsLayout = requireView().findViewById<FrameLayout>(R.id.no_fav_deals_layout)
            if (noFavDealsLayout != null) {
                noFavDealsLayout.visibility = FrameLayout.GONE
            }
        }
        viewModel
    }

    // Own JVM getter name, since Fragment already declares a final getParentFragment()
    var parentFragment: LandingFragment? = null
        @JvmName("getLandingParentFragment") get

    val dealsAdapter: FavouriteAdapter by lazy {
        val adapter = FavouriteAdapter()
        // currentItemCount starts at -1, so the first count always replaces it. A count of 4, for
        // example, becomes the brand text formatted with 4.
        adapter.onDataFiltered = { itemCount ->
            if (currentItemCount != itemCount) {
                currentItemCount = itemCount
            }

            updateNumberOfBrands(itemCount)
        }
        adapter.onMerchantClickedAdapter = { merchantId ->
            //Navigate to Merchant fragment with information of the merchant at this position.
            navigateToMerchantDeals(merchantId)
        }

        // The profile's favourites are updated first, and only then is the list reread from
        // DealsBox and reposted.
        adapter.onFavouriteClickedAdapter = {
            profileViewModel.updateFavourites(requireContext())
            loadFavouriteMerchants()
        }

        adapter
    }

    /**
     * -1 marks that no count has arrived yet, since any real count is zero or more.
     */
    private var currentItemCount = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMarketplaceGridRecyclerviewForSearch()

        loadFavouriteMerchants()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. setOnClickListener replaces the earlier listener rather than
        // adding another.
        val tvFavMerchant: TextView? =
            requireView().findViewById(R.id.tv_fav_merchant)
        tvFavMerchant?.setOnClickListener {
            // Does nothing while parentFragment has not been assigned.
            parentFragment?.setBotNavSelectedItemId(R.id.bot_nav_landing_home)
        }
    }

    private fun setupMarketplaceGridRecyclerviewForSearch() {
        val popNearbyDealsList =
            requireView().findViewById<RecyclerView>(R.id.rc_fav_deals).apply {
                this.layoutManager = GridLayoutManager(this.context, 3)
            }

        popNearbyDealsList.adapter = dealsAdapter
        // Skips registration when an active observer is already present. Because the observation
        // is bound to viewLifecycleOwner, it ends when the view is destroyed.
        if (!dealsViewModel.dataForCategoryKeywordDisplay.hasActiveObservers()) {
            dealsViewModel.dataForCategoryKeywordDisplay.observe(
                viewLifecycleOwner,
                dealsAdapter
            )
        }

        // Add horizontal line
        val decoration = DividerItemDecoration(popNearbyDealsList.context, RecyclerView.VERTICAL)
        // getDrawable can return null, and then the decoration keeps its default divider.
        val divider = requireContext().getDrawable(R.drawable.border_gray_marketsearch)
        if (divider != null) {
            decoration.setDrawable(divider)
        }
        popNearbyDealsList.addItemDecoration(decoration)
    }

    private fun loadFavouriteMerchants() {
        val favourites = DealsBox.getDealsByFavouritedList()
        // postValue delivers on the main thread later, so the adapter updates after this method
        // returns, not straight away; an empty list clears whatever it showed last.
        dealsViewModel.dataForCategoryKeywordDisplay.postValue(favourites)
        // An empty favourites list also shows the empty-state layout.
        if (favourites.isEmpty()) {
            val noFavDealsLayout =
                requireView().findViewById<FrameLayout>(R.id.no_fav_deals_layout)
            if (noFavDealsLayout != null) {
                noFavDealsLayout.visibility = FrameLayout.VISIBLE
            }
        }
    }

    private fun updateNumberOfBrands(numberOfBrands: Int) {
        val noOfBrands = requireView().findViewById<TextView>(R.id.tv_number_of_brands)
        noOfBrands.text = requireContext().getString(R.string._1_d_brands, numberOfBrands)
    }

    private fun navigateToMerchantDeals(merchantId: Long) {
        val direction =
            LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(
                merchantId,
                null
            )

        val destinationId: Int? = findNavController().currentDestination?.id
        // Navigates only from the landing destination, because the action is defined there and
        // navigating from elsewhere throws. This also drops a second tap made after navigation has
        // already begun.
        if (destinationId != null && destinationId == R.id.landingFragment) {
            findNavController().navigate(direction)
        }
    }
}
