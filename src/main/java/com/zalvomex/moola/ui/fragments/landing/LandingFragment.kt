/*
 * Builds a four-tab landing screen in which a bottom navigation bar selects pages in a pager:
 * marketplace, favourites, wallet and settings. Every tab change goes through
 * onNavigationItemSelected, which sets the pager page and then calls updateNavRelatedUI to refresh
 * the titles, icons, indicators and analytics. The toolbar items are captured in
 * onCreateOptionsMenu, and later tab changes show or hide them. On resume, ActiveSession flags can
 * redirect to a tab, a delayed dialog may ask anonymous users to register, and queued commands
 * start a card sync when the device is online.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.service.SyncCardsService
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.CustomViewPager
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.dialogs.AnonymousUserRegisterDialog
import com.zalvomex.moolaapi.database.CommandBox
import com.zalvomex.moolaapi.model.Prefs
import kotlinx.android.synthetic.main.fragment_landing.*

class LandingFragment : Fragment(), BottomNavigationView.OnNavigationItemSelectedListener {

    // Tab ids map to pager indexes home 0, favourites 1, wallet 2 and settings 3, which must match
    // the order of the fragments list and getPageTitle; returning true lets the bar mark the item
    // as selected.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.bot_nav_landing_home -> {
                view_pager_landing.currentItem = 0
            }
            R.id.bot_nav_landing_fav -> {
                view_pager_landing.currentItem = 1
            }
            R.id.bot_nav_landing_wallet -> {
                view_pager_landing.currentItem = 2
            }
            R.id.bot_nav_landing_settings -> {
                view_pager_landing.currentItem = 3
            }
        }

        // updateNavRelatedUI reads currentItem, so it has to run after the page is set above.
        updateNavRelatedUI()

        // These fields stay null until onCreateOptionsMenu runs, so the ?. calls skip them before
        // then; for each of the four tabs exactly one of the three items ends up visible.
        marketplaceSearchItem?.isVisible = (item.itemId == R.id.bot_nav_landing_home)
        marketplaceAddCardItem?.isVisible = (item.itemId == R.id.bot_nav_landing_wallet)
        marketplacePlaceholderItem?.isVisible =
            (item.itemId == R.id.bot_nav_landing_fav || item.itemId == R.id.bot_nav_landing_settings)

        return true
    }

    var marketplaceSearchItem: MenuItem? = null
    var marketplaceAddCardItem: MenuItem? = null
    var marketplacePlaceholderItem: MenuItem? = null
    private val marketplaceFragment = MarketplaceFragment()
    private val favouriteFragment = FavouriteFragment()
    private val walletFragment = WalletFragment()
    private val settingsFragment = SettingsFragment()
    // Lazy because childFragmentManager needs an attached fragment; the first access is in
    // onViewCreated.
    private val fragmentsAdaptor by lazy { LandingPagerAdaptor(childFragmentManager) }
    // Built with no Looper argument, so it posts to the looper of the thread that constructs the
    // fragment.
    private val promptHandler = Handler()
    // Posted by checkIfRegisterPromptIsNeeded and removed in onPause, so the dialog never appears
    // once the fragment has paused.
    private val promptRunnable = Runnable { showAnonymousUserRegisterDialog() }

    // Inner class so it can read the outer fragments list; it hands out the same page instances
    // every time rather than creating new ones.
    inner class LandingPagerAdaptor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * These titles also become the toolbar subtitle and centre title in updateNavRelatedUI;
         * any other position yields an empty string.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Marketplace"
                1 -> "My Favorites"
                2 -> "Smart Wallet"
                3 -> "Account & Settings"
                else -> ""
            }
        }
    }

    // Property initialisers run in declaration order, so this list must stay below the four page
    // fields, or it would capture nulls.
    private val fragments: List<Fragment> = listOf(
        marketplaceFragment,
        favouriteFragment,
        walletFragment,
        settingsFragment
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the toolbar items are never
        // captured.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view_pager_landing.setPagingEnabled(false)
        // With four pages, a limit of 4 (3 would already cover it) keeps every page alive
        // whichever tab is current.
        view_pager_landing.offscreenPageLimit = 4
        view_pager_landing.adapter = fragmentsAdaptor
        bottom_nav_landing.setOnNavigationItemSelectedListener(this)
        // A null tint list draws the icons in their own colours, so the selected and unselected
        // drawables swapped in updateNavRelatedUI show as drawn.
        bottom_nav_landing.itemIconTintList = null
        // The settings page is not given this reference.
        marketplaceFragment.parentFragment = this
        favouriteFragment.parentFragment = this
        walletFragment.parentFragment = this
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.landing_page_menu,menu)
        // The menu can be created after a tab is already selected, so each captured item takes its
        // starting visibility from the bar's current selection.
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            when (item.itemId) {

                R.id.landing_add_card -> {
                    marketplaceAddCardItem = item
                    marketplaceAddCardItem?.isVisible = bottom_nav_landing.selectedItemId == R.id.bot_nav_landing_wallet
                    // The listener is attached to the action view, so it does nothing if the item
                    // has no action view.
                    marketplaceAddCardItem?.actionView?.setOnClickListener {
                        ActiveSession.reset()
                        val action = LandingFragmentDirections.actionLandingFragmentToSearchCardFragment()
                        // The destination check stops a second quick tap from calling navigate
                        // again after the first navigation has already moved away, which
                        // Navigation would reject.
                        if (findNavController().currentDestination?.id == R.id.landingFragment) {
                            findNavController().navigate(action)
                        }
                    }
                }

                R.id.landing_placeholder -> {
                    marketplacePlaceholderItem = item
                    marketplacePlaceholderItem?.isVisible = (bottom_nav_landing.selectedItemId == R.id.bot_nav_landing_fav || bottom_nav_landing.selectedItemId == R.id.bot_nav_landing_settings)
                }

                R.id.landing_search -> {
                    marketplaceSearchItem = item
                    marketplaceSearchItem?.isVisible = (bottom_nav_landing.selectedItemId == R.id.bot_nav_landing_home)
                    marketplaceSearchItem?.actionView?.setOnClickListener {
                        val action = LandingFragmentDirections.actionLandingFragmentToSearchMarketplaceFragment("",false)
                        if (findNavController().currentDestination?.id == R.id.landingFragment) {
                            findNavController().navigate(action)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ActiveSession.bringToSettingPage) {
            // Setting selectedItemId fires onNavigationItemSelected, which moves the pager; the
            // flag is then cleared, so the redirect happens only once.
            setBotNavSelectedItemId(R.id.bot_nav_landing_settings)
            ActiveSession.bringToSettingPage = false
        }

        // Refreshes even when no tab changed, so the toolbar and the settings icon follow the
        // current Prefs.loginType after returning to this screen.
        updateNavRelatedUI()
        // This runs after the settings redirect, so if both flags are set, the wallet or
        // marketplace request wins.
        shouldOpenWallet()
        checkIfRegisterPromptIsNeeded()

        // A sync starts only when queued commands exist and the network is connected.
        if (!CommandBox.isCommandBoxEmpty() && AppUtils.isNetworkConnected(requireContext())) {
            SyncCardsService.enqueueWork(requireContext(), Intent())
        }

    }

    override fun onPause() {
        promptHandler.removeCallbacks(promptRunnable)
        super.onPause()
    }

    private fun updateNavRelatedUI() {

        (requireActivity() as MainActivity).putSubtitle(fragmentsAdaptor.getPageTitle(view_pager_landing.currentItem) ?: "")
        (requireActivity() as MainActivity).putCenterTitle(fragmentsAdaptor.getPageTitle(view_pager_landing.currentItem) ?: "")
        (requireActivity() as MainActivity).showHideLogoCenterTitle(view_pager_landing.currentItem == 0 || view_pager_landing.currentItem == 2)

        // RESET
        bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_home).setIcon(R.drawable.ic_landing_home)
        bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_fav).setIcon(R.drawable.ic_landing_fav)
        bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_wallet).setIcon(R.drawable.ic_landing_wallet)
        // Anonymous users see a warning variant of the settings icon; the selected-state swap
        // below replaces it when settings is the current tab.
        bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_settings).setIcon(if (Prefs.loginType == "Anonymous") R.drawable.ic_landing_settings_warning else R.drawable.ic_landing_settings)

        // Only the indicator for the current index is visible; INVISIBLE keeps the space of the
        // others in the layout.
        iv_indicator_0.visibility = if (view_pager_landing.currentItem == 0) View.VISIBLE else View.INVISIBLE
        iv_indicator_1.visibility = if (view_pager_landing.currentItem == 1) View.VISIBLE else View.INVISIBLE
        iv_indicator_2.visibility = if (view_pager_landing.currentItem == 2) View.VISIBLE else View.INVISIBLE
        iv_indicator_3.visibility = if (view_pager_landing.currentItem == 3) View.VISIBLE else View.INVISIBLE

        // UPDATE NAV ICONS
        when (view_pager_landing.currentItem) {
            0 -> bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_home).setIcon(R.drawable.ic_landing_home_selected)
            1 -> bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_fav).setIcon(R.drawable.ic_landing_fav_selected)
            2 -> bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_wallet).setIcon(R.drawable.ic_landing_wallet_selected)
            3 -> bottom_nav_landing.menu.findItem(R.id.bot_nav_landing_settings).setIcon(R.drawable.ic_landing_settings_selected)
        }

        // General Analytics - Log current selected nav
        when (view_pager_landing.currentItem) {
            // Logged on every refresh, including each onResume, not only on tab taps.
            0 -> GoogleAnalytics.log(EventType.nav_home)
            1 -> GoogleAnalytics.log(EventType.nav_favorites)
            2 -> GoogleAnalytics.log(EventType.nav_wallet)
            3 -> GoogleAnalytics.log(EventType.nav_profile)
        }
    }

    fun setBotNavSelectedItemId(itemId: Int) {
        bottom_nav_landing.selectedItemId = itemId
    }

    fun loadNearByMerchant() {
        marketplaceFragment.loadNearByMerchant()
    }

    fun updateNearByMerchant() {
        marketplaceFragment.updateNearByMerchant()
    }

    private fun shouldOpenWallet() {
        // showWallet takes precedence over goMarketplace, and both flags are cleared afterwards in
        // every case, so each request is used once.
        when {
            ActiveSession.showWallet -> {
                setBotNavSelectedItemId(R.id.bot_nav_landing_wallet)
            }

            ActiveSession.goMarketplace -> {
                setBotNavSelectedItemId(R.id.bot_nav_landing_home)
            }
        }
        ActiveSession.showWallet = false
        ActiveSession.goMarketplace = false
    }

    // Removing before posting leaves at most one pending prompt, even when this is called
    // repeatedly; the dialog appears 1000 ms later.
    fun checkIfRegisterPromptIsNeeded() {
        if (Prefs.registerPrompt && !Prefs.registerPromptDontAsk) {
            promptHandler.removeCallbacks(promptRunnable)
            promptHandler.postDelayed(promptRunnable, 1000)
        }
    }

    private fun showAnonymousUserRegisterDialog() {
        // The login type is checked when the runnable fires; if the user is not anonymous, nothing
        // changes in Prefs, so the prompt is scheduled again on the next resume.
        if (Prefs.loginType == "Anonymous") {
            val dialog = AnonymousUserRegisterDialog(requireContext())
            dialog.findViewById<ImageView>(R.id.cross_btn).setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.btn_anon_register).setOnClickListener {
                dialog.dismiss()
                val action = LandingFragmentDirections.actionLandingFragmentToAccountFragment()
                if (findNavController().currentDestination?.id == R.id.landingFragment) {
                    findNavController().navigate(action)
                }
            }
            // Both buttons end in dismiss, so this handles every exit: registerPrompt is always
            // cleared, while registerPromptDontAsk is saved only if the checkbox is ticked.
            dialog.setOnDismissListener {
                val cbDontAsk = dialog.findViewById<CheckBox>(R.id.cb_dont_ask_again)
                if (cbDontAsk.isChecked) {
                    Prefs.registerPromptDontAsk = true
                }
                Prefs.registerPrompt = false
            }
            // Back presses and outside taps cannot close the dialog, so only the two buttons above
            // can dismiss it.
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
