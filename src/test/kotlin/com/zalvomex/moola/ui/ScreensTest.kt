/*
 * End-to-end Robolectric runs of the app's main flows: guest onboarding, the landing tabs,
 * merchant deals and checkout, the wallet, the account screens and several dialogs. Before each
 * test, `setUp` calls `AppHost.server`, closes the object store, reinitialises `MoolaManager` and
 * launches `AppHost`, always in that order. Tests act through `AppHost` by view-id name or visible
 * text, then wait with `settle` so posted work can run. Each step is checked against the current
 * navigation destination or the text of `host.screen()`, whose entries read as "id: text".
 */
package com.zalvomex.moola.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import com.zalvomex.moola.R
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.fragments.landing.LandingFragmentDirections
import com.zalvomex.moola.ui.fragments.marketplace.MerchantDealsFragmentDirections
import com.zalvomex.moolaapi.model.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.database.ObjectBox

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Assigned in `setUp`, so a test may use it only after setup has run.
     */
    private lateinit var host: AppHost
    /**
     * Looked up afresh on every access, so it always reads the host's current activity. It fails
     * with a null error if there is no activity.
     */
    private val nav: NavController get() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment)

    @Before
    fun setUp() {
        // Called before the store is reset and the app launched, so it comes first in each test's
        // setup.
        AppHost.server()
        // the store outlives a test in this process: start each test with an empty one
        ObjectBox.boxStore.close()
        // Runs after the store is closed and before launch, so the launched app starts from the
        // reset state.
        MoolaManager.init(ApplicationProvider.getApplicationContext<Application>())
        // `launch()` returns the host it started, and that host is what every helper uses.
        host = AppHost().launch()
    }

    /** Skips the onboarding as a guest and closes the location prompt MainActivity opens with. */
    private fun skipToMarketplace() {
        // The guest sign-in gets a longer wait than an ordinary tap. Its failure message is the
        // whole screen dump.
        host.view("btn_anon_signin").performClick(); host.settle(2500)
        // Checks that onboarding has been replaced by `MainActivity` and that its location prompt
        // is showing, before that prompt is skipped.
        assertTrue(host.screen(), host.activity is MainActivity && host.screen().contains("btn_turn_on_permission: Turn on"))
        tap("btn_skip_permission")
    }

    /** Lets delayed app work (navigation after a keyboard hide, prompts after a pause) come due. */
    private fun later(ms: Long = 300) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); host.settle(300) }

    private fun clickText(text: String) = host.clickText(text)

    /** A click that starts no network call. */
    private fun tap(idName: String) { host.view(idName).performClick(); host.settle(300) }

    /**
     * Calls the activity's back handling directly, then gives the resulting navigation time to
     * run.
     */
    private fun back() { host.activity!!.onBackPressed(); host.settle(300) }


    /**
     * On a wrong destination, the failure message shows what was on screen.
     */
    private fun at(id: Int) = assertEquals(host.screen(), id, nav.currentDestination!!.id)

    @Test
    fun skipShowsTheMarketplaceAndEveryTabSearchAndInterestsOpen() {
        // The test starts on onboarding, so the guest button must be visible before anything else
        // is done.
        assertTrue(host.screen().contains("btn_anon_signin: Continue as guest"))
        skipToMarketplace()
        assertTrue(host.screen().contains("subTitle: Marketplace") && host.screen().contains("Maple Leaf Coffee"))
        val page = host.view("view_pager_landing") as androidx.viewpager.widget.ViewPager
        // Each entry is a bottom-nav button, the pager page it must select and a text that page
        // must show. The list ends on home so the pager is back at page 0 for the steps below.
        for ((tab, index, text) in listOf(Triple("bot_nav_landing_fav", 1, "tv_center_title: My Favorites"), Triple("bot_nav_landing_wallet", 2, "tv_add_card: Add card"),
                Triple("bot_nav_landing_settings", 3, "Security & settings"), Triple("bot_nav_landing_home", 0, "Maple Leaf Coffee"))) {
            tap(tab)
            assertEquals(tab, index, page.currentItem); host.shows(text)
        }
        // The second return to the marketplace asks for the user's interests.
        tap("bot_nav_landing_fav"); tap("bot_nav_landing_home"); later(1500)
        // Waits long enough for the delayed interests dialog, then identifies it by its
        // `fl_interesting` view.
        assertTrue(host.screen(), host.screen().contains("Restaurants") && host.dialog()?.findViewById<View>(R.id.fl_interesting) != null)
        host.dialog()!!.dismiss()
        // With the interests dialog dismissed, the search button is reachable and must open the
        // search screen.
        tap("landing_search")
        at(R.id.marketplaceSearchFragment)
        assertTrue(host.screen().contains("FreshCart Grocers"))
    }

    @Test
    fun merchantDealsFinePrintLocationsCheckoutAndCustomValue() {
        skipToMarketplace()
        // Opens merchant 101's deals directly through the generated action, with no second
        // argument.
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(101, null)); host.settle(800)
        host.shows("2 deals", "Buy \$25 get \$5 bonus", "Buy \$50 get 10% bonus")
        // The fine-print text travels as the action's argument and is expected on the new screen
        // exactly as passed.
        nav.navigate(MerchantDealsFragmentDirections.actionMerchantDealsFragmentToFinePrintFragment("Bonus card valid for 90 days from delivery.")); host.settle(300)
        at(R.id.finePrintFragment)
        host.shows("Bonus card valid for 90 days from delivery.")
        back()
        Prefs.userLatitude = 43.65f; Prefs.userLongitude = -79.38f // downtown Toronto: two of the three stores
        nav.navigate(MerchantDealsFragmentDirections.actionMerchantDealsFragmentToMerchantLocationFragment("Maple Leaf Coffee")); host.settle()
        at(R.id.merchantLocationFragment)
        // With the stored location set downtown, only the two nearby stores are expected to be
        // listed.
        host.shows("text2: 100 King St W, Toronto, ON", "text2: 1 Bloor St E, Toronto, ON")
        assertTrue(!host.screen().contains("1560 Broadway"))
        back()
        // Clicking a deal's text opens checkout, where the $25 face value becomes the $25.00
        // total.
        clickText("Buy \$25 get \$5 bonus")
        at(R.id.checkoutFragment)
        host.shows("Checkout", "tv_total_field: \$25.00", "tv_fine_print_text: Bonus card valid for 90 days from delivery.", "Confirm and pay")
        // Pops back to the landing screen, which stays on the stack because inclusive is false.
        nav.popBackStack(R.id.landingFragment, false); host.settle(300)
        // A range deal asks for its value first; out of range it stays open.
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(106, null)); host.settle()
        clickText("\$5 - \$100")
        assertTrue(host.dialog()?.findViewById<View>(R.id.et_face_value) != null)
        // "500" is above this deal's $100 maximum, so tapping Buy leaves the dialog open. "40" is
        // inside the range and goes on to checkout.
        host.type("et_face_value", "500"); tap("btn_buy_now")
        assertTrue(host.dialog() != null)
        host.type("et_face_value", "40"); tap("btn_buy_now")
        at(R.id.checkoutFragment)
        host.shows("tv_total_field: \$40.00")
    }

    @Test
    fun walletAddsViewsChecksAndDeletesACard() {
        skipToMarketplace()
        // The wallet tab's add button leads to the merchant list, where the merchant is chosen by
        // its name.
        tap("bot_nav_landing_wallet"); host.click("tv_add_card")
        clickText("Urban Threads"); later()
        tap("edit_merchant_card_fragment"); later()
        at(R.id.editCardFragment)
        // Entering a number and then navigating up, instead of saving, triggers the save-changes
        // prompt checked below.
        host.type("et_card_number", "6006491234567890")
        (host.activity as MainActivity).onSupportNavigateUp(); host.settle(300)
        assertTrue(host.screen(), host.screen().contains("txt_main: Save changes?"))
        tap("btn_save_changes")
        // After saving, the card's own page is shown with the merchant name and a "View card"
        // action.
        assertTrue(host.screen(), host.screen().contains("txt_main: Urban Threads") && host.screen().contains("view_card_details: View card"))
        tap("view_card_details"); later()
        clickText("Urban Threads"); later()
        at(R.id.view_cards_fragment)
        assertTrue(host.screen(), host.screen().contains("tv_card_number: 6006491234567890"))
        // Tapping the barcode opens a full-screen dialog showing the same number. Tapping it again
        // closes the dialog, so `dialog()` becomes null.
        tap("iv_barcode")
        assertTrue(host.screen(), host.screen().contains("tv_barcode_full_screen: 6006491234567890"))
        tap("full_screen_barcode")
        assertEquals(null, host.dialog())
        // Reaches the balance screen the way the app does, by action id with a hand-made bundle
        // holding the card id and the merchant's balance URL.
        nav.navigate(R.id.action_view_cards_fragment_to_checkBalanceFragment, Bundle().apply { putLong("cardId", 1); putString("card_balance_url", "https://urbanthreads.example/balance") })
        host.settle(300)
        at(R.id.checkBalanceFragment)
        back()
        Prefs.userLatitude = 40.72f; Prefs.userLongitude = -74.0f // New York
        (host.view("details_tab") as TabLayout).getTabAt(1)!!.select(); host.settle()
        host.shows("text2: 120 Prince St, New York, NY")
        (host.view("details_tab") as TabLayout).getTabAt(0)!!.select(); host.settle(300)
        // A long press on the card front opens the edit screen, which offers the delete action.
        host.view("iv_card_front").performLongClick(); host.settle(300)
        at(R.id.editCardFragment)
        // The button label comes from the same string resource the app uses, so the click finds it
        // whatever its wording.
        clickText(host.app.getString(R.string.delete_card_dialog_positive))
        host.shows("txt_main: Delete this card?")
        tap("view_card_details"); later(600) // the only card: back to the wallet, now empty
        at(R.id.landingFragment)
        host.shows("Your wallet is empty")
    }

    @Test
    fun accountEmailGiftLinksAndCardVerificationDialogs() {
        skipToMarketplace()
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToAccountFragment()); host.settle(500)
        // As a guest, the register-email button must lead to the e-mail connection screen.
        tap("btn_register_email")
        at(R.id.emailConnectionFragment) // a guest has no e-mail yet: it registers one
        back()
        // Reaches the e-mail address screen by action id from the account screen.
        nav.navigate(R.id.action_accountFragment_to_emailAddressFragment); host.settle(300)
        at(R.id.emailAddressFragment)
        host.shows("btn_change_email: Change email")
        // A gift link whose gift is gone offers the two-button "expired" notice.
        host.open("https://links.app.example?action=claim&token=0000"); host.settle()
        // A gift link whose gift is no longer available must produce the expired notice with both
        // buttons.
        host.shows("txt_main: Gift expired", "btn_yes: Yes", "btn_no: No")
        host.dialog()!!.dismiss()
        // These dialogs are built and shown directly through `DialogUtils`, with no screen flow
        // leading to them.
        DialogUtils.showClaimGiftWithCodeDialog(host.activity!!, 3).show(); host.settle(300)
        // Before anything is entered, the error field is expected to be present but empty.
        host.shows("tv_claim_code_error: ")
        host.dialog()!!.dismiss()
        // The phone number passed in must appear in the dialog verbatim.
        DialogUtils.showVerifyCardByPhoneDialog(host.activity!!, "+1 416 555 0100").show(); host.settle(300)
        host.shows("+1 416 555 0100")
        host.dialog()!!.dismiss()
    }
}
