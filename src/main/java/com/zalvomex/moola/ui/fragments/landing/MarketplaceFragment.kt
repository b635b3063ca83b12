/*
 * Shows the marketplace landing list of deal carousel sections and feeds its LandingPageAdapter
 * from the deals view model's carousel section titles. onViewCreated builds the list and the
 * pull-to-refresh, and onResume starts the first load once per session, gated by ActiveSession
 * flags. The adapter observes the view model's results for the lifetime of the view.
 * showNoDealsInRegion and checkToDisconnected switch overlay layouts above the list. Appearances
 * are counted in ActiveSession, and from the second one a one-time interest-category dialog may be
 * offered, which saves the choices to ProfileBox and sets a Prefs flag.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.CustomLinearSnapHelper
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.UserSelectionDialog
import com.zalvomex.moola.ui.fragments.adapters.LandingPageAdapter
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs

import kotlinx.android.synthetic.main.fragment_marketplace.*
import kotlinx.android.synthetic.main.fragment_marketplace.view.*

class MarketplaceFragment : Fragment() {

    // Built on first access by the initializer object, which lazy calls as a function, so
    // setupLandingPageRecyclerView and checkToDisconnected share one adapter instance.
    private val landingDealsAdapter: LandingPageAdapter by lazy(LandingDealsAdapterInitializer(this))
    val dealsViewModel: DealsViewModel by lazy(DealsViewModelInitializer(this))
    val profileViewModel: ProfileViewModel by lazy { ViewModelProvider(this).get(ProfileViewModel::class.java) }

    // Mirrors the last value passed to setUserVisibleHint and is read again after the dialog
    // delay.
    private var isVisibleToUser = false

    // the getter is renamed so it does not clash with Fragment.getParentFragment()
    @get:JvmName("getParentLandingFragment")
    var parentFragment: LandingFragment? = null

    // Set by showNoDealsInRegion to true only when deals were found, and passed into the session's
    // first load in onResume.
    var didLoad = false

    // Filled in onPause with the visible range and set back to -1 by the layout manager once
    // scrolling resumes.
    var mFirstVisiblePosition = -1
    var mLastVisiblePosition = -1
    // Starts false, so the first idle or dragging event after creation keeps the saved positions
    // and only arms the reset; each later such event clears them.
    var mOkToResetFirstLast = false

    val linearSnapHelper = CustomLinearSnapHelper(amountToSnap = 1)
    val landingPageAdapterHandler = Handler()

    // Reschedules itself every 5000 ms whether or not a snap happened. It only snaps while the
    // helper has a RecyclerView, and the loop ends only through removeCallbacks in onPause.
    val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (linearSnapHelper.recyclerView != null) {
                this@MarketplaceFragment.linearSnapHelper.snapAccordingToDirection()
            }
            landingPageAdapterHandler.postDelayed(this, 5000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_marketplace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLandingPageRecyclerView()
        setupSwipeContainer()
        // ActiveSession.marketplaceViewCreated is set only after this call, so while that flag is
        // still false this first call counts nothing.
        updateViewCount()
        ActiveSession.marketplaceViewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            updateViewCount()
        }
    }

    // Worked case: the view is created with the count at 0, and the first visible hint raises it
    // to 1 with no dialog; the next visible hint sees 1, prepares the dialog and raises the count
    // to 2.
    private fun updateViewCount() {
        if (ActiveSession.marketplaceViewCreated) {
            if (ActiveSession.marketplaceAppearCount >= 1) {
                prepareUserInterestingDialog()
            }
            ActiveSession.marketplaceAppearCount = ActiveSession.marketplaceAppearCount + 1
        }
    }

    private fun prepareUserInterestingDialog() {
        // The dialog is considered only while the user has never been asked and has no stored
        // interest categories.
        if (!Prefs.userInterestingAsked) {
            val userInterestedCategories = ProfileBox.getUserInterestedCategories()
            if (userInterestedCategories != null && !userInterestedCategories.isNullOrEmpty()) {
                return
            } else {
                if (isVisibleToUser) {
                    // Delayed by 1000 ms on a fresh Handler that onPause does not cancel.
                    // Visibility and the resumed state are checked again when the delay ends.
                    Handler().postDelayed( {
                        if (isResumed && isVisibleToUser) {
                            showUserInterestingDialog()
                        }
                    }, 1000)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!ActiveSession.marketplaceInitialized) {
            // Posting defers the load until the view's message queue runs it. The initialized flag
            // below is set at once, so a second resume before then does not queue a second load.
            view?.post {
                // A full load runs when a reload was requested or the list view is missing;
                // otherwise cached data is used. The request flag is cleared only after a full
                // load is started.
                if (ActiveSession.needToReloadDeals || view?.rc_landing_deals == null) {
                    dealsViewModel.loadCaroselSectionTitles(requireContext(), didLoad, true, true)
                    ActiveSession.needToReloadDeals = false
                } else {
                    //already loaded no change, load from local only
                    dealsViewModel.loadCaroselSectionTitlesFromLocal()
                }
            }
            ActiveSession.marketplaceInitialized = true
        }

        GoogleAnalytics.log(EventType.landing_page)

        //check to load nearby merchant
        if (ActiveSession.needToLoadNearByDeals) {
            ActiveSession.needToLoadNearByDeals = false
            loadNearByMerchant()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-scroll loop so it does not keep posting while the fragment is paused.
        landingPageAdapterHandler.removeCallbacks(autoScrollRunnable)
        mFirstVisiblePosition = (rc_landing_deals.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        mLastVisiblePosition = (rc_landing_deals.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    }

    private fun setupLandingPageRecyclerView() {
        val rcLandingPage = requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
        rcLandingPage.layoutManager = object:LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
            override fun onScrollStateChanged(state: Int) {
                super.onScrollStateChanged(state)

                // Settling is ignored here, so a fling's settle phase neither resets the saved
                // range nor changes card visibility.
                if (state == RecyclerView.SCROLL_STATE_IDLE || state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mOkToResetFirstLast) {
                        mFirstVisiblePosition = -1
                        mLastVisiblePosition = -1
                    } else {
                        mOkToResetFirstLast = true
                    }
                }

                val adapter = rc_landing_deals?.adapter
                if (adapter is LandingPageAdapter) {
                    // Cards are told they are visible when the list comes to rest and hidden while
                    // the user drags.
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        adapter.handleCardsVisibility(true)
                    } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                        adapter.handleCardsVisibility(false)
                    }
                }
            }
        }

        rcLandingPage.setHasFixedSize(true)
        rcLandingPage.adapter = landingDealsAdapter
        // The adapter is itself the Observer; tying it to viewLifecycleOwner stops updates when
        // the view is destroyed, even if the fragment lives on.
        dealsViewModel.caroselSectionTitles.observe(viewLifecycleOwner, landingDealsAdapter)

        rc_landing_deals.addOnItemTouchListener(object: RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) { }
        })
    }

    private fun setupSwipeContainer() {
        swipe_container?.setOnRefreshListener {
            // Pull-to-refresh always passes false for the loaded flag, unlike the first load in
            // onResume, which passes didLoad.
            dealsViewModel.loadCaroselSectionTitles(requireContext(), false, true, true)
        }
    }



    // Does nothing without location permission. With it, the last known position is requested
    // before the view model loads nearby merchants.
    fun loadNearByMerchant() {
        if (AppUtils.hasLocationPermissionGranted(requireContext())){
            AppUtils.getLastKnownLatLng(requireContext())
            dealsViewModel.loadNearByMerchant(requireContext())
        }

    }

    // Rebuilds the sections from local data only, with no network load.
    fun updateNearByMerchant() {
        dealsViewModel.loadCaroselSectionTitlesFromLocal()
    }

    fun showNoDealsInRegion(isEmpty: Boolean) {
        // The overlay consumes every touch so the list beneath it cannot be scrolled or tapped
        // while it shows.
        no_deals_in_region_layout?.setOnTouchListener { _, _ -> true }
        tv_update_your_region?.setOnClickListener {
            val mSelectRegionNavDirection = LandingFragmentDirections.actionLandingFragmentToSelectRegionFragment()
            val navController = this@MarketplaceFragment.findNavController()
            // Navigates only while the landing screen is current, so a repeated tap after
            // navigation has begun is ignored.
            if (navController.currentDestination?.id == R.id.landingFragment) {
                navController.navigate(mSelectRegionNavDirection)
            }
        }
        no_deals_in_region_layout?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        didLoad = !isEmpty
    }

    // Both overlays are hidden unless isEmpty is true. Example: with isEmpty true and 4 adapter
    // items, an offline device shows no_connection_layout and an online one shows
    // server_error_layout; with 7 items neither appears.
    fun checkToDisconnected(isEmpty: Boolean) {
        val isLimitedDeals = landingDealsAdapter.itemCount <= 6
        no_connection_layout?.setOnTouchListener { _, _ -> true }
        server_error_layout?.setOnTouchListener { _, _ -> true }
        val isConnected = AppUtils.isNetworkConnected(requireContext())
        server_error_layout?.visibility = if(isEmpty && isConnected && isLimitedDeals) View.VISIBLE else View.GONE
        no_connection_layout?.visibility = if(isEmpty && !(isConnected) && isLimitedDeals) View.VISIBLE else View.GONE
    }

    fun navigateToMarketPlaceSearchWithSearchParameter(searchQuery: String?) {
        val mMarketPlaceSearchAction =
            LandingFragmentDirections.actionLandingFragmentToSearchMarketplaceFragment(searchQuery, false)
        // The same current-destination check as the region link keeps a repeat call from
        // navigating twice.
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.landingFragment) {
            navController.navigate(mMarketPlaceSearchAction)
        }
    }

    fun showLocationPermissionDialog() {
        val builder = DialogUtils.showAlertWithTextTwoButton(
            requireContext(),
            getString(R.string.location_services_disabled), getString(R.string.location_services_disabled_detail)
        )
        val locationPermissionDialog = builder.create()
        // The buttons are looked up once the dialog is shown, because an AlertDialog creates them
        // only then. Setting their own click listeners replaces the automatic dismiss, so each one
        // dismisses explicitly.
        locationPermissionDialog.setOnShowListener {
            val buttonPositive =
                locationPermissionDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            buttonPositive.setOnClickListener {
                //open settings
                AppUtils.openAppSettings(requireContext(), normalLocation = true)
                locationPermissionDialog.dismiss()
            }
            val buttonNegative =
                locationPermissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            buttonNegative.setOnClickListener {
                locationPermissionDialog.dismiss()
            }
        }
        locationPermissionDialog.show()
    }

    // Nothing is shown and the Prefs flag stays false when no non-promotional, non-featured
    // category exists, so the dialog can be tried again on a later appearance.
    private fun showUserInterestingDialog() {
        val interestingCategories = DealsBox.getAllCategories()
            .filter { it.isPromotional == false && !it.isFeatured}
        if (interestingCategories.isNotEmpty()) {
            val interestedCategoriesDialog = UserSelectionDialog(requireActivity())
            // A working copy of the stored interests; it is saved only when Done is pressed, so
            // closing the dialog discards the toggles.
            val selectedList: MutableList<String> = (ProfileBox.getUserInterestedCategories() ?: ArrayList()).toMutableList()

            interestedCategoriesDialog.findViewById<FlexboxLayout>(R.id.fl_interesting).removeAllViews()
            interestingCategories.forEach { item ->
                val tv = interestedCategoriesDialog.layoutInflater.inflate(R.layout.item_user_interesting, interestedCategoriesDialog.findViewById(R.id.fl_interesting), false) as TextView
                tv.text = item.text
                // Chips are matched to the selection by enumValue, while their label comes from
                // text.
                if (selectedList.contains(item.enumValue)) {
                    tv.setTextColor(Color.WHITE)
                    tv.setBackgroundResource(R.drawable.rounded_gradient_ripple_17)
                } else {
                    tv.setTextColor(Color.parseColor("#979797"))
                    tv.setBackgroundResource(R.drawable.rounded_gray_frame_17)
                }

                tv.setOnClickListener {
                    // Each tap toggles the category in or out of the selection and restyles the
                    // chip to match.
                    if (selectedList.contains(item.enumValue)) {
                        selectedList.remove(item.enumValue)
                        tv.setTextColor(Color.parseColor("#979797"))
                        tv.setBackgroundResource(R.drawable.rounded_gray_frame_17)
                    } else {
                        selectedList.add(item.enumValue)
                        tv.setTextColor(Color.WHITE)
                        tv.setBackgroundResource(R.drawable.rounded_gradient_ripple_17)
                    }

                    // Done is disabled and greyed whenever the selection is empty, so an empty
                    // list can never be saved from here.
                    if (selectedList.isNullOrEmpty()) {
                        interestedCategoriesDialog.findViewById<TextView>(R.id.btn_interesting_done).apply {
                            this.isEnabled = false
                            this.isClickable = false
                            this.setBackgroundResource(R.drawable.rounded_gray_rect)
                            this.setTextColor(requireContext().getColor(android.R.color.black))
                        }
                    } else {
                        interestedCategoriesDialog.findViewById<TextView>(R.id.btn_interesting_done).apply {
                            this.isEnabled = true
                            this.isClickable = true
                            this.setBackgroundResource(R.drawable.rounded_purple_rect)
                            this.setTextColor(requireContext().getColor(android.R.color.white))
                        }
                    }

                }

                interestedCategoriesDialog.findViewById<FlexboxLayout>(R.id.fl_interesting).addView(tv)
            }

            // Sets the initial Done state from the stored interests before any chip is tapped.
            if (selectedList.isNullOrEmpty()) {
                interestedCategoriesDialog.findViewById<TextView>(R.id.btn_interesting_done).apply {
                    this.isEnabled = false
                    this.isClickable = false
                    this.setBackgroundResource(R.drawable.rounded_gray_rect)
                    this.setTextColor(requireContext().getColor(android.R.color.black))
                }
            } else {
                interestedCategoriesDialog.findViewById<TextView>(R.id.btn_interesting_done).apply {
                    this.isEnabled = true
                    this.isClickable = true
                    this.setBackgroundResource(R.drawable.rounded_purple_rect)
                    this.setTextColor(requireContext().getColor(android.R.color.white))
                }
            }

            interestedCategoriesDialog.findViewById<ImageView>(R.id.iv_close_btn).setOnClickListener {
                interestedCategoriesDialog.dismiss()
            }

            interestedCategoriesDialog.findViewById<TextView>(R.id.btn_interesting_done).setOnClickListener {
                // Saves the selection, then rebuilds the sections from local data so the new
                // interests take effect without a network load.
                ProfileBox.updateUserInterestedCategories(selectedList)

                dealsViewModel.loadCaroselSectionTitlesFromLocal()

                interestedCategoriesDialog.dismiss()
            }
            interestedCategoriesDialog.show()
            GoogleAnalytics.log(EventType.interest_popup_shown)
            // Marked as asked as soon as the dialog is shown, so closing it without saving still
            // prevents it from being offered again.
            Prefs.userInterestingAsked = true
        }
    }
}
