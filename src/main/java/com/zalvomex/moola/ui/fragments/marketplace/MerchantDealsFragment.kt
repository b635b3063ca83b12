/*
 * Shows one merchant's deals in a two-column grid, with toolbar actions to favourite, share and
 * open the merchant's locations. The merchant id from the arguments starts two loads: the deals
 * view model feeds the merchant header through onChanged and the deal list through the adapter,
 * while the activity-scoped merchant view model reports a location search term that shows or hides
 * the location item. Once the adapter reports its deals loaded, handleCategoryEnum finds a
 * category holding this merchant and gives the adapter that category's deals from other merchants,
 * minus categories excluded by remote config. Adapter callbacks route taps to purchase, fine print
 * or another instance of this screen.
 */
package com.zalvomex.moola.ui.fragments.marketplace

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentMerchantDealsBinding
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.ConfigKey
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.RemoteConfig
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.fragments.adapters.IndividualMerchantDealsAdapter
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.MerchantViewModel
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.MoolaEventType
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.LandingDealsCardViewData
import com.zalvomex.moolaapi.model.Prefs

/**
 * Implements Observer so the fragment itself receives the merchant object emitted by the deals
 * view model.
 */
class MerchantDealsFragment : Fragment(), Observer<Merchant?> {

    val dealsViewModel: DealsViewModel by lazy {
        ViewModelProvider(this).get(DealsViewModel::class.java)
    }

    val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    val merchantViewModel: MerchantViewModel by lazy {
        // Scoped to the hosting activity, not this fragment, so the instance is shared with that
        // activity's other fragments, and the callback set below is reassigned when this lazy is
        // first used.
        ViewModelProvider(context as MainActivity).get(MerchantViewModel::class.java).apply {
            // A null or empty name hides the location item and stores an empty term; if the menu
            // does not exist yet, locationMenuItem is null and onCreateOptionsMenu applies the
            // stored term later.
            locationSearchNameGot = {
                locationMenuItem?.isVisible = !it.isNullOrEmpty()
                mCurrentMerchantLocationSearchTerm = if (it.isNullOrEmpty()) "" else it
            }
        }
    }

    /**
     * Built lazily on first use, with every adapter callback routed back into this fragment's
     * navigation and dialogs.
     */
    val individualMerchantDealsAdapter: IndividualMerchantDealsAdapter by lazy {
        IndividualMerchantDealsAdapter(this@MerchantDealsFragment).apply {
            setOnEmptyDeals {
                val dialog = DialogUtils.showAlertWithText(
                    requireContext(),
                    "No active deals",
                    "Sorry! No active deals at the moment."
                ).create()
                // The positive button only dismisses, and every dismissal runs the listener below,
                // so the user always leaves this empty screen however the dialog closes.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        dialog.dismiss()
                    }
                }

                dialog.setOnDismissListener {
                    findNavController().navigateUp()
                }
                dialog.show()
            }

            // Needs the view, which exists here because the deal list is observed only from
            // onViewCreated.
            setOnMerchantDealsLoaded {
                handleCategoryEnum()
            }

            setOnDealClicked { deal ->
                CheckoutUtils.navigateToPurchaseFlow(deal, this@MerchantDealsFragment, R.id.action_merchantDealsFragment_to_nav_purchase, mCurrentMerchantCategory)
            }

            setOnGoToMerchantDealsPage { merchantId, deal, categoryName ->
                GoogleAnalytics.log(EventType.tap_other_deals_in_category)
                // Opens a new instance of this same fragment for the other merchant, carrying the
                // category name along.
                val action = MerchantDealsFragmentDirections.actionMerchantDealsFragmentToMerchantDealsFragment(merchantId, categoryName)
                findNavController().navigate(action)
            }

            setOnGoToFinePrintPage { finePrintString ->
                val action = MerchantDealsFragmentDirections.actionMerchantDealsFragmentToFinePrintFragment(finePrintString)
                val navController = findNavController()
                // Navigates only while this fragment is still the current destination, since the
                // action is defined from merchantDealsFragment and a second rapid tap would
                // otherwise try it from the fine print screen.
                navController.currentDestination?.let {
                    if (it.id == R.id.merchantDealsFragment) {
                        navController.navigate(action)
                    }
                }
            }

            // Custom deals open a dialog from CheckoutUtils first, which receives the same
            // purchase action and category.
            setOnCustomDealClicked { aDeal ->
                CheckoutUtils.getCustomValueDialog(requireContext(), this@MerchantDealsFragment, R.id.action_merchantDealsFragment_to_nav_purchase, aDeal, mCurrentMerchantCategory).show()
            }
        }
    }

    private var mCurrentMerchantCategory: String? = null
    /**
     * Stays -1 until handleArguments runs; it is used for sharing and for telling this merchant's
     * deals apart from others.
     */
    private var mCurrentMerchantId: Long = -1L
    /**
     * Last exclude list read from remote config, kept so handleCategoryEnum can tell whether a
     * fetch changed it.
     */
    private var mCurrentExcludeCategoriesString = ""
    /**
     * Empty means no locations, which keeps the location menu item hidden.
     */
    private var mCurrentMerchantLocationSearchTerm = ""
    lateinit var binding: FragmentMerchantDealsBinding
    /**
     * Assigned in onCreateOptionsMenu; notifyUserFavFeature and updateFavouriteItem read it, so
     * they must run after the menu is created.
     */
    lateinit var favouriteItem: View
    private var locationMenuItem: MenuItem? = null

    /**
     * Null emissions are ignored; each non-null one binds the merchant, sets the title, logs the
     * view and records a merchant_viewed event, using 0 when the id is null.
     */
    override fun onChanged(merchant: Merchant?) {
        merchant?.let {
            binding.merchant = it
            val mainActivity = requireActivity() as MainActivity
            mainActivity.putTitle(merchant.companyName)
            GoogleAnalytics.logViewMerchantDealsPage(merchant)
            OrganizationDataBox.putOrganizationDataIntoObjectBox(MoolaEventType.merchant_viewed.name, merchant.id ?: 0, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // LiveData delivers only once the owner is started, so binding, assigned on the next line,
        // is set before onChanged can run.
        dealsViewModel.merchantObject.observe(viewLifecycleOwner, this@MerchantDealsFragment)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_merchant_deals, container, false)
        // Starts the merchant and location loads; requireContext is safe to call here because the
        // fragment is attached.
        handleArguments()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViewForMerchantDeals()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.merchant_detail_menu, menu)
        // Walks each inflated item and wires it by id; unknown ids are left untouched.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            when (menuItem.itemId) {
                R.id.merchant_detail_favourite_item -> {
                    favouriteItem = menuItem.actionView
                    notifyUserFavFeature()
                    // Passing false only sets the icon, with no vibration and no favourites
                    // refresh.
                    updateFavouriteItem(false)
                    // getLong returns 0 when the key is missing, so this block is skipped only
                    // when there are no arguments at all.
                    arguments?.getLong("merchantId")?.let { merchantId ->
                        menuItem.actionView.setOnClickListener {
                            // An already favourited merchant needs confirmation before removal,
                            // while adding happens at once; the same ProfileBox call handles both.
                            if (ProfileBox.isMerchantFavourited(merchantId)) {
                                val dialogBuilder = DialogUtils.showAlertWithSubTextTwoButton(requireContext(), getString(R.string.remove_from_favourites))
                                val dialog = dialogBuilder.create()
                                dialog.setOnShowListener {
                                    val posButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                    posButton.text = getString(R.string.yes)
                                    posButton.setOnClickListener {
                                        ProfileBox.updateFavouritedMerchants(merchantId)
                                        GoogleAnalytics.logRecentFavouriteMerchantUserProperty()
                                        updateFavouriteItem(true)
                                        dialog.dismiss()
                                    }

                                    val negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                    negButton.text = getString(R.string.no)
                                    negButton.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                }
                                dialog.show()
                            } else {
                                ProfileBox.updateFavouritedMerchants(merchantId)
                                GoogleAnalytics.logRecentFavouriteMerchantUserProperty()
                                GoogleAnalytics.logAddFavouriteMerchantPage(merchantId)
                                updateFavouriteItem(true)
                            }
                        }
                    }
                }
                // Visibility starts from the term already stored; later changes arrive through the
                // merchant view model callback.
                R.id.merchant_detail_location_item -> {
                    locationMenuItem = menuItem
                    locationMenuItem?.isVisible = mCurrentMerchantLocationSearchTerm.isNotEmpty()
                    locationMenuItem?.actionView?.setOnClickListener {
                        // Checked again at tap time because the term can become empty after the
                        // menu was built.
                        if (mCurrentMerchantLocationSearchTerm.isNotEmpty()) {
                            val action = MerchantDealsFragmentDirections.actionMerchantDealsFragmentToMerchantLocationFragment(mCurrentMerchantLocationSearchTerm)
                            val navController = findNavController()
                            navController.currentDestination?.let { navDestination ->
                                if (navDestination.id == R.id.merchantDealsFragment) {
                                    navController.navigate(action)
                                }
                            }
                        }
                    }
                }
                R.id.merchant_detail_share_merchant -> {
                    menuItem.actionView.setOnClickListener {
                        var deeplinkUrl = "https://links.app.example?action=merchantPage&merchantId=$mCurrentMerchantId"
                        val merchant = binding.merchant
                        // The redirect is appended only when the merchant has a non-empty share
                        // URL.
                        if (!merchant?.moolaShareUrl.isNullOrEmpty()) {
                            deeplinkUrl += "&redirect=${merchant?.moolaShareUrl}"
                        }
                        GoogleAnalytics.logShareMerchant(mCurrentMerchantId)
                        val sendIntent: Intent = Intent().apply {
                            this.action = Intent.ACTION_SEND
                            this.type = "text/plain"
                            var additionalText = "".plus(getString(R.string.share_merchant_download_title)).plus(" \n").plus(deeplinkUrl)
                            // Prepends the share title, so the text reads title, then download
                            // line, then link, each separated by " \n".
                            additionalText = "".plus(getString(R.string.share_merchant_title, binding.merchant?.companyName ?: "")).plus(" \n").plus(additionalText)
                            this.putExtra(Intent.EXTRA_TEXT, additionalText)
                            this.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_merchant_title, binding.merchant?.companyName ?: ""))
                        }
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_moola)))
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shakes the favourite icon once per install, 500 ms after the menu is built, using a Handler
     * on the calling thread's looper.
     */
    private fun notifyUserFavFeature() {
        if (!Prefs.favouriteFeatureNotified) {
            Handler().postDelayed({
                val shakeAnimation =
                    AnimationUtils.loadAnimation(context ?: return@postDelayed, R.anim.fav_feature_shake)
                val imageView = favouriteItem.findViewById<ImageView>(R.id.merchant_detail_favourite_item_image)
                imageView.startAnimation(shakeAnimation)
                Prefs.favouriteFeatureNotified = true
            }, 500)
        }
    }

    /**
     * The icon follows the stored favourite state for the merchant id in the arguments; true also
     * vibrates and refreshes the profile's favourites.
     */
    internal fun updateFavouriteItem(needViberate: Boolean) {
        arguments?.getLong("merchantId")?.let {
            if (ProfileBox.isMerchantFavourited(it)) {
                favouriteItem.findViewById<ImageView>(R.id.merchant_detail_favourite_item_image).setImageResource(R.drawable.ic_fav_merchant_detail)
            } else {
                favouriteItem.findViewById<ImageView>(R.id.merchant_detail_favourite_item_image).setImageResource(R.drawable.ic_unfav_merchant_detail)
            }
        }

        if (needViberate) {
            AppUtils.vibrateFor(requireContext(), 100)
            profileViewModel.updateFavourites(requireContext())
        }
    }

    private fun setupRecyclerViewForMerchantDeals() {
        // Called from onViewCreated, so view is non-null here.
        val rvMerchantDeals = view!!.findViewById<RecyclerView>(R.id.rc_merchant_deal_parent)
        val layoutManager = GridLayoutManager(rvMerchantDeals.context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // These view types take the full row; the rest share it in two columns
                override fun getSpanSize(position: Int) = when (individualMerchantDealsAdapter.getItemViewType(position)) {
                    0, 2, 3, 4 -> 2
                    else -> 1
                }
            }
        }
        rvMerchantDeals.layoutManager = layoutManager
        rvMerchantDeals.addItemDecoration(VerticalSpacingItemDecor(5))
        rvMerchantDeals.adapter = individualMerchantDealsAdapter
        // The adapter is itself the observer of the deal list, and its loaded callback triggers
        // handleCategoryEnum.
        dealsViewModel.merchantDeals.observe(viewLifecycleOwner, individualMerchantDealsAdapter)
    }

    private fun handleArguments() {
        arguments?.let {
            // A missing merchantId becomes 0, the getLong default, and is loaded as such.
            loadMerchantFromMerchantId(it.getLong("merchantId"))
        }
        // A missing category name leaves mCurrentMerchantCategory null, which is then passed to
        // the purchase flow.
        arguments?.getString("categoryName")?.let {
            mCurrentMerchantCategory = it
        }
    }

    private fun loadMerchantFromMerchantId(merchantId: Long) {
        mCurrentMerchantId = merchantId
        // The location lookup takes the id as a string, for example 42 becomes "42".
        merchantViewModel.loadMerchantLocation(mCurrentMerchantId.toString())
        dealsViewModel.loadMerchantFromMerchantIdToMerchantDealsFragment(requireContext(), mCurrentMerchantId)
    }

    /**
     * Fills other deals from the config already cached, then after fetchAndActivate fills them
     * again only if the exclude string changed; if the list's adapter is not this type, nothing
     * happens.
     */
    internal fun handleCategoryEnum() {
        val parentMerchantCategoriesRecyclerView = view!!.findViewById<RecyclerView>(R.id.rc_merchant_deal_parent)
        val adapter = parentMerchantCategoriesRecyclerView?.adapter as? IndividualMerchantDealsAdapter
        adapter?.let {
            updateOtherDeals(it)
            RemoteConfig.fetchAndActivate {
                val currentExcludeCategoriesString = RemoteConfig.getStringValue(ConfigKey.otherdeals_exclude_categories)
                // Compares against the value updateOtherDeals stored in the first call, so an
                // unchanged fetch causes no second update.
                if (mCurrentExcludeCategoriesString != currentExcludeCategoriesString) {
                    mCurrentExcludeCategoriesString = currentExcludeCategoriesString
                    updateOtherDeals(it)
                }
            }
        }
    }

    internal fun updateOtherDeals(adapter: IndividualMerchantDealsAdapter) {
        val allCategories = DealsBox.getAllCategories()
        mCurrentExcludeCategoriesString = RemoteConfig.getStringValue(ConfigKey.otherdeals_exclude_categories)
        // Lowercased and trimmed, so "Food, Travel " becomes ["food", "travel"]; an empty string
        // gives [""], which excludes categories whose text is null.
        val excludedCategoriesForMoreDeals = mCurrentExcludeCategoriesString.split(",")
            .map { categoryEnum ->
                categoryEnum.trim().toLowerCase()
            }
        // Takes the first category that is not "Deals Near You", not featured, not excluded and
        // holding at least one deal from this merchant; if none qualifies, the adapter is left
        // unchanged.
        val allCategories1 = allCategories.firstOrNull { category ->
            category.enumValue != "Deals Near You" && !category.isFeatured && !excludedCategoriesForMoreDeals.contains(category.text?.toLowerCase() ?: "") && (category.deals?.firstOrNull { it.merchant?.id?.equals(mCurrentMerchantId) == true } != null)
        }
        allCategories1?.let {
            val allMerchantsInThisCategory = DealsBox.getDealsByCategory(it)
            // Drops this merchant's own deals, so a category with deals from merchants 7, 42 and
            // 9, viewed from 42, shows only 7 and 9.
            val allDealsWithoutCurrentMerchant = allMerchantsInThisCategory.filter {
                it.merchant?.id?.equals(mCurrentMerchantId) != true
            }
            // The card is titled with the category text and carries only the remaining merchants'
            // deals.
            val allDeals = LandingDealsCardViewData(it.text, null, allDealsWithoutCurrentMerchant)
            adapter.updateOtherDealsInCategory(allDeals)
        }
    }
}
