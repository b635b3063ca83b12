/*
 * Robolectric tests for order history, gift details and editing, claim links, the settings
 * screens, push routing and event syncing, run against the stub server. setUp initialises
 * MoolaManager, clears the selected region and launches AppHost, and most tests then start with
 * guest(). Helpers create orders and sessions by calling the server with OkHttp, sending the same
 * X-Auth-Token the app sends, so orders made this way appear in the app's own lists. The stub's
 * outbox supplies gift tokens and claim codes, and tapOf feeds a push message to the messaging
 * service and returns the intent its notification would send.
 */
package com.zalvomex.moola.ui

import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.service.MoolaFirebaseMessagingService
import com.zalvomex.moola.service.SyncOrganizationDataService
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.fragments.settings.OrderHistoryItemViewHolder
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.common.OrderStatusMappingUtils
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.model.*
import okhttp3.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrdersSettingsTest {
    private lateinit var host: AppHost
    /**
     * Read on each use from ApplicationProvider, never cached.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Throws if there is no current activity or no current destination.
     */
    private val dest get() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment).currentDestination!!.id

    @Before
    fun setUp() {
        // The return value is not used here; the call only has to come before the store is closed
        // and MoolaManager is initialised.
        AppHost.server()
        ObjectBox.boxStore.close()
        MoolaManager.init(app)
        Prefs.userSelectCountryRegion = null // Prefs outlive a test here
        host = AppHost().launch()
    }

    // helpers

    /** Signs in as a guest; MainActivity's delayed start work (status mapping) then comes due. */
    private fun guest() {
        // The 2500 ms settle covers the anonymous session request, and the later 1100 ms idle lets
        // MainActivity's delayed start work run before the test continues.
        host.view("btn_anon_signin").performClick(); host.settle(2500)
        host.click("btn_skip_permission")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); host.settle(800)
    }

    private fun settings() = host.click("bot_nav_landing_settings")

    /**
     * The settle gives the first page of orders time to load.
     */
    private fun myOrders() { settings(); host.click("btn_orders"); host.settle(1000) }


    /** A call to stubs/server as the app makes it (same path, body and X-Auth-Token header). */
    private fun api(method: String, path: String, body: Any? = null, token: String? = Prefs.accessToken): JsonObject? {
        val rb = body?.let { RequestBody.create(MediaType.parse("application/json"), Gson().toJson(it)) }
        val req = Request.Builder().url(AppHost.server() + path).header("X-Auth-Token", token ?: "").method(method, rb).build()
        OkHttpClient().newCall(req).execute().use { r ->
            val text = r.body()!!.string()
            // A non-2xx response throws IllegalStateException carrying the method, path, status
            // and body, which is what runCatching catches in the account test.
            if (!r.isSuccessful) error("$method $path: ${r.code()} $text")
            // An empty body is parsed as {}, and a body that is not a JSON object gives null.
            return JsonParser.parseString(text.ifEmpty { "{}" }).let { if (it.isJsonObject) it.asJsonObject else null }
        }
    }

    /** Orders deal 1 ($25 Maple Leaf Coffee), a gift to [to] if given; each of [reads] moves it on. */
    private fun order(to: Recipient? = null, reads: Int = 0, token: String? = Prefs.accessToken): Long {
        // giftInfo and isGift are set only when there is a recipient; without one the single item
        // has an empty Recipient().
        val req = OrderRequest(Buyer("Ann", "Lee", "ann@example.com", "4165550100"), "GooglePay", "cart", "device", null,
            isGift = to != null, giftInfo = to?.let { GiftInfo(buyerNickname = "Annie", message = "Enjoy") },
            items = listOf(OrderItem(1, to ?: Recipient(), 2500, 1)))
        val id = api("POST", "consumer-api/orders", req, token)!!["id"].asLong
        // With reads = 2 the order shows as delivered in the gift tests.
        repeat(reads) { api("GET", "consumer-api/orders/$id", token = token) }
        return id
    }

    private fun rows() = host.view("rc_order_history") as RecyclerView

    /** A guest's delivered gift to Bob, then My orders. */
    private fun giftOrders(): Long { guest(); return order(Recipient("Bob", "bob@example.com"), reads = 2).also { myOrders() } }

    private fun openFirstGift() {
        (rows().findViewHolderForAdapterPosition(0) as OrderHistoryItemViewHolder).binding.onGiftClicked!!.onClick(null)
        host.settle(800)
    }

    // jobs

    @Test
    fun orderHistoryShowsMappedStatusesAndPagesOnScroll() {
        guest()
        // 21 orders is one more than the 20 the first page shows, so paging adds exactly one row.
        repeat(21) { order() }
        myOrders()
        host.shows("Preparing your card", "Maple Leaf Coffee")
        assertEquals(20, rows().adapter!!.itemCount)
        // Scrolling to the end loads the next page.
        rows().scrollBy(0, 4000); host.settle(1000)
        assertEquals(21, rows().adapter!!.itemCount)
    }

    @Test
    fun orderDetailsKeepsTheGiftInTheWallet() {
        giftOrders()
        host.shows("Delivered", "Sent to Bob, unclaimed")
        openFirstGift()
        assertEquals(R.id.orderDetailsFragment, dest)
        // Keeping the gift asks for confirmation twice, and the second yes returns to the landing
        // fragment.
        host.click("btn_keep_gift"); host.click("btn_yes"); host.settle(1000)
        host.shows("The card is yours")
        host.click("btn_yes"); host.settle(1000)
        host.shows("Maple Leaf Coffee")
        assertEquals(R.id.landingFragment, dest)
    }

    @Test
    fun editGiftSavesRecipientMessageAndDate() {
        val id = giftOrders()
        // Done is a custom action view in the toolbar menu, so the test clicks the view instead of
        // the menu item.
        fun done() = host.activity!!.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.btn_done).actionView!!.performClick()
        fun gift() = api("GET", "consumer-api/orders/$id")!!["giftInfo"].asJsonObject
        openFirstGift(); host.click("btn_edit_gift")
        assertEquals(R.id.editGiftFragment, dest)
        host.type("et_first_name", "Carol"); host.type("et_receipt_email", "carol@example.com")
        host.type("et_sender_message", "Happy birthday"); host.type("et_confirm_email", "dave@example.com")
        // The confirm email does not match the recipient email, so nothing is saved and the server
        // still has bob.
        done(); host.settle(800)
        assertEquals("bob@example.com", gift()["recipient"].asJsonObject["email"].asString)
        host.type("et_confirm_email", "carol@example.com")
        // Once the two emails match, the save goes through and the gift is resent.
        done(); host.settle(1500)
        host.shows("Gift resent")
        val gift = gift()
        assertEquals("carol@example.com", gift["recipient"].asJsonObject["email"].asString)
        assertEquals("Happy birthday", gift["message"].asString)
        host.click("btn_ok")
        assertEquals(R.id.orderDetailsFragment, dest)
    }

    @Test
    fun claimLinkTakesTheCodeIntoTheWalletAndFailsAfterFiveWrongOnes() {
        guest()
        val other = otherUser()
        // Both gifts come from another user's session, so the guest can only reach them by claim
        // link.
        repeat(2) { order(Recipient("Bob", "bob@example.com"), reads = 2, token = other) }
        // The last two outbox messages with a token are the two gifts, in the order they were
        // sent.
        val (lost, won) = outbox().filter { it["token"] != null }.takeLast(2)
        fun claim(mail: JsonObject) { host.open("https://links.app.example?action=claim&token=${mail["token"].asString}"); host.click("btn_get_gift") }
        claim(lost)
        // Counting 4 down to 0 makes five wrong tries; the first four show how many are left and
        // the fifth locks that claim.
        for (left in 4 downTo 0) {
            host.type("et_get_claim_code", "999999x"); host.click("btn_submit_claim_code")
            if (left > 0) host.shows("$left attempts left")
        }
        host.shows("Claim failed")
        claim(won)
        // The second gift's real claim code comes from its outbox message.
        host.type("et_get_claim_code", won["claimCode"].asString); host.click("btn_submit_claim_code")
        host.click("view_card_details")
        host.shows("Maple Leaf Coffee")
    }

    @Test
    fun settingsTabShowsMemberSinceAndOpensShareAndHelp() {
        guest(); settings()
        host.shows("tv_total_saving_since: Since", "My orders")
        host.view("btn_refer").performClick()
        // The share button starts a chooser that wraps an ACTION_SEND intent.
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        host.click("btn_help_center")
        assertTrue(host.activity is InformationActivity)
    }

    @Test
    fun accountShowsConnectionsAndDeletesAfterConfirming() {
        guest(); settings(); host.click("btn_account")
        host.shows("tv_user_id: ${Prefs.userId}", "tv_facebook_connection: Tap to connect")
        val token = Prefs.accessToken
        host.click("btn_delete_account")
        // button1 is the dialog's positive button.
        host.dialog()!!.findViewById<View>(android.R.id.button1).performClick(); host.settle(1500)
        host.shows("Account deleted", "Your account and all your cards were removed.")
        host.dialog()!!.dismiss(); host.settle(1500)
        assertFalse(host.screen(), host.activity is MainActivity)
        assertEquals(null, Prefs.accessToken)
        // The old token is refused after deletion, so api throws and runCatching reports a
        // failure.
        assertTrue(runCatching { api("GET", "consumer-api/my-profile", token = token) }.isFailure)
    }

    @Test
    fun securityTurnsThePasscodeOnAndOffAndTheRegionReloadsTheMarketplace() {
        guest(); settings(); host.click("btn_security")
        // The passcode switch is used only after the device is marked secure.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        host.click("passcode_switch"); assertTrue(Prefs.passcodeSet)
        host.click("passcode_switch"); assertFalse(Prefs.passcodeSet)
        host.click("btn_country_region_layout"); host.click("ll_region_non_canada")
        // Choosing the non-Canada region stores "US", and the home tab then reloads the
        // marketplace for that region.
        assertEquals("US", Prefs.userSelectCountryRegion)
        host.back(); host.back(); host.click("bot_nav_landing_home"); host.settle(1500)
        host.shows("Urban Threads")
    }

    @Test
    fun pushWithADeepLinkOpensTheMerchantThroughSplash() {
        guest()
        // With the app marked as in the background, a notification tap goes to SplashActivity.
        ActiveSession.inForeground = false
        val tap = tapOf("deeplink" to "https://links.app.example?action=merchantPage&merchantId=101")!!
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        host.launch(tap)
        // Splash forwards to MainActivity, whose delayed start work needs the main clock moved on
        // before navigation happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); host.settle(800)
        assertEquals(R.id.merchantDealsFragment, dest)
    }

    @Test
    fun queuedEventsAreSentWhenMainActivityPauses() {
        guest()
        // One queued event is put in the box before MainActivity pauses.
        OrganizationDataBox.putOrganizationDataIntoObjectBox("merchant_viewed", 101, null)
        val main = host.activity!!
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        // Pausing MainActivity schedules SyncOrganizationDataService, and the settle lets it send
        // the event and empty the box.
        assertTrue(jobs.toString(), jobs.any { it.service.className == SyncOrganizationDataService::class.java.name })
        host.settle(1000)
        assertTrue(OrganizationDataBox.isOrganizationDataBoxEmpty())
    }

    // rules

    @Test
    fun orderStatusesMapToTheSettingsTextTypeAndVisibility() {
        guest()
        with(OrderStatusMappingUtils) {
            assertEquals("Verification needed", getDisplayTextOfStatus("OnHold"))
            assertTrue(isOnHoldCard("OnHold") && isProcessingCard("Fulfilling") && isSuccessCard("Delivered"))
            assertTrue(isFailedCard("OnHoldRejected") && !isFailedCard("Authorized"))
            // Statuses with no mapping, including null, are hidden.
            assertFalse(getShouldShowStatus("OnHoldFailedToVoidAuthorization") || getShouldShowStatus("Unknown") || getShouldShowStatus(null))
            assertEquals(com.zalvomex.moolaapi.R.color.moolaOrderGray, getColorOfStatus("Unknown"))
        }
    }

    @Test
    fun notificationsRouteByAppStateAndLink() {
        // paused under a system dialog and resumed, the app is still in the foreground
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.activity)
        // In the foreground, a tap intent carries the link's parameters as separate extras.
        assertEquals("101", tapOf("deeplink" to "https://l.example?action=merchantPage&merchantId=101")!!.getStringExtra("merchantId"))
        assertEquals("Pizza", tapOf("deeplink" to "https://l.example?action=categorySearch&enumValue=Pizza")!!.getStringExtra("enumValue"))
        // A merchant link with no merchantId produces no content intent.
        assertEquals(null, tapOf("deeplink" to "https://l.example?action=merchantPage"))
        // A foreground tap passes another app's link as otherAppUri, while a background tap keeps
        // the original other_app key.
        assertEquals("https://x.example", tapOf("other_app" to "https://x.example")!!.getStringExtra("otherAppUri"))
        ActiveSession.inForeground = false
        assertEquals("https://x.example", tapOf("other_app" to "https://x.example")!!.getStringExtra("other_app"))
    }

    /** A push as FCM delivers it; the intent its notification's tap sends, if any. */
    private fun tapOf(vararg data: Pair<String, String>): Intent? {
        // The message is built from a Bundle of data keys, with a title and a flag key set
        // alongside the given pairs.
        Robolectric.setupService(MoolaFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Moola"); data.forEach { (k, v) -> putString(k, v) }
        }))
        // Reads the last posted notification; a notification with no content intent gives null.
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent?.let { shadowOf(it).savedIntent }
    }

    /** Another user's session, as the app signs in a guest. */
    private fun otherUser(): String {
        // Opens an anonymous session outside the app and returns its X-Auth-Token; !! throws if
        // the header is missing.
        val rb = RequestBody.create(MediaType.parse("application/json"), "{\"method\":\"Anonymous\"}")
        val req = Request.Builder().url(AppHost.server() + "consumer-api/sessions").post(rb).build()
        return OkHttpClient().newCall(req).execute().use { it.header("X-Auth-Token")!! }
    }

    /**
     * Returns every outbox message as a JSON object, in the order the stub lists them.
     */
    private fun outbox(): List<JsonObject> = OkHttpClient().newCall(Request.Builder().url(AppHost.server() + "_stub/outbox").build())
        .execute().use { r -> JsonParser.parseString(r.body()!!.string()).asJsonArray.map { it.asJsonObject } }
}
