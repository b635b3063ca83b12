/*
 * Drives the marketplace screens end to end under Robolectric, on a tall screen so every landing
 * row is laid out. Before each test, setUp resets the local store and the static marketplace flags
 * in ActiveSession and Prefs, launches the app through AppHost, signs in anonymously and skips the
 * permission screen. Tests then act through small helpers: they click views by resource entry name
 * or by shown text, advance the main looper, and check the navigation destination, the shown text
 * or the landing adapter's row types. Remote state is changed through the connectivity shadow,
 * RealtimeDatabase, FirebaseRemoteConfig and Prefs before a refresh. Server-side effects are read
 * back over HTTP from the profile endpoint, and the last test checks Deal's text formatting with
 * no UI at all.
 */
package com.zalvomex.moola.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.RealtimeDatabase
import com.zalvomex.moola.ui.fragments.adapters.DealsAdapter
import com.zalvomex.moola.ui.fragments.adapters.LandingPageViewType
import com.zalvomex.moola.ui.fragments.landing.LandingFragmentDirections
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The marketplace, search, merchant deals and favourites, against stubs/server (a tall screen lays out every row). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2600dp")
class MarketplaceTest {
    /**
     * Assigned in setUp. JUnit 4 makes a new instance of the class for each test method, so no
     * AppHost carries over between tests.
     */
    private lateinit var host: AppHost
    /**
     * A getter rather than a stored value, so it looks up the controller of whatever activity the
     * host holds now, including after browseMarketplace relaunches MainActivity; the !! fails if
     * no activity is up.
     */
    private val nav: NavController get() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment)
    /**
     * The system ConnectivityManager, whose Robolectric shadow lets browseMarketplace set the
     * active network to null and later restore the saved one.
     */
    private val cm get() = host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun setUp() {
        AppHost.server()
        // The ObjectBox store is closed before MoolaManager.init is handed the application
        // context; WalletTest keeps the same order.
        ObjectBox.boxStore.close()
        MoolaManager.init(ApplicationProvider.getApplicationContext<Application>())
        // ActiveSession's marketplace fields are static state that outlives a single test in the
        // same process. Resetting them here makes every test meet a marketplace that is not yet
        // initialised or created, has appeared zero times and has no pending deal reload.
        ActiveSession.marketplaceInitialized = false; ActiveSession.marketplaceViewCreated = false
        ActiveSession.marketplaceAppearCount = 0; ActiveSession.needToReloadDeals = false
        // With userInterestingAsked set to true, the interests dialog stays away in every test
        // except the one that sets it back to false; clearing the region means only
        // browseMarketplace ever picks one.
        Prefs.userInterestingAsked = true; Prefs.userSelectCountryRegion = null
        // Each test starts on the landing screen after the anonymous sign-in (given 2500 ms) and
        // the skipped permission prompt.
        host = AppHost().launch()
        host.view("btn_anon_signin").performClick(); host.settle(2500)
        tap("btn_skip_permission")
    }

    /**
     * Moves the main looper's clock forward by ms (1200 by default) so that delayed posts falling
     * due in that window run, then lets the host settle for another 300 ms.
     */
    private fun later(ms: Long = 1200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); host.settle(300) }
    /**
     * Depth-first search, in child index order, for the first shown TextView whose whole text
     * equals text. A view that is neither a TextView match nor a ViewGroup yields null, and so
     * does a tree with no match.
     */
    private fun find(v: View, text: String): View? =
        if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    private fun clickText(text: String) = host.clickText(text)
    private fun tap(idName: String) { host.view(idName).performClick(); host.settle(500) }
    /**
     * Compares resource entry names instead of raw ids so that a failure reads as two destination
     * names, with the current screen dump as the message.
     */
    private fun at(id: Int) = assertEquals(host.screen(), host.app.resources.getResourceEntryName(id), host.app.resources.getResourceEntryName(nav.currentDestination!!.id))
    private fun shown(idName: String) = host.view(idName).isShown
    /**
     * Calls the screen's refresh handler with no swipe gesture: it reads SwipeRefreshLayout's
     * private mListener field by reflection and invokes onRefresh directly. This depends on that
     * field name in the library.
     */
    private fun refresh() {
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(host.view("swipe_container")) as SwipeRefreshLayout.OnRefreshListener).onRefresh(); host.settle(1500)
    }
    /**
     * Maps each adapter position's view type to LandingPageViewType through values()[type], which
     * holds only while the adapter's view type ints are the enum ordinals.
     */
    private fun rows() = (host.view("rc_landing_deals") as RecyclerView).adapter!!.let { a -> (0 until a.itemCount).map { LandingPageViewType.values()[a.getItemViewType(it)] } }
    /**
     * The click handler sits on the parent of the favourite image. The lookup goes through the
     * window's decorView so it covers the whole window.
     */
    private fun favouriteIcon() = host.activity!!.window.decorView.findViewById<View>(R.id.merchant_detail_favourite_item_image).parent as View
    /**
     * GETs the profile from the base URL in the moola.server system property (trailing slashes
     * trimmed) with the current access token, and returns the raw body so callers can search it
     * for substrings.
     */
    private fun profile(): String = (URL(System.getProperty("moola.server").trimEnd('/') + "/consumer-api/my-profile").openConnection() as HttpURLConnection)
        .apply { setRequestProperty("X-Auth-Token", Prefs.accessToken) }.inputStream.reader().readText()

    @Test
    fun browseMarketplace() {
        // Offline, a fresh marketplace has nothing to show: the no-connection overlay; back online, pull to refresh fills it.
        val online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        // Clears the cached deals, categories and keywords and flags a reload, so the relaunched
        // activity has nothing local to show while offline.
        ObjectBox.removeAllEntriesForDealCategoryKeyword(); ActiveSession.marketplaceInitialized = false; ActiveSession.needToReloadDeals = true
        // Relaunches MainActivity by class name and dismisses whatever dialog the launch raised,
        // if any.
        host.launch(Intent().setClassName(host.app, MainActivity::class.java.name)); host.dialog()?.dismiss()
        assertTrue(host.screen(), shown("no_connection_layout"))
        shadowOf(cm).setActiveNetworkInfo(online)
        // Writes an emergency message with showToUsers true; the refresh that follows must show
        // its title and message on the landing.
        RealtimeDatabase.reference.setValue(hashMapOf("emergencyMessage" to hashMapOf("id" to 7L, "title" to "Service notice", "message" to "Orders may be slow today", "showToUsers" to true)))
        // The comma-separated keyword list is expected on screen as "#coffee" and "#pizza", lower
        // case with a leading #.
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("marketplace_keywords" to "Pizza, coffee"))
        refresh()
        assertTrue(!shown("no_connection_layout"))
        host.shows("Buy gift cards", "Service notice", "Orders may be slow today", "Restaurants", "Entertainment", "Groceries",
            "#coffee", "#pizza", "All trademarks are the property of their respective owners.")
        // Without location permission the "find nearby deals" prompt offers the settings.
        tap("tv_find_nearby_deals"); host.shows("Location is off"); host.dialog()!!.dismiss()
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Prefs.userLatitude = 43.65f; Prefs.userLongitude = -79.39f // downtown Toronto
        // Delivers request code 0 with grant result 0, which is PackageManager.PERMISSION_GRANTED,
        // as if the user had allowed location; the looper is then advanced so the nearby row can
        // load.
        host.activity!!.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0)); later(800); host.settle(1500)
        host.shows("Deals Near You")
        // A keyword chip and the "view all deals" link both open the search destination, first
        // filtered to that keyword and then with every merchant.
        clickText("#coffee"); at(R.id.marketplaceSearchFragment); host.shows("Maple Leaf Coffee"); host.back()
        tap("tv_view_all_deals"); at(R.id.marketplaceSearchFragment); host.shows("FreshCart Grocers", "CinemaMax"); host.back()
        // A region without deals: the overlay leads to the region choice.
        Prefs.userSelectCountryRegion = "MX"; refresh()
        assertTrue(host.screen(), shown("no_deals_in_region_layout"))
        tap("tv_update_your_region"); at(R.id.selectRegionFragment)
    }

    @Test
    fun interestsPickedOnFirstRunAreKeptInTheProfile() {
        // Lets the interests dialog appear. It depends on setUp having reset
        // marketplaceAppearCount to zero, because the first return to the marketplace must not
        // ask.
        Prefs.userInterestingAsked = false
        tap("bot_nav_landing_fav"); tap("bot_nav_landing_home"); later(1500)
        assertTrue(host.dialog() == null) // the first return to the marketplace does not ask yet
        tap("bot_nav_landing_fav"); tap("bot_nav_landing_home"); later(1500)
        assertTrue(host.dialog()?.findViewById<View>(R.id.fl_interesting) != null)
        // The done button stays disabled until at least one interest is picked.
        assertTrue(!host.view("btn_interesting_done").isEnabled)
        // A second tap on Groceries deselects it, so only Restaurants is saved to the profile.
        clickText("Groceries"); clickText("Restaurants"); clickText("Groceries")
        tap("btn_interesting_done")
        assertEquals(listOf("Restaurants"), ProfileBox.getUserInterestedCategories())
        assertTrue(Prefs.userInterestingAsked)
    }

    @Test
    fun searchListsMerchantsAndGivesCategoryGridsSortedAndEmptyResults() {
        tap("landing_search"); at(R.id.marketplaceSearchFragment)
        host.shows("CinemaMax", "FreshCart Grocers", "Maple Leaf Coffee", "Pizza Piazza")
        // The full merchant list shows the fast scroller.
        assertTrue(shown("fastscroller"))
        host.back()
        // The first shown "See all" belongs to the Restaurants row, which opens a category grid of
        // its two merchants.
        clickText("See all") // the Restaurants row
        at(R.id.marketplaceSearchFragment)
        assertTrue(host.screen(), shown("rc_deals_grid_layout"))
        host.shows("2 brands", "Maple Leaf Coffee", "Pizza Piazza")
        val spinner = host.view("spinner_sort_by") as Spinner
        val options = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        // The sort spinner offers exactly four options; the one containing "Biggest" is then
        // picked by its text, not by its index.
        assertTrue(options.toString(), options.size == 4)
        spinner.setSelection(options.indexOfFirst { it.contains("Biggest") }); host.settle(1500)
        host.shows("Biggest Deals", "Browse other categories", "Entertainment", "Groceries")
        // the nearby deals' grid has no other categories' footer
        ((host.view("rc_deals_grid") as RecyclerView).adapter as DealsAdapter).updateCurrentCategoriesName("Deals Near You"); host.settle(300)
        assertFalse(host.screen().contains("Browse other categories"))
        // An empty search shows its "no results" header over the other categories.
        nav.popBackStack(R.id.landingFragment, false); host.settle(300)
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToSearchMarketplaceFragment("zzzz", false)); host.settle(1500)
        // the adapter hides the header on its first empty bind (searchPageCurrentNull); how many binds the load
        // makes depends on timing, so bind once more
        (host.view("rc_deals_grid") as RecyclerView).adapter!!.notifyDataSetChanged(); host.settle(300)
        host.shows("0 brands", "No results", "Browse other categories", "Restaurants")
    }

    @Test
    fun merchantDealsShowRangeAndOtherDealsFavouriteShareAndBuy() {
        clickText("Pizza Piazza")
        at(R.id.merchantDealsFragment)
        host.shows("\$5 - \$100", "Maple Leaf Coffee") // range deal, and the other deals of Restaurants
        // One tap favourites the merchant both in the local ProfileBox and in the server profile;
        // a second tap asks for confirmation before it unfavourites.
        favouriteIcon().performClick(); host.settle(800)
        assertTrue(ProfileBox.isMerchantFavourited(106))
        assertTrue(profile(), profile().contains("\"merchantId\":106"))
        favouriteIcon().performClick(); host.settle(300)
        host.shows("Remove from favourites?"); clickText("Yes"); host.settle(800)
        assertTrue(!ProfileBox.isMerchantFavourited(106) && !profile().contains("\"merchantId\":106"))
        host.activity!!.window.decorView.findViewById<View>(R.id.merchant_detail_share_merchant).performClick()
        // Sharing starts a chooser. Robolectric records it as the next started activity, and the
        // wrapped share intent sits in its EXTRA_INTENT with the text holding the merchant id.
        val share = shadowOf(host.app).nextStartedActivity
        assertTrue(share.toString(), share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("merchantId=106"))
        clickText("\$5 - \$100")
        // On the range deal, a face value of 40 typed in becomes a $40.00 total on checkout.
        host.type("et_face_value", "40"); tap("btn_buy_now")
        at(R.id.checkoutFragment)
        host.shows("tv_total_field: \$40.00")
    }

    @Test
    fun favouritesListUnfavouriteAfterConfirmAndEmptyStateLeadsBack() {
        // Opens merchant 101 directly with no deal argument, favourites it and comes back, so the
        // favourites tab starts with one merchant.
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(101, null)); host.settle(1000)
        favouriteIcon().performClick(); host.settle(500)
        host.back()
        tap("bot_nav_landing_fav")
        host.shows("1 brands", "Maple Leaf Coffee")
        (find(host.root(), "1 brands")!!.rootView.findViewById<View>(R.id.rc_fav_deals) as RecyclerView).let { rv ->
            val heart = ArrayList<View>().also { rv.getChildAt(0).findViewsWithText(it, host.app.getString(R.string.add_to_favourites), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
            heart[0].performClick(); host.settle(300)
        }
        host.shows("Remove from favourites?"); clickText("Yes"); host.settle(500)
        assertTrue(!ProfileBox.isMerchantFavourited(101))
        host.shows("No favourites yet")
        // On the empty state, the link returns to the first page of the landing pager.
        tap("tv_fav_merchant")
        assertEquals(0, (host.view("view_pager_landing") as ViewPager).currentItem)
    }

    @Test
    fun landingRowsSplitAroundTheNearbyPromptAndNearbyRowFollowsFeatured() {
        val without = rows()
        // Without location the landing starts with the indicator, config and featured rows and
        // ends with keywords, view all and fine print; the permission prompt sits at index 5.
        assertEquals(listOf(LandingPageViewType.TOP_INDICATOR, LandingPageViewType.CONFIG, LandingPageViewType.FEATURE), without.take(3))
        assertEquals(LandingPageViewType.NEARBY_PERMISSION, without[5]) // after the first three categories, the featured one counted
        assertEquals(listOf(LandingPageViewType.KEYWORDS, LandingPageViewType.VIEWALLDEALS, LandingPageViewType.FINEPRINT), without.takeLast(3))
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Prefs.userLatitude = 49.27f; Prefs.userLongitude = -123.16f // Vancouver: one FreshCart store
        host.activity!!.onRequestPermissionsResult(0, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0)); later(800); host.settle(1500)
        val with = rows()
        // Once location is granted, the prompt row is replaced by the nearby row, so the row count
        // stays the same.
        assertTrue(with.toString(), LandingPageViewType.NEARBY_PERMISSION !in with && with.size == without.size)
        host.shows("Deals Near You", "FreshCart Grocers")
    }

    @Test
    fun dealTextsForEachKind() {
        // Every deal ranges from 500 to 10000 cents, shown as "$5 - $100". The default face value
        // of 2500 cents shows as "$25", for example "Buy $25 Get $5 Bonus" with a 500-cent
        // FixedCard bonus.
        fun deal(face: String, bonus: String, bonusVal: Long, faceVal: Long = 2500) =
            Deal(faceValType = face, faceVal = faceVal, faceValMin = 500, faceValMax = 10000, bonusValType = bonus, bonusVal = bonusVal, quantityLimited = false)
        val fixedCard = deal("Fixed", "FixedCard", 500)
        val pctOff = deal("Fixed", "PercentageOff", 10, 5000)
        val range = deal("Range", "NoBonus", 0)
        val rangePct = deal("Range", "PercentageOff", 3)
        assertEquals(listOf("Buy \$25 Get \$5 Bonus", "Buy \$50 Get 10% Off", "\$5 - \$100 Gift Card", "Buy \$5 - \$100 Get 3% Off"),
            listOf(fixedCard, pctOff, range, rangePct).map { it.getDealTextAsPlainString() })
        // getDealText returns only the bonus part as underlined bold HTML, and null for a deal
        // with NoBonus.
        assertEquals(listOf("<u><strong>\$5</strong></u> Bonus", "<u><strong>10%</strong></u> Off", null),
            listOf(fixedCard, pctOff, range).map { it.getDealText() })
        assertEquals(listOf("\$25", "\$5 - \$100"), listOf(fixedCard, range).map { it.getFaceValueText(host.app) })
    }
}
