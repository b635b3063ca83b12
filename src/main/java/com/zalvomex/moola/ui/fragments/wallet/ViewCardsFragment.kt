/*
 * Shows one card in a two-page tabbed pager, with a details page and a locations page, and fills
 * the screen from a MerchantViewModel shared at activity scope. On view creation it passes the
 * isCustom flag to the details page, observes the view model to set the activity title, the
 * locations search term and the session logo URL, and links the details page's edit action to
 * navigation. Each resume reloads the card by the id in the navigation arguments, and those
 * observers pick up the results. The options menu, only for non-custom cards, shows a buy button
 * when the card has a marketplace and opens its deals.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.google.android.material.tabs.TabLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.CustomViewPager
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.viewmodels.MerchantViewModel
import com.zalvomex.moolaapi.net.getImgUrl

import timber.log.Timber

class ViewCardsFragment : Fragment() {
    /**
     * Both pages are built once with this fragment and are handed to the pager for as long as this
     * instance lives.
     */
    private val cardDetailsFragment = CardDetailsFragment()
    private val locationsFragment = LocationsFragment()
    /**
     * Lazy because arguments are not yet set when the fragment is constructed; the first read
     * throws if arguments are null.
     */
    private val isCustom: Boolean by lazy {
        ViewCardsFragmentArgs.fromBundle(arguments!!).isCustom
    }

    /**
     * Built from the activity rather than this fragment, so it outlives this screen; the cast
     * throws unless the context is MainActivity.
     */
    private val cardViewModel: MerchantViewModel by lazy {
        ViewModelProvider(context as MainActivity).get(MerchantViewModel::class.java)
    }

    /**
     * Uses childFragmentManager, so the pages are nested under this fragment.
     */
    private val detailsAdaptor: MerchantDetailsAdaptor by lazy {
        MerchantDetailsAdaptor(childFragmentManager)
    }

    private val detailsFragments: List<Fragment> =
        listOf(cardDetailsFragment, locationsFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_view_cards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v("onViewCreated")
        // Arguments are set on view creation unless the details page's state is already saved;
        // isCustom never changes for this fragment, so earlier arguments still hold the flag.
        if (!cardDetailsFragment.isStateSaved) {
            cardDetailsFragment.arguments = Bundle().apply {
                putBoolean("isCustom", isCustom)
            }
        }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed, so a re-created
        // view registers a fresh set.
        cardViewModel.name.observe(viewLifecycleOwner, Observer {
            val mainActivity = (context as MainActivity)
            mainActivity.putTitle(it)
        })

        cardViewModel.locationSearchTerm.observe(viewLifecycleOwner, Observer {
            // Replaces the locations page's whole arguments bundle on every new term; a null term
            // is stored as a null "name".
            locationsFragment.arguments = Bundle().apply {
                putString("name", it)
            }
        })

        cardViewModel.logo.observe(viewLifecycleOwner,
            Observer {
                // A null logo clears the session URL instead of leaving the previous card's URL in
                // place.
                ActiveSession.logoUrl = it?.let { img -> getImgUrl(img) }
            })

        cardDetailsFragment.setNavigateToEditCardFragment {
            val editCardAction = ViewCardsFragmentDirections.actionMerchantDetailsFragmentToEditCardFragment().apply {
                isEditing = true
                title = cardDetailsFragment.getString(R.string.edit_card_label)
            }
            cardDetailsFragment.findNavController().navigate(editCardAction)
        }

        val viewPager: CustomViewPager = requireView().findViewById(R.id.merchant_detail_pages)
        // With swiping off, the pages change only by tapping the tabs.
        viewPager.setPagingEnabled(false)
        viewPager.adapter = detailsAdaptor
        val tabLayout: TabLayout = requireView().findViewById(R.id.details_tab)
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isCustom) {
            inflater.inflate(R.menu.card_detail, menu)
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.itemId == R.id.buy_merchant_deals) {
                    // Any value other than true, null included, hides the item; the observer stops
                    // with the view.
                    cardViewModel.hasMarketplace.observe(viewLifecycleOwner, Observer {
                        if (it == true) {
                            item.isVisible = true
                        } else {
                            item.isVisible = false
                        }
                    })
                    item.actionView.setOnClickListener {
                        GoogleAnalytics.log(EventType.tap_buybutton_card_details)
                        // The id is read from the arguments again on each tap and converted to
                        // Long for the deals destination.
                        val id = ViewCardsFragmentArgs.fromBundle(arguments!!).id

                        val action: NavDirections =
                            ViewCardsFragmentDirections.actionViewCardsFragmentToMerchantDealsFragment(
                                id.toLong(),
                                null
                            )
                        val navController = findNavController()
                        // Navigates only while this fragment is the current destination, so a tap
                        // after leaving it does nothing.
                        when (navController.currentDestination?.id) {
                            R.id.view_cards_fragment -> navController.navigate(action)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        Timber.d("onResume ${ViewCardsFragmentArgs.fromBundle(arguments!!).id}")
        Timber.d("onResume ${cardViewModel.cards.value}")

        // Runs on every resume, so coming back from another screen reloads the card.
        cardViewModel.loadCardsDetails(
            context!!,
            ViewCardsFragmentArgs.fromBundle(arguments!!).id
        )
    }

    override fun onDetach() {
        super.onDetach()
        Timber.d("onDetach")
        // Every time this fragment is detached it removes all of the associated fragments.

        for (frag in detailsFragments) {
            frag.let {
                fragmentManager
                    ?.beginTransaction()
                    ?.remove(frag)
                    ?.commitAllowingStateLoss()
            }
        }
        Timber.d(fragmentManager?.fragments.toString())
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onstop")
    }
    // Only the shown page is resumed, so the locations page reads its search term when opened,
    // after the term has arrived.
    inner class MerchantDetailsAdaptor(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Position 0 is the details page and 1 the locations page, matching the titles below.
         */
        override fun getItem(position: Int) = detailsFragments[position]

        override fun getCount() = detailsFragments.size

        override fun getPageTitle(position: Int) =
            when (position) {
                // Position 0 is labelled "Card", 1 "Locations", and any other position gets an
                // empty title.
                0 -> "Card"
                1 -> "Locations"
                else -> ""
            }
    }
}
