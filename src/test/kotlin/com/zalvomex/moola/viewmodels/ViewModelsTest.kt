/*
 * Drives the app's view models and screens end to end under Robolectric against the server whose
 * URL AppHost.server() returns, one whole user job per test: an account's life from registration
 * to anonymous sign-in, catalog loading, orders with card verification, and the error paths. setUp
 * builds a fresh AppHost for each test. State passes between steps through Prefs, ActiveSession,
 * the ObjectBox helpers such as DealsBox, and the callback properties each view model exposes,
 * which the tests replace with lambdas that record what arrived. Every asynchronous call is
 * followed by host.settle before its results are read, and mail pulls one-time tokens and amounts
 * from the stub outbox.
 */
package com.zalvomex.moola.viewmodels

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Button
import com.google.gson.JsonParser
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.ActivationActivity
import com.zalvomex.moola.ui.AuthActivity
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.ResetPasswordActivity
import com.zalvomex.moola.ui.SplashActivity
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.CreditCard
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.MiniAuthStatusEnum
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.MyProfilePage
import com.zalvomex.moolaapi.model.PaymentCardVerificationTypeEnum
import com.zalvomex.moolaapi.model.PaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodStatusEnum
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.callWithResponseApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The account, catalog and order jobs through the view models and screens that run them, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    /**
     * Recreated in setUp; ctx and every UI helper such as type, click, screen and dialog go
     * through it.
     */
    private lateinit var host: AppHost
    /**
     * Paths such as _stub/outbox are appended to it with no separator between them.
     */
    private lateinit var server: String
    /**
     * The foreground activity; the !! throws when nothing has been launched yet, so each test
     * opens a screen or calls anonymousSession before using ctx.
     */
    private val ctx: Context get() = host.activity!!

    /**
     * The server URL is fetched before the host is built, and neither outlives the test.
     */
    @Before
    fun setUp() {
        server = AppHost.server()
        host = AppHost()
    }

    /**
     * Parses the stub outbox as a JSON array and returns the key field of the last message sent to
     * that address that has the field, so a resend wins over an older token; last throws
     * NoSuchElementException when nothing matches, which fails the test at this point.
     */
    private fun mail(to: String, key: String): String =
        JsonParser.parseString(URL("${server}_stub/outbox").readText()).asJsonArray.map { it.asJsonObject }
            .last { it["to"].asString == to && it.has(key) }[key].asString

    /**
     * Launches the named activity of host.app with at most one extra; the when puts only String
     * and Boolean values, and a value of any other type is not added.
     */
    private fun open(cls: Class<*>, extra: Pair<String, Any>? = null) = host.launch(Intent().setClassName(host.app, cls.name).apply {
        when (val v = extra?.second) { is String -> putExtra(extra.first, v); is Boolean -> putExtra(extra.first, v) }
    })

    /**
     * Opens the default screen, logs in with method Anonymous and keeps the X-Auth-Token header
     * and the body's user id in Prefs, the two values the view-model calls after it run with.
     */
    private fun anonymousSession() {
        host.launch()
        callWithResponseApi<AuthResponse>(onSuccess = {
            Prefs.accessToken = it!!.headers()["X-Auth-Token"]
            Prefs.userId = it.body()!!.id!!
        }, apiMethod = { loginAsync(request = AuthRequest(method = "Anonymous")) })
        host.settle(600)
    }

    /**
     * Returns the HTTP status a profile fetch with this token gets: 200 unless onError reports a
     * code, so 401 means the server refused the token.
     */
    private fun status(token: String): Int {
        // Starts at 200 because no onSuccess is hooked; only an error changes it.
        var code = 200
        callApi<MyProfilePage>(onError = { c, _ -> code = c }, apiMethod = { fetchProfileAsync(accessToken = token) })
        host.settle(500)
        return code
    }

    /**
     * The nanoTime suffix gives a new address on every run, so registration never meets an
     * existing account.
     */
    @Test
    fun registerActivateLogInResetPasswordLogOutAndSignInAnonymously() {
        val email = "acct${System.nanoTime()}@example.com"
        open(AuthActivity::class.java, "isSignIn" to true)
        // The screen opens in sign-in mode and the toggle switches it to registration, as the
        // ActivationActivity check below confirms.
        host.click("toggle_auth_mode")
        host.type("email_box", email)
        host.type("password", "Secret#123")
        host.click("submit_email_button")
        assertEquals(email, Prefs.email)
        assertTrue(host.activity is ActivationActivity)

        // Activates with the token mailed to the new address; success leaves an access token and
        // the Email login type in Prefs.
        open(ActivationActivity::class.java, "activate" to mail(email, "activationToken"))
        assertNotNull(Prefs.accessToken)
        assertEquals("Email", Prefs.loginType)

        // Cleared so that the failed login below can be seen to leave no token behind.
        Prefs.accessToken = null
        open(AuthActivity::class.java, "isSignIn" to true)
        host.type("email_box", email)
        host.type("password", "Wrong#1234")
        host.click("submit_email_button")
        // The screen text is the failure message, so a failing run shows what was on screen.
        assertTrue(host.screen(), host.screen().contains(host.app.getString(R.string.sorry_something_is_not_right)))
        assertNull(Prefs.accessToken)
        // The error dialog is dismissed so the next typing and click reach the form beneath it.
        host.dialog()!!.dismiss()

        host.type("password", "Secret#123")
        host.click("submit_email_button")
        host.settle()
        // Kept to prove, after logout, that the server no longer accepts it.
        val token = Prefs.accessToken!!
        assertTrue(host.activity.toString(), host.activity is MainActivity)

        (host.activity as MainActivity).logout()
        host.settle(800)
        assertNull(Prefs.accessToken)
        // A 401 for the old token shows that logout ends the session on the server, not only in
        // Prefs.
        assertEquals(401, status(token))

        open(ResetPasswordActivity::class.java)
        host.type("email_box", email)
        host.click("submit_email_button")
        assertTrue(host.screen().contains(host.app.getString(R.string.reset_password_subtext)))
        // The reset request mails a 32-character token to the address.
        assertEquals(32, mail(email, "resetToken").length)

        open(AuthActivity::class.java, "isSignIn" to true)
        // Anonymous sign-in needs no email, so it works straight after logout.
        host.click("btn_anon_signin")
        host.settle()
        assertEquals("Anonymous", Prefs.loginType)
        assertEquals(200, status(Prefs.accessToken!!))
    }

    @Test
    fun dealsCategoriesNearbyDealsAndMerchantsLoadIntoTheStore() {
        anonymousSession()
        val deals = DealsViewModel(host.app)
        var hasDeals = false
        // The view model reports through this lambda whether any deals arrived.
        deals.hasDeals = { hasDeals = it }
        deals.loadDealsForSearchAndLandingToObjectBox(ctx, didLoad = false)
        host.settle(800)
        assertTrue(hasDeals)
        // Deal 2 is a fixed row in the stub catalog; later tests order it.
        assertTrue(DealsBox.getAllDealsInDealsBox().any { it.id == 2L })
        assertTrue(deals.caroselSectionTitles.value!!.any { it.enumValue == "Restaurants" })
        // The same load also stores the trademark fine print in Prefs.
        assertTrue(Prefs.trademarkFinePrint!!.startsWith("All trademarks"))

        // a user on King St, Toronto: Maple Leaf Coffee's stores are near, the New York one is not
        Prefs.userLatitude = 43.6487f
        Prefs.userLongitude = -79.3854f
        var near = false
        deals.nearByDeals = { near = it }
        // The nearby lookup runs after the position is set in Prefs above; merchant 101 is one
        // whose stores lie close to it.
        deals.loadNearByMerchant(ctx)
        host.settle(800)
        assertTrue(near)
        assertTrue(DealsBox.getDealsByNearByList().any { it.merchant?.id == 101L })

        val search = SearchViewModel(host.app)
        var completed = false
        // Only completion is signalled; the cards themselves are read from newMerchantCards.
        search.fetchMerchantCompleted = { completed = true }
        search.loadMerchants(ctx)
        host.settle(800)
        assertTrue(completed)
        val names = search.newMerchantCards.value!!.map { it.companyName!! }
        assertTrue(names.toString(), "Maple Leaf Coffee" in names)
        // The list equals its own case-insensitive sort, which checks the order without fixing
        // every name.
        assertEquals(names.sortedBy { it.lowercase() }, names)
        // A successful merchant load records a timestamp above zero.
        assertTrue(Prefs.searchApiTimestamp > 0)
    }

    @Test
    fun ordersArePlacedVerifiedAndReadBackWithProfileCardsAndPaymentMethods() {
        anonymousSession()
        val email = "buyer${System.nanoTime()}@example.com"
        // Deals, settings and profile are loaded together and settled once, so the payment and
        // order steps find them in the store.
        DealsViewModel(host.app).loadDealsForSearchAndLandingToObjectBox(ctx, didLoad = false)
        OnOpenViewModel(host.app).getSettings(ctx)
        ProfileViewModel(host.app).loadProfile(ctx)
        host.settle(800)
        assertNotNull(ProfileBox.getMyProfilePage())

        val payments = PaymentsViewModel(host.app)
        var card: MoolaPaymentMethod? = null
        payments.addCCSuccessfully = { card = it }
        payments.addCCToAPI(CreditCard(cardNumber = "4242424242424242", cardCvn = "123", cardHolderName = "Ann Lee",
            creditCardType = "VISA", cardExpYear = 2030, cardExpMonth = 12), ctx)
        host.settle(600)
        payments.loadPaymentMethodsFromProfileApi(ctx)
        host.settle(600)
        // The profile then lists exactly one payment method, the card just added, matched by its
        // payment reference.
        assertEquals(listOf(card!!.paymentReference), payments.paymentMethods.value!!.map { it.paymentReference })

        // Buyer and the deal with id 2 go into ActiveSession before any order request is prepared.
        ActiveSession.aBuyer = Buyer("Ann", "Lee", email, "4165550100", "1")
        ActiveSession.aDeal = DealsBox.getAllDealsInDealsBox().first { it.id == 2L }
        val orders = OrderViewModel(host.app)
        var placed: OrderHistoryItem? = null
        orders.newOrderPlaced = { placed = it }
        // One unit paid in BTC with no card reference; newOrderPlaced hands back the stored order.
        orders.callApiToPlaceOrder(DialogUtils.showProgressCircleDialog(ctx), orders.prepareOrderRequest(ctx, 1, null, "BTC", null), ctx)
        host.settle(600)
        val btc = placed!!
        val invoices = InvoiceViewModel(host.app)
        var invoice: Invoice? = null
        invoices.loadInvoice = { invoice = it }
        invoices.loadInvoiceFromOrderId(btc.id.toString(), ctx)
        host.settle(600)
        // The invoice fetched by the order id charges exactly the order's total, both in cents.
        assertEquals(btc.totalPurchaseAmountInCents, invoice!!.totalAmountInCents)

        // four $50 cards pass the verification threshold: the order waits until the card is verified
        orders.callApiToPlaceOrder(DialogUtils.showProgressCircleDialog(ctx),
            orders.prepareOrderRequest(ctx, 4, card!!.paymentReference, "CreditCard", null), ctx)
        host.settle(600)
        // placed now holds the second order, the callback having replaced the first one.
        val held = placed!!
        assertEquals("OnHold", held.status)
        val verification = PaymentCardVerificationViewModel(host.app)
        var started: PaymentMethod? = null
        var verified: PaymentMethod? = null
        verification.verificationStarted = { started = it }
        verification.cardVerified = { verified = it }
        // Starts a mini authorization on the held order's card; the server answers with the method
        // still InProgress.
        verification.startVerification(ctx, held.id!!, PaymentCardVerificationTypeEnum.MiniAuthorization)
        host.settle(600)
        assertEquals(MiniAuthStatusEnum.InProgress, started!!.miniAuthStatus)
        // Confirms with the amount the stub mailed for the mini authorization, parsed as whole
        // cents.
        verification.verifyCard(ctx, held.id!!, mail(email, "amountInCents").toInt())
        host.settle(600)
        assertEquals(PaymentMethodStatusEnum.Verified, verified!!.status)

        val history = OrderHistoryViewModel(host.app)
        history.loadOrderHistoryToOrderHistoryBoxByPage(ctx, 0)
        host.settle(600)
        // Compared as sets, so the order in which history lists the two orders does not matter.
        assertEquals(setOf(btc.id, held.id), history.orderHistoryData.value!!.map { it.id }.toSet())
        var detail: OrderHistoryItem? = null
        history.loadOrderHistoryItem = { detail = it }
        history.loadOrderHistoryFromOrderId(held.id.toString(), ctx, true)
        host.settle(600)
        // Once the card is verified, the held order reads back as Delivered.
        assertEquals("Delivered", detail!!.status)

        val cards = CardsViewModel(host.app)
        cards.loadCards(ctx, true)
        host.settle(800)
        // After both orders the wallet holds four cards, the count the verified four-unit order
        // matches.
        assertEquals(4, cards.cards.value!!.size)
    }

    @Test
    fun anErrorBodyNoConnectionAndABadTokenTakeTheirPaths() {
        anonymousSession()
        DealsViewModel(host.app).loadDealsForSearchAndLandingToObjectBox(ctx, didLoad = false)
        host.settle(600)
        // With this buyer and 50 units, the server answers 400 and its error reason leads to the
        // weekly purchase limit dialog.
        ActiveSession.aBuyer = Buyer("Ann", "Lee", "limit@example.com", "4165550100", "1")
        ActiveSession.aDeal = DealsBox.getAllDealsInDealsBox().first { it.id == 2L }
        val orders = OrderViewModel(host.app)
        var failure: Pair<Int?, ApiErrorResponse?>? = null
        var stayed = false
        // Records the status code and the parsed error body for the assertions below.
        orders.placeNewOrderError = { code, error, _, _ -> failure = code to error }
        // Showing the dialog puts it on screen, where host.screen can read its text.
        orders.showApiErrorDialog = { it.show() }
        orders.navStayCurrentPage = { stayed = true }
        orders.callApiToPlaceOrder(DialogUtils.showProgressCircleDialog(ctx), orders.prepareOrderRequest(ctx, 50, null, "BTC", null), ctx)
        host.settle(600)
        assertEquals(400, failure!!.first)
        // Feeds the server's reason back in, as the screen would, to choose the dialog text.
        orders.handleOrderErrorShowDialog(ctx, failure!!.second!!.reason)
        assertTrue(host.screen().contains(host.app.getString(R.string.error_weekly_purchase_limit_reach_title)))
        // Pressing OK on that dialog calls navStayCurrentPage, which sets stayed.
        host.dialog()!!.findViewById<Button>(R.id.btn_ok).performClick()
        assertTrue(stayed)

        // offline: a refresh without a progress bar drops the cached deals and posts no titles
        val network = shadowOf(host.app.getSystemService(ConnectivityManager::class.java))
        // Saved so the shadow can be put back: a null network would otherwise stay in force for
        // the token check below.
        val online = host.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A null active network makes the app see itself as offline.
        network.setActiveNetworkInfo(null)
        val deals = DealsViewModel(host.app)
        deals.loadDealsForSearchAndLandingToObjectBox(ctx, didLoad = false)
        host.settle(300)
        // The cached deals from the start of this test are gone, though the load never reached the
        // server.
        assertTrue(DealsBox.getAllDealsInDealsBox().isEmpty())
        assertNull(deals.caroselSectionTitles.value)
        // Back online before the expired-token call, so that call reaches the server and gets
        // refused.
        network.setActiveNetworkInfo(online)

        // a token the server no longer knows: the session-expired dialog, and closing it logs out
        Prefs.accessToken = "expired"
        // The server refuses the token, which brings up the session-expired dialog.
        ProfileViewModel(host.app).loadProfile(ctx)
        host.settle(600)
        assertTrue(host.screen().contains(host.app.getString(R.string.session_expired_title)))
        host.dialog()!!.dismiss()
        host.settle(300)
        // Closing the dialog clears the token and leaves the user on SplashActivity.
        assertNull(Prefs.accessToken)
        assertTrue(host.activity is SplashActivity)
    }
}
