/*
 * Exercises the wallet tab and the card screens under Robolectric, and calls several of the
 * adapters and helpers behind them directly. Before each test, setUp resets the local store, sets
 * the wallet sort to option 0, launches the app and signs in anonymously. Tests seed cards through
 * CardUtils.addCard or put entries straight into ProcessingCardBox and OrderHistoryBox, then bring
 * the wallet back into view so it reloads. sync asserts that the local command queue has drained
 * and reads the server's copy of the cards back through callApi, so local and remote state can be
 * compared. The last few tests drive CardsAdapter, the barcode format extensions and CommandBox
 * without navigating.
 */
package com.zalvomex.moola.ui

import android.Manifest
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.zalvomex.moola.R
import com.zalvomex.moola.model.toBarcodeFormat
import com.zalvomex.moola.model.toBarcodeFormatName
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.fragments.adapters.CardsAdapter
import com.zalvomex.moola.ui.fragments.adapters.HomeProcessingCardViewHolder
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.CommandBox
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.OrderHistoryBox
import com.zalvomex.moolaapi.database.ProcessingCard
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.CardsPage
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.OrderItem
import com.zalvomex.moolaapi.model.OrderRequest
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.Recipient
import com.zalvomex.moolaapi.net.callApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** The wallet tab, adding a card by its barcode, viewing it, its balance, editing and deleting, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var host: AppHost
    /**
     * Looked up on each read, so it follows the activity the host holds at that moment.
     */
    private val nav get() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment)

    @Before
    fun setUp() {
        AppHost.server()
        ObjectBox.boxStore.close()
        // host() creates the AppHost and assigns it to host inside this argument, so host is set
        // before host.launch runs on the next lines.
        MoolaManager.init(host().app)
        // Each test starts from sort option 0, because the sort spinner persists its choice in
        // Prefs.
        Prefs.walletSortOptions = 0
        host.launch()
        host.view("btn_anon_signin").performClick(); host.settle(2500)
        tap("btn_skip_permission")
    }

    private fun host() = AppHost().also { host = it }

    private fun later(ms: Long = 300) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); host.settle(300) }
    private fun tap(id: String) { host.view(id).performClick(); host.settle(300) }
    /**
     * Unlike MarketplaceTest, this compares raw destination ids; the screen dump is the failure
     * message.
     */
    private fun at(id: Int) = assertEquals(host.screen(), id, nav.currentDestination!!.id)
    private fun clickText(text: String) { host.clickText(text); later() }

    /**
     * dateCreated equals the card id, so a higher id is a newer card. The barcode is stored
     * encrypted with ApiUtils.encryptString, and showNew is true only when a dealId is given. The
     * name is looked up in names and is null for a merchant id missing from the map.
     */
    private fun card(id: Long, merchant: Long, number: String, cents: Int?, dealId: Long? = null) = Card(cardId = id, dateCreated = id,
        barcodeNo = ApiUtils.encryptString(number), balanceInCents = cents, dealId = dealId, showNew = dealId != null, name = names[merchant],
        merchant = MerchantFromCard(id = merchant, customMerchantId = "$merchant", type = "PRE_REGISTERED", companyName = names[merchant]))
    private val names = mapOf(101L to "Maple Leaf Coffee", 102L to "Urban Threads", 106L to "Pizza Piazza")

    /** Lets the host run SyncCardsService's queued work, then reads the wallet stubs/server keeps. */
    private fun sync(): List<Card> {
        // The host gets 800 ms to send the queue. The assertion then requires that every queued
        // command has left CommandBox before the server's list is read.
        host.settle(800)
        assertTrue("queue sent", CommandBox.isCommandBoxEmpty())
        var page: CardsPage? = null
        // page is filled only from the onSuccess callback. If that never runs within the 500 ms
        // settle, or the page has no cards, the !! throws.
        callApi<CardsPage>(onSuccess = { page = it }, apiMethod = { fetchHomeCardsAsync(accessToken = Prefs.accessToken) })
        host.settle(500)
        return page!!.cards!!
    }

    /**
     * The adapter's filteredItems are the grouped and sorted entries the list shows, with one
     * entry per merchant group or order.
     */
    private val walletItems get() = ((host.view("card_list") as RecyclerView).adapter as CardsAdapter).filteredItems
    /** The wallet reloads its cards when it comes back into view (here from the add-card screen). */
    private fun backToWallet() { tap("bot_nav_landing_wallet"); host.click("tv_add_card"); host.back(); later() }
    /**
     * Only works for positions that are laid out; the !! throws when the holder is not found.
     */
    private fun walletCard(position: Int) = (host.view("card_list") as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun walletGroupsCardsShowsOrdersSortsAndPins() {
        // Merchant 101 gets cards of 1000 and 550 cents, which show as one entry with "x2" and
        // $15.50. Merchant 106 gets one card of 2000 cents, shown as $20.00. Only card 2 has a
        // deal, so it alone is marked new.
        CardUtils.addCard(card(1, 101, "6001", 1000), host.app)
        CardUtils.addCard(card(2, 101, "6002", 550, dealId = 1), host.app)
        CardUtils.addCard(card(3, 106, "6003", 2000), host.app)
        // a Bitcoin order placed with stubs/server, kept as a processing card by the order view model
        callApi<OrderHistoryItem>(onSuccess = {}, apiMethod = { placeOrderAsync(accessToken = Prefs.accessToken, request = OrderRequest(Buyer(),
            "BTC", "", "", null, items = listOf(OrderItem(1, Recipient(), 2500, 1)))) })
        host.settle(500)
        // Converts the placed order into a processing card, which shows at the top of the wallet
        // with an invoice countdown.
        OrderHistoryViewModel(host.app).loadProcessingOrderToProcessingCardBox(host.app); host.settle(500)
        Prefs.showRateApp = true
        backToWallet()
        // Reopening the wallet asks for a review once: the flag is cleared and the time of the
        // check is recorded.
        assertTrue("review asked once", !Prefs.showRateApp && Prefs.lastRateAppRequestCheck > 0)
        // the order comes first with its invoice countdown; Maple Leaf Coffee's two cards show as one, with their count,
        // summed balance and the "new" mark of the bought one; Pizza Piazza's card is not new
        host.shows("tv_invoice_count_down: 1", "x2", "\$15.50", "\$20.00", "  -: New\n")
        assertEquals(1, Regex("  -: New\n").findAll(host.screen()).count())
        val spinner = host.view("spinner_sort_by") as Spinner
        // Drops position 0, which is the order card, so only the merchant groups are compared.
        fun order() = walletItems.drop(1).map { it.name }
        spinner.setSelection(1); later()
        assertEquals(1, Prefs.walletSortOptions)
        assertEquals(listOf("Pizza Piazza", "Maple Leaf Coffee"), order())
        spinner.setSelection(3); later()
        assertEquals(listOf("Maple Leaf Coffee", "Pizza Piazza"), order())
        // a long press pins a merchant's cards to the top whatever the order, and unpins them
        walletCard(2).findViewById<View>(R.id.ll_home_merchant_card_container).performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.pin, 0); later()
        assertEquals(listOf("Pizza Piazza", "Maple Leaf Coffee"), order())
        walletCard(1).findViewById<View>(R.id.ll_home_merchant_card_container).performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.unpin, 0); later()
        assertEquals(listOf("Maple Leaf Coffee", "Pizza Piazza"), order())
        // the order card leads to its Bitcoin invoice
        walletCard(0).performClick(); later()
        at(R.id.invoiceFragment)
    }

    @Test
    fun addCardByManualEntryWhenTheBarcodeWontScanSavesQueuesAndSyncs() {
        tap("bot_nav_landing_wallet"); host.click("tv_add_card")
        // Camera permission is granted before a merchant is chosen, so choosing one opens the scan
        // screen.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA)
        clickText("Maple Leaf Coffee"); later()
        at(R.id.scan_card_fragment)
        // the preview surface arrives: the camera starts and no barcode comes within 25 s
        val preview = host.view("camera_preview") as android.view.SurfaceView
        // Calls the fake surface holder's callbacks with a 768x1024 surface, as the system would
        // once the preview surface exists.
        shadowOf(preview).fakeSurfaceHolder.callbacks.forEach { it.surfaceChanged(preview.holder, 0, 768, 1024) }
        host.shows("Barcode won't scan?")
        tap("btn_ok")
        tap("edit_merchant_card_fragment"); later()
        at(R.id.editCardFragment)
        // The balance "12.34" is stored as 1234 cents, which the server copy must match along with
        // the card id and the decrypted number.
        host.type("et_card_number", "6006491234567890"); host.type("et_card_balance", "12.34")
        tap("btn_save_card")
        host.shows("txt_main: Maple Leaf Coffee")
        val saved = CardBox.getCardsFromObjectBox().single()
        val remote = sync().single()
        assertEquals(saved.cardId, remote.cardId)
        assertEquals(1234, remote.balanceInCents)
        assertEquals("6006491234567890", ApiUtils.decryptToString(remote.barcodeNo))
    }

    /**
     * Adds card 7 for the merchant and syncs it, so it has reached the server; then it opens that
     * merchant's entry from the wallet, found by merchant id because positions depend on the sort.
     */
    private fun openCard(merchant: Long, number: String, cents: Int?) {
        CardUtils.addCard(card(7, merchant, number, cents), host.app); sync()
        backToWallet()
        walletCard(walletItems.indexOfFirst { it.merchantFromCard?.id == merchant }).performClick(); later()
        at(R.id.view_cards_fragment)
    }

    @Test
    fun viewCardDrawsItsBarcodeBalanceAndLocations() {
        openCard(101, "6006491234567890", 2500)
        host.shows("tv_card_number: 6006491234567890", "tv_card_balance: \$25.00")
        assertNotNull((host.view("iv_barcode") as ImageView).drawable)
        // The location is set before the locations tab opens, so that tab can list the merchant's
        // address.
        Prefs.userLatitude = 43.65f; Prefs.userLongitude = -79.38f
        (host.view("details_tab") as TabLayout).getTabAt(1)!!.select(); host.settle()
        host.shows("text2: 100 King St W, Toronto, ON")
    }

    @Test
    fun balanceIsCheckedWithTheServerOrOnTheMerchantsPage() {
        openCard(101, "6006491234567890", 2500)
        // The local balance is lowered to 100 cents. Refreshing must bring back the server's 2500,
        // both in CardBox and on screen.
        CardBox.updateCardBalance(7, 100)
        tap("btn_refresh_balance"); host.settle()
        assertEquals(2500, CardBox.getCardFromId(7)?.balanceInCents)
        host.shows("tv_card_balance: \$25.00")
        nav.popBackStack(R.id.landingFragment, false); host.settle(300)
        // A card with no known balance, for merchant 102, offers a balance check instead; that
        // check opens the merchant's balance page in a WebView.
        CardUtils.addCard(card(8, 102, "7001", null), host.app); sync()
        backToWallet(); walletCard(walletItems.indexOfFirst { it.merchantFromCard?.id == 102L }).performClick(); later()
        tap("btn_check_balance")
        at(R.id.checkBalanceFragment)
        assertEquals("https://urbanthreads.example/balance", shadowOf(host.view("wv_check_balance") as WebView).lastLoadedUrl)
    }

    @Test
    fun editAndDeleteAreSyncedAfterConfirming() {
        openCard(101, "6006491234567890", 2500)
        host.view("iv_card_front").performLongClick(); later()
        at(R.id.editCardFragment)
        // A balance of 7.50 is saved as 750 cents and must reach the server before the dialog that
        // follows is dismissed.
        host.type("et_card_balance", "7.50"); tap("btn_save_card")
        assertEquals(750, sync().single().balanceInCents)
        host.dialog()!!.dismiss(); later()
        host.shows("tv_card_balance: \$7.50")
        host.view("iv_card_front").performLongClick(); later()
        clickText(host.app.getString(R.string.delete_card_dialog_positive))
        host.shows("txt_main: Delete this card?")
        // After the delete confirmation, the card must be gone both from CardBox and from the
        // server's list.
        tap("view_card_details"); later(600)
        assertTrue(CardBox.isCardBoxEmpty())
        assertTrue(sync().isEmpty())
    }

    @Test
    fun orderCardsLeadByTheirState() {
        // All five are for merchants 101 and 106; only card 91 needs verification. Ids rise with
        // recency, so the wallet lists them from 95 down to 91.
        ProcessingCardBox.putProcessingCardInProcessingCardBox(listOf(
            ProcessingCard(id = 91, name = "Verify", merchantId = 101, status = "OnHold", isVerificationRequired = true),
            ProcessingCard(id = 92, name = "Pending", merchantId = 101, status = "OnHold"),
            ProcessingCard(id = 93, name = "Failed", merchantId = 101, status = "FailedToReserve"),
            ProcessingCard(id = 94, name = "Declined", merchantId = 106, status = "FailedToAuthorize"),
            ProcessingCard(id = 95, name = "Moving", merchantId = 101, status = "Fulfilling")))
        backToWallet()
        // newest order first; an order on hold without a verification to do shows as pending
        assertEquals(listOf(95L, 94L, 93L, 92L, 91L), walletItems.take(5).map { it.id })
        // Position 3 holds card 92, an OnHold order with no verification to do.
        assertEquals("PENDING", walletCard(3).findViewById<TextView>(R.id.processing_label).text)
        // a holder that showed a Bitcoin order stops its countdown when it shows another order
        val holder = (host.view("card_list") as RecyclerView).findViewHolderForAdapterPosition(0) as HomeProcessingCardViewHolder
        // Binding a BTC copy and then the plain card on the same holder must leave the countdown
        // text unchanged after 2 seconds of looper time.
        holder.bind(walletItems[0].copy(paymentType = "BTC")); holder.bind(walletItems[0])
        val countdown = walletCard(0).findViewById<TextView>(R.id.tv_invoice_count_down).text.toString()
        later(2000)
        assertEquals(countdown, walletCard(0).findViewById<TextView>(R.id.tv_invoice_count_down).text.toString())
        walletCard(0).performClick()
        host.shows("Processing", "btn_yes: Go to my orders")
        tap("btn_yes"); at(R.id.orderHistoryFragment); host.back(); later()
        // Position 2 holds card 93 (FailedToReserve) and position 1 holds card 94
        // (FailedToAuthorize). Each is deleted from ProcessingCardBox once its dialog is handled.
        walletCard(2).performClick()
        host.shows("Order failed")
        host.dialog()!!.dismiss(); later()
        assertEquals("a failed order's card goes once seen", null, ProcessingCardBox.getCardViaOrderID(93))
        walletCard(1).performClick()
        host.shows("Payment failed")
        tap("btn_yes"); at(R.id.merchantDealsFragment)
        assertEquals(null, ProcessingCardBox.getCardViaOrderID(94))
        host.back(); later()
        // With an OnHold history entry for order 91, its card, found by id because earlier
        // removals shifted positions, leads to payment card verification.
        OrderHistoryBox.putOrderHistoryInOrderHistoryBox(listOf(OrderHistoryItem(id = 91, status = "OnHold", dateCreated = 1, dateUpdated = 1)))
        walletCard(walletItems.indexOfFirst { it.id == 91L }).performClick(); later()
        at(R.id.paymentCardVerificationFragment)
    }

    @Test
    fun cardsGroupByMerchantSummingKnownBalancesAndSortByAccessAndDate() {
        // The adapter is fed through onChanged directly, with no RecyclerView.
        val adapter = CardsAdapter()
        Prefs.walletSortOptions = 0
        // Marks merchant 106 as recently accessed, so it sorts first under option 0.
        CardBox.updateCardDateAccess("106")
        adapter.onChanged(listOf(card(1, 101, "1", null), card(2, 101, "2", null), card(3, 106, "3", 0), card(4, 102, "4", 5, dealId = 9)))
        // no balance known is no balance shown; a zero balance is shown
        assertEquals(listOf(Triple(2, false, 2L), Triple(1, true, 3L), Triple(1, true, 4L)).sortedBy { it.third },
            adapter.filteredItems.map { Triple(it.number, it.showBalance, it.id!!) }.sortedBy { it.third })
        assertEquals("recently viewed first, the others as grouped", listOf(3L, 2L, 4L), adapter.filteredItems.map { it.id })
        Prefs.walletSortOptions = 2
        adapter.filterBy()
        // Option 2 orders by descending id, which here is also descending dateCreated: 4, 3, 2.
        assertEquals(listOf(4L, 3L, 2L), adapter.filteredItems.map { it.id })
    }

    @Test
    fun barcodeFormatsMapBothWaysAndUnknownOnesFallBack() {
        // Each single-bit code from 1 to 4096 maps to a name and back to the same code.
        for (code in listOf(1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096)) assertEquals(code, code.toBarcodeFormatName()!!.toBarcodeFormat())
        // The first toBarcodeFormat turns a name into the app's code and the second turns that
        // code into a ZXing format.
        assertEquals(listOf(BarcodeFormat.PDF_417, BarcodeFormat.EAN_13, BarcodeFormat.ITF), listOf("PDF417", "EAN13", "ITF14").map { it.toBarcodeFormat().toBarcodeFormat() })
        // 3 is not a single known code, so it has no name.
        assertEquals(null, 3.toBarcodeFormatName())
        assertEquals(BarcodeFormat.QR_CODE, "Unknown".toBarcodeFormat().toBarcodeFormat())
    }

    @Test
    fun theServerSeesTheLastEditAndARejectedCommandLeavesTheQueue() {
        // Both adds use card id 5; the second, with 300 cents, must take the place of the first in
        // the queue.
        CardUtils.addCard(card(5, 101, "111", 100), host.app)
        CardUtils.addCard(card(5, 101, "111", 300).apply { dateCreated = 5 }, host.app)
        Thread.sleep(2) // a command's idempotent key is the millisecond it was made
        // A DELETE queued for card 6, which the server never received. sync still requires an
        // empty queue, so the server's rejection must remove it too.
        CommandBox.putCommandsIntoObjectBox(card(6, 101, "222", null).apply { userId = Prefs.userId }, host.app, "DELETE")
        assertEquals("an edit replaces the card's queued add", 2, CommandBox.getCommandsFromObjectBox().size)
        // The server ends with only the last edit of card 5.
        assertEquals(listOf(300), sync().map { it.balanceInCents })
    }
}
