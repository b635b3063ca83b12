/*
 * Robolectric tests check that the card, merchant, deal, order and event stores keep data per user
 * and return it in the expected order and shape. They also check that two sync services clear
 * their queues only after the server accepts. setUp gives each test a fresh host and store, signed
 * in as user 7, so no test sees another's data. Service tests first sign in anonymously through
 * the real API so Prefs hold a live token, then start a service through the host and poll until it
 * stops itself. All state is shared through Prefs and the store, so a test changes Prefs.userId to
 * see another user's view and switches back before going on.
 */
package com.zalvomex.moolaapi

import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.app.JobIntentService
import com.zalvomex.moola.service.SyncCardsService
import com.zalvomex.moola.service.SyncOrganizationDataService
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.fragments.adapters.FeaturedDealsAdapter
import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.CommandBox
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.MoolaEventType
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.OrderHistoryBox
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.database.OrderStatusMapping
import com.zalvomex.moolaapi.database.OrderStatusMappingBox
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.CardsPage
import com.zalvomex.moolaapi.model.FavouritedMerchants
import com.zalvomex.moolaapi.model.MerchantForDeals
import com.zalvomex.moolaapi.model.MerchantStatus
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.model.MerchantType
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.model.Operand
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.callWithResponseApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** The ObjectBox helpers as the app calls them, and the services that send their queues to stubs/server. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * Replaced in setUp before every test, so its app is the one MoolaManager was last initialised
     * with.
     */
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        // Called before the host is constructed; the order is kept as given.
        AppHost.server()
        host = AppHost()
        // the store outlives a test in this process: start each test with an empty one
        ObjectBox.boxStore.close()
        // Needs the new host's app, so it must come after the host is built and after the close
        // above.
        MoolaManager.init(host.app)
        Prefs.userId = 7L
        // Gives ownerKey a fixed 32-byte value, Base64-encoded, before any card is built;
        // signInAnonymously later replaces it with the key from the response header.
        Prefs.ownerKey = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    }

    /**
     * Number "6006491234" and custom id "cafe-1" are what later assertions look up, so changing
     * either here breaks those checks.
     */
    private fun coffeeCard(cardId: Long) = Card(cardId = cardId, barcodeNo = ApiUtils.encryptString("6006491234"), name = "Coffee",
        merchant = MerchantFromCard(companyName = "Corner Cafe", customMerchantId = "cafe-1", type = MerchantType.CUSTOM.name))

    @Test
    fun cardsAreKeptPerUserQueuedAndRemoved() {
        // Adding a card is expected to do three things at once: store the card, queue a command
        // and store its custom merchant.
        CardUtils.addCard(coffeeCard(41L), host.app)
        assertEquals("Coffee", CardBox.getCardFromId(41L)?.name)
        // the queued command keeps the barcode encrypted, as the card does, and only the list sent carries it in
        // clear; the new custom merchant is stored for this user
        assertEquals("6006491234", ApiUtils.decryptToString(CommandBox.getCommandFromCardId(41L)!!.barcodeNo))
        assertFalse(CommandBox.getCommandFromCardId(41L)!!.barcodeNo.contains("6006491234"))
        // Only one command is queued at this point, so single() also proves that adding a card
        // queued no duplicate.
        assertEquals("6006491234", CommandBox.getCommandsFromObjectBoxForSending().single().barcodeNo)
        assertEquals("Corner Cafe", MerchantBox.getMerchantFromCustomId("cafe-1")?.companyName)
        assertTrue(CardBox.isCardExist("6006491234", "cafe-1"))
        // The overload taking a card id leaves that card out of the check; the three-argument form
        // above finds it.
        assertFalse("the card being edited is no duplicate of itself", CardBox.isCardExist(41L, "6006491234", "cafe-1"))

        // Under user 8 the same store must look empty, which shows cards and commands are filtered
        // by Prefs.userId; the id is restored so the delete below acts on user 7's card.
        Prefs.userId = 8L
        assertTrue(CardBox.isCardBoxEmpty() && CommandBox.isCommandBoxEmpty())
        Prefs.userId = 7L

        CardUtils.deleteCard(41L, host.app)
        assertTrue(CardBox.isCardBoxEmpty())
        // After the delete, the command for card 41 carries DELETE, so the pending add is not what
        // gets sent.
        assertEquals(Operand.DELETE.name, CommandBox.getCommandFromCardId(41L)?.operand)
    }

    @Test
    fun merchantsAreSharedOrOwnSortedAndReplacedByCustomId() {
        MerchantBox.putMerchantsIntoObjectBox(listOf(
            Merchant(id = 1, companyName = "zeta Books", customMerchantId = "1", type = MerchantType.PRE_REGISTERED.name),
            Merchant(id = 2, companyName = "7-Eleven"),
            Merchant(id = 3, companyName = "Alpha", userId = 7, customMerchantId = "a"),
            Merchant(id = 4, companyName = "Other", userId = 8, status = MerchantStatus.Published.name)))
        // shared and own merchants, case-insensitive, names starting with a digit last
        assertEquals(listOf("Alpha", "zeta Books", "7-Eleven"), MerchantBox.getMerchantsFromObjectBox().map { it.companyName })
        // Merchant 4 is the only one set to Published, yet it belongs to user 8, so for user 7
        // this query gives the same list as the one above.
        assertEquals(listOf("Alpha", "zeta Books", "7-Eleven"), MerchantBox.getPublishedMerchantsFromObjectBox().map { it.companyName })

        MerchantBox.putCustomMerchantsIntoObjectBox(listOf(Merchant(id = 5, companyName = "Alpha Bar", userId = 7, customMerchantId = "a")))
        assertEquals("Alpha Bar", MerchantBox.getMerchantFromCustomId("a")?.companyName)
        // Merchant 5 shares custom id "a" with merchant 3, so storing it replaces merchant 3 and
        // the lookup by id 3 finds nothing.
        assertNull(MerchantBox.getMerchantFromID(3))

        // a card refers to a pre-registered merchant by its id; an unknown custom id makes a custom merchant
        assertEquals("1", MerchantBox.getMerchantFromCardObjectFromMerchantId("1", barcodeFormat = null).customMerchantId)
        val custom = MerchantBox.getMerchantFromCardObjectFromMerchantId("new", "Bakery", "ca", "QR_CODE")
        // The country passed as "ca" is expected back upper-cased as "CA".
        assertEquals(listOf(MerchantType.CUSTOM.name, "Bakery", "CA"), listOf(custom.type, custom.companyName, custom.countries))

        // Only user 7's own merchant (Alpha Bar) goes; the two merchants without a user stay, and
        // user 8's Other is still there when viewed as user 8.
        MerchantBox.removeAllMerchantsFromObjectBox()
        assertEquals(listOf("zeta Books", "7-Eleven"), MerchantBox.getMerchantsFromObjectBox().map { it.companyName })
        Prefs.userId = 8L
        assertTrue(MerchantBox.getMerchantsFromObjectBox().any { it.companyName == "Other" })
    }

    /**
     * Each deal's merchant is named "M" plus its id, and quantityLimited is fixed to false so only
     * id, merchant and groupBy differ between deals.
     */
    private fun deal(id: Long, merchantId: Long, groupBy: List<String>? = null) =
        Deal(id = id, merchant = MerchantForDeals(id = merchantId, name = "M$merchantId"), groupBy = groupBy, quantityLimited = false)

    @Test
    fun dealsCategoriesKeywordsAndFavouritesAreQueried() {
        val deals = listOf(deal(10, 1, listOf("Featured")), deal(11, 2), deal(12, 3))
        // The returned flag is false on the first store and true when the same list is stored
        // again, as the next line checks.
        assertFalse(DealsBox.putDealsInDealsBox(deals))
        assertTrue("the same deals again", DealsBox.putDealsInDealsBox(deals))
        assertEquals(listOf(10L), DealsBox.getFeaturedDeals().map { it.id })

        DealsBox.putCategoriesInCategoriesBox(listOf(
            Categories(enumValue = "food", text = "Food", dealIds = listOf(11L, 12L)),
            Categories(enumValue = "Featured", text = "Featured", dealIds = listOf(10L), featured = true),
            Categories(enumValue = "Most Popular", text = "Popular", dealIds = listOf(12L))), deals)
        // "Deals Near You" goes right after the featured category; Featured and Most Popular lead the names
        assertEquals(listOf("Food", "Featured", "Deals Near You", "Popular"), DealsBox.getAllCategories().map { it.text })
        // After the two leading names, the rest follow in alphabetical order: "Deals Near You"
        // comes before "Food".
        assertEquals(listOf("Featured", "Popular", "Deals Near You", "Food"), DealsBox.getCategoriesAlphabeticalOrderInString())
        val food = DealsBox.getAllCategories().first { it.text == "Food" }
        assertEquals(listOf(11L, 12L), DealsBox.getDealsByCategory(food).map { it.id })
        // a featured row's campaigns go in at their positions, or last when the row is shorter
        DealsBox.putCampaignsInCampaignsBox(listOf(Campaigns(img = "a", category = food, position = 1), Campaigns(img = "b", category = food, position = 9)))
        // Food holds deals 11 and 12. Campaign a at position 1 goes in between them. Position 9 is
        // past the end of a two-deal row, so b goes last, giving 11, a, 12, b.
        assertEquals(listOf(11L, "a", 12L, "b"), FeaturedDealsAdapter(food).listOfDeals.map { (it as? Deal)?.id ?: (it as Campaigns).img })

        DealsBox.putKeywordsInKeywordsBoxInAlphabeticalOrder(listOf("pizza", "Books", "coffee"))
        assertEquals(listOf("Books", "coffee", "pizza"), DealsBox.getKeywordsInAlphabeticalOrder())

        // favourites: a later profile without them keeps the stored ones; the newest favourite's deal comes first
        ProfileBox.putMyProfileIntoObjectBox(MyProfilePage(id = 7, connections = null,
            favouritedMerchants = listOf(FavouritedMerchants(3, 100), FavouritedMerchants(1, 200))))
        ProfileBox.putMyProfileIntoObjectBox(MyProfilePage(id = 7, connections = null))
        // Merchant 1 was favourited at 200, later than merchant 3 at 100, so its deal 10 comes
        // before merchant 3's deal 12.
        assertEquals(listOf(10L, 12L), DealsBox.getDealsByFavouritedList().map { it.id })
        // The test expects this call to drop merchant 1 from the stored favourites, leaving only
        // deal 12.
        ProfileBox.updateFavouritedMerchants(1)
        assertEquals(listOf(12L), DealsBox.getDealsByFavouritedList().map { it.id })

        DealsBox.removeDealsCategoriesKeywords()
        assertTrue(DealsBox.getAllDealsInDealsBox().isEmpty() && DealsBox.getAllCategories().isEmpty())
    }

    @Test
    fun ordersShowByStatusMappingNewestFirstAndDriveTheRatePrompt() {
        OrderStatusMappingBox.putOrderStatusMappingIntoObjectBox(listOf(
            OrderStatusMapping(1, "Delivered", "Success", "Delivered", true),
            OrderStatusMapping(2, "Reserved", "InProgress", "Processing", true),
            OrderStatusMapping(3, "Created", "InProgress", "", false)))
        // 86,400,000 ms is 24 hours. Orders 1 to 3 are created 1 to 3 ms after that point and
        // order 4 at 9 ms, so newest-first by creation puts 3 before 2 before 1.
        val dayAgo = System.currentTimeMillis() - 86_400_000
        OrderHistoryBox.putOrderHistoryInOrderHistoryBox((1L..3L).map {
            OrderHistoryItem(id = it, status = "Delivered", dateCreated = dayAgo + it, dateUpdated = dayAgo)
        } + OrderHistoryItem(id = 4, status = "Created", paymentMethodType = "BTC", dateCreated = dayAgo + 9, dateUpdated = dayAgo))
        // a status the mapping hides is left out
        assertEquals(listOf(3L, 2L, 1L), OrderHistoryBox.getOrderHistoryFromOrderHistoryBox().map { it.id })
        // Every visible order was last updated a day ago, so the rate prompt is expected.
        assertTrue(OrderHistoryBox.checkOrderHistoryShouldShowRate())
        // Order 4 paid with "BTC", and it still counts here although the list above hides it.
        assertTrue(OrderHistoryBox.checkIsBitcoinUser())
        assertFalse(OrderHistoryBox.checkIsGiftSender())

        val now = System.currentTimeMillis()
        OrderHistoryBox.putOrderHistoryInOrderHistoryBox(listOf(OrderHistoryItem(id = 5, status = "Reserved", dateCreated = now, dateUpdated = now)))
        assertEquals(5L, OrderHistoryBox.getOrderHistoryFromOrderHistoryBox().first().id)
        // Order 5 was updated just now with an in-progress status, which is enough to hold back
        // the prompt.
        assertFalse("an order still moving in the last 12 hours", OrderHistoryBox.checkOrderHistoryShouldShowRate())

        // delivered orders are no processing cards
        ProcessingCardBox.putOrderHistoryItemsInProcessingCardBox(OrderHistoryBox.getOrderHistoryFromOrderHistoryBox(), true)
        // Of the stored orders, only order 5 is not Delivered, so it is the only processing card.
        assertEquals(listOf(5L), ProcessingCardBox.getProcessingCardsFromProcessingCardBox().map { it.id })
    }

    /**
     * Signs in through the live API so later calls carry a real access token and owner key.
     */
    private fun signInAnonymously() {
        callWithResponseApi<AuthResponse>(onSuccess = { r ->
            // as AuthActivity.handleUserSuccessfulLogin keeps them
            Prefs.userId = r!!.body()!!.id!!
            Prefs.accessToken = r.headers()["X-Auth-Token"]
            Prefs.ownerKey = r.headers()["X-Owner-Key"]
        }, apiMethod = { loginAsync(request = AuthRequest(method = "Anonymous")) })
        // The callback runs asynchronously, so the host is settled until the token appears; the
        // assert then fails if the 5-second limit passed first.
        settleUntil { Prefs.accessToken != null }
        assertNotNull(Prefs.accessToken)
    }

    /**
     * Advances the host in 50 ms steps until done() holds or 5000 ms pass. A timeout returns
     * silently, so each caller asserts the condition afterwards.
     */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) host.settle(50)
    }

    /** Runs a service's queued work as JobIntentService would, until the service stops itself. */
    private fun <T : JobIntentService> runWork(service: Class<T>) {
        val s = host.runWork(service)
        settleUntil { shadowOf(s).isStoppedBySelf }
        // Fails the test if the service had not stopped itself within the polling limit.
        assertTrue(shadowOf(s).isStoppedBySelf)
    }

    @Test
    fun syncCardsServiceSendsTheQueueAndEmptiesItOnceTheServerAccepts() {
        signInAnonymously()
        CardUtils.addCard(coffeeCard(42L), host.app)

        val connectivity = shadowOf(host.app.getSystemService(ConnectivityManager::class.java))
        val network = host.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        runWork(SyncCardsService::class.java)
        assertFalse("offline: nothing sent, the queue kept", CommandBox.isCommandBoxEmpty())

        connectivity.setActiveNetworkInfo(network)
        runWork(SyncCardsService::class.java)
        assertTrue(CommandBox.isCommandBoxEmpty())
        // A successful sync is expected to record a positive sync time.
        assertTrue(Prefs.syncTime!! > 0)
        var page: CardsPage? = null
        // Reads the cards back from the server with the same token. The barcode arrives encrypted
        // and must decrypt to the number the card was built with.
        callApi<CardsPage>(onSuccess = { page = it }, apiMethod = { fetchHomeCardsAsync(accessToken = Prefs.accessToken) })
        settleUntil { page != null }
        assertEquals("6006491234", ApiUtils.decryptToString(page!!.cards!!.single { it.cardId == 42L }.barcodeNo))
    }

    @Test
    fun syncOrganizationDataServiceEmptiesTheQueueOnlyWhenTheServerAccepts() {
        signInAnonymously()
        OrganizationDataBox.putOrganizationDataIntoObjectBox(MoolaEventType.merchant_viewed.name, 1, null)
        OrganizationDataBox.putOrganizationDataIntoObjectBox(MoolaEventType.merchant_viewed.name, 2, null)
        assertEquals(2, OrganizationDataBox.getOrganizationDataFromObjectBoxForSending()?.size)
        val token = Prefs.accessToken
        // An invalid token makes the server reject the batch, so both queued events must stay.
        Prefs.accessToken = "expired"
        runWork(SyncOrganizationDataService::class.java)
        assertFalse("rejected: kept for the next run", OrganizationDataBox.isOrganizationDataBoxEmpty())

        Prefs.accessToken = token
        // The service is started directly rather than through runWork, so that an event can be
        // stored while the request is still unanswered.
        val s = host.runWork(SyncOrganizationDataService::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val end = System.currentTimeMillis() + 5000
        // After the main looper is drained, this waits up to 5 s, in 10 ms sleeps, until new work
        // is posted to it; that marks the point at which the request is being answered.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        // an event stored while the request is answered was not sent, so it stays for the next run
        OrganizationDataBox.putOrganizationDataIntoObjectBox(MoolaEventType.merchant_viewed.name, 3, null)
        settleUntil { shadowOf(s).isStoppedBySelf }
        // Events 1 and 2 were sent and cleared; event 3 was stored after the batch was read, so it
        // alone remains.
        assertEquals(listOf(3L), OrganizationDataBox.getOrganizationDataFromObjectBoxForSending()?.map { it.merchantId })
    }
}
