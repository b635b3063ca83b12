/*
 * Robolectric tests of the purchase path against the stub server, driven through AppHost. Each
 * test signs in anonymously, opens a deal from landing, and works through checkout, buyer and gift
 * details, payment methods, order history and card verification. Assertions cover the navigation
 * destination, the dumped screen and the shared ActiveSession. The helpers build on one another:
 * checkout reaches a deal, addCard and buyer fill forms, cardOrder places a whole order and
 * returns its id, and verify, amounts and enterAmount drive verification. The last tests call
 * totals, deal and order-request code directly. ActiveSession and Prefs are process-wide, so setUp
 * resets them first.
 */
package com.zalvomex.moola.ui

import android.Manifest
import android.app.*
import android.content.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.Contacts
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.*
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.fragments.landing.LandingFragmentDirections
import com.zalvomex.moola.ui.fragments.payment.*
import com.zalvomex.moola.ui.fragments.settings.OrderHistoryFragmentDirections
import com.zalvomex.moola.viewmodels.OrderViewModel
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.database.*
import com.zalvomex.moolaapi.model.*
import com.zalvomex.moolaapi.model.PromoCodeDiscountType.DollarValueOff
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.net.*
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * A fresh host per test, launched in setUp only after the shared state has been reset.
     */
    private lateinit var host: AppHost
    /**
     * Looked up on every use, because the activity changes from the splash to MainActivity after
     * sign-in.
     */
    private val nav get() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        AppHost.server()
        // The box store is closed before MoolaManager.init is called again with this test's
        // application context.
        ObjectBox.boxStore.close()
        MoolaManager.init(app)
        // ActiveSession is a process-wide object, so the recipient, buyer and queued promo codes
        // left by an earlier test are cleared.
        ActiveSession.run { resetRecipientInformation(); aBuyer = null; promoCodeApplyQueue.clear() }
        Prefs.promoCodeLockedDownStartTime = -1L
        // Google Pay starts as not ready; only the card test switches it on.
        PaymentsClient.setReadyToPayForTest(false)
        host = AppHost().launch()
        // Sign-in may take a while to reach MainActivity, so this polls up to 20 times at 300 ms
        // (at most 6 s of settling) before skipping the permission prompt.
        tap("btn_anon_signin"); repeat(20) { if (host.activity !is MainActivity) host.settle(300) }; tap("btn_skip_permission")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> frag() = (host.activity as MainActivity).supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as T

    private fun tap(id: String) { host.view(id).performClick(); host.settle(400) }
    /**
     * Moves the main looper's clock forward by ms so that delayed posts run, then lets the UI
     * settle.
     */
    private fun later(ms: Long) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); host.settle(800) }
    /**
     * The screen dump is the assertion message, so a wrong destination also prints what was on
     * screen.
     */
    private fun at(id: Int) = assertEquals(host.screen(), id, nav.currentDestination!!.id)
    private fun shown(vararg ids: String) = ids.map { host.view(it).isShown }

    /** From landing, opens [deal] of merchant [merchantId]. */
    private fun checkout(merchantId: Long = 101, deal: String = "Buy \$25 get \$5 bonus") {
        // Popping to landing without removing it makes every call start from the same place, even
        // after earlier steps went deeper.
        nav.popBackStack(R.id.landingFragment, false); host.settle(300)
        nav.navigate(LandingFragmentDirections.actionLandingFragmentToMerchantDealsFragment(merchantId, null)); host.settle(800)
        host.clickText(deal)
    }

    /**
     * The defaults are all valid, and confirm follows email unless it is given, so each caller can
     * break exactly one field.
     */
    private fun buyer(phone: String = "2015550123", email: String = "ada@example.com", confirm: String = email) {
        host.type("et_first_name", "Ada"); host.type("et_last_name", "Lovelace")
        host.type("et_receipt_email", email); host.type("et_confirm_email", confirm)
        host.type("et_buyer_number", phone); tap("btn_buyer_info_done")
    }

    private fun card(vararg idText: Pair<String, String>) = idText.forEach { (id, t) -> host.type("et_cc_$id", t) }

    /** Adds a Visa on the payment method screen; it returns to checkout with the card chosen. */
    private fun addCard() {
        tap("payment_method_credit_card_layout"); tap("btn_add_new_credit_card")
        card("name" to "Ada Lovelace", "number" to "4111111111111111", "expiry" to "1230", "cvc" to "123",
            "street_number" to "100", "street_name" to "King St W", "city" to "Toronto", "zip" to "M5X1A9")
        // The save action is the menu item's action view; the long settle and the extra later give
        // the save and the return to checkout time to finish.
        frag<SelectPaymentMethodFragment>().menuItem.actionView!!.performClick(); host.settle(1500); later(500)
    }

    private val payButton get() = frag<CheckoutFragment>().binding.btnContinueWithSelectedPaymentMethods

    /** A card order of the $25 deal times [qty], the buyer filled in on the way; checks the result, opens the history. */
    private fun cardOrder(qty: Int): Long {
        checkout()
        // Quantity starts at 1, so qty 6 takes five plus taps.
        repeat(qty - 1) { tap("iv_plus_quantity") }
        // A card already chosen in the session is reused, so a second cardOrder in one test does
        // not add another card.
        if (ActiveSession.aMoolaPaymentMethod == null) addCard()
        payButton.performClick(); host.settle(1500)
        // With no buyer known, the pay button first leads to buyer info; once that is filled in,
        // the pay button on checkout is pressed again.
        if (nav.currentDestination!!.id == R.id.buyerInfoFragment) { buyer(); payButton.performClick(); host.settle(1500) }
        at(R.id.orderResultFragment); host.shows("tv_company_name: Maple Leaf Coffee")
        nav.navigate(R.id.orderHistoryFragment); host.settle(1500)
        // The largest id in the local history box is taken as the order just placed.
        return OrderHistoryBox.getOrderHistoryFromOrderHistoryBox().maxOf { it.id!! }
    }

    private fun verify(id: Long, how: Int) {
        nav.navigate(OrderHistoryFragmentDirections.actionOrderHistoryFragmentToPaymentCardVerificationFragment(id)); host.settle(600)
        // Checks that the small-charge text is absent before a method is picked.
        at(R.id.paymentCardVerificationFragment); assertFalse("nothing charged yet", host.screen().contains("small charge"))
        host.clickText(app.getString(how))
    }

    /** A wrong amount and the right one (mailed by stubs/server). */
    private fun amounts(id: Long) = Gson().fromJson(URL(AppHost.server() + "_stub/outbox").readText(), JsonArray::class.java)
        .last { it.asJsonObject["orderId"]?.asLong == id && it.asJsonObject.has("amountInCents") }.asJsonObject["amountInCents"].asInt
        .let { listOf(if (it == 199) 198 else it + 1, it) }

    private fun enterAmount(cents: Int) {
        // Cents become a dollar string with two decimals: 57 types 0.57 and 123 types 1.23.
        host.type("et_payment_card_verification_amount", "%d.%02d".format(cents / 100, cents % 100)); tap("btn_verify_payment_card"); host.settle(800)
    }

    /**
     * POSTs a shift of ms to the stub server's clock; reading responseCode is what sends the
     * request.
     */
    private fun serverClock(ms: Long) = (URL(AppHost.server() + "_stub/clock?ms=$ms").openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode }

    // ------------------------------------------------------------------ jobs

    @Test
    fun checkoutShowsDealQuantityCapPromoCodesAndCustomValue() {
        // The unit total is $34.00, so eight units come to $272.00. SAVE15 takes $40.80, which is
        // 15% of $272.00, and leaves $231.20.
        checkout(103, "Buy \$40 get 15% bonus")
        host.shows("tv_original_and_quantity: \$40.00 x 1", "tv_total_field: \$34.00")
        // Eight taps from 1 would reach 9, but the quantity stops at 8 and shows the limit
        // message.
        repeat(8) { tap("iv_plus_quantity") }
        host.shows("tv_quantity_display: 8", "tv_quantity_change_error_msg: Only 8 left for you", "tv_total_field: \$272.00")
        tap("ll_add_promo_code"); host.type("et_promo_code", "SAVE15"); host.click("btn_promo_code_apply")
        host.shows("tv_promo_code_title: SAVE15", "tv_promo_field: -\$40.80", "tv_total_field: \$231.20")
        // An unknown code shows the invalid message, and the total falls back to the undiscounted
        // $272.00.
        tap("iv_promo_code_remove"); host.type("et_promo_code", "NOPE"); host.click("btn_promo_code_apply")
        host.shows("tv_invalid_promo_code: ${app.getString(R.string.invalid_promo_code)}", "tv_total_field: \$272.00")
        // The range deal of merchant 106 takes a typed face value, and the checkout total equals
        // it.
        checkout(106, "\$5 - \$100"); host.type("et_face_value", "40"); tap("btn_buy_now")
        at(R.id.checkoutFragment); host.shows("tv_total_field: \$40.00")
    }

    @Test
    fun buyerInfoRefusesWrongEmailAndPhoneThenKeepsTheBuyer() {
        checkout(); tap("full_buyer_info_layout")
        // Each bad form (short phone, mismatched confirmation, incomplete email) must leave the
        // user on buyer info.
        listOf({ buyer(phone = "555") }, { buyer(confirm = "b@example.com") }, { buyer(email = "ada@") }).forEach { it(); at(R.id.buyerInfoFragment) }
        buyer(); later(300); at(R.id.checkoutFragment)
        val b = ActiveSession.aBuyer!!
        // The phone country code is stored as 1 although only the number was typed.
        assertEquals(listOf("Ada", "ada@example.com", "2015550123", "1"), listOf(b.firstName, b.email, b.phoneNumber, b.phoneCountryCode))
    }

    @Test
    fun giftRecipientFromContactsWithMessageAndDate() {
        // Registers DeviceContacts under the contacts authority and grants READ_CONTACTS so that
        // the picker can read it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, "com.android.contacts")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        checkout(); tap("recipient_information_layout")
        tap("btn_pick_from_contacts"); later(300); at(R.id.contactsForGiftingFragment)
        host.clickText("Grace Hopper"); later(300); at(R.id.recipientFragment)
        host.type("et_sender_message", "Enjoy!")
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        // Calendar indices 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so confirming the picker
        // sets the date three days ahead.
        tap("btn_show_date_picker")
        (host.dialog() as DatePickerDialog).apply { updateDate(day[1], day[2], day[5]) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.back(); later(300); at(R.id.checkoutFragment)
        host.shows("tv_gift_recipient: Grace Hopper", "tv_gift_email: grace@example.com")
        // The delivery date is compared by day of year rather than by instant, since the picker
        // sets only the date.
        assertEquals(listOf("Enjoy!", day[Calendar.DAY_OF_YEAR]), ActiveSession.run { listOf(personalMsg, deliveryDate!![Calendar.DAY_OF_YEAR]) })
    }

    @Test
    fun cardIsAddedListedAndDeletedAndGooglePayOnlyWhenReady() {
        // The Google Pay row stays hidden while the payments client reports not ready.
        checkout(); assertEquals(listOf(false), shown("payment_method_google_pay_layout"))
        addCard(); at(R.id.checkoutFragment)
        assertEquals("1111", ActiveSession.aMoolaPaymentMethod!!.cardLastFourDigits)
        tap("payment_method_credit_card_layout"); host.settle(1000)
        val list = frag<SelectPaymentMethodFragment>().paymentMethodAdapter
        assertEquals(1, list.itemCount)
        // Deletes the first card by calling the swipe action's left-click handler directly instead
        // of making a gesture.
        PaymentMethodSwipeActions(ItemTouchHelperProvider(frag())).onLeftClicked(0); host.settle(1500)
        assertEquals(0, list.itemCount)
        PaymentsClient.setReadyToPayForTest(true)
        // After readiness is set to true, a new checkout shows the Google Pay row.
        checkout(); assertEquals(listOf(true), shown("payment_method_google_pay_layout"))
    }

    @Test
    fun cardOrderIsInTheHistoryAndItsCardVerifiedByAmountAfterAWrongOne() {
        val id = cardOrder(6)
        host.shows("Maple Leaf Coffee", "-: Verify card")
        // The order from cardOrder(6) is flagged in the local history as needing verification.
        assertTrue(OrderHistoryBox.getOrderHistoryItemFromID(id)!!.isVerificationRequired == true)
        verify(id, R.string.continue_text)
        host.shows("We sent a small charge to the card ending in 1111.")
        // amounts reads the stub outbox and takes the last entry for this order that carries
        // amountInCents as the right amount. The wrong amount is one cent more, except that 199
        // gives 198: 57 yields (58, 57) and 199 yields (198, 199).
        val (wrong, right) = amounts(id)
        // A wrong amount keeps the verification screen open and empties the field.
        enterAmount(wrong); at(R.id.paymentCardVerificationFragment); host.shows("et_payment_card_verification_amount: ")
        enterAmount(right); at(R.id.paymentCardVerificationResultFragment); host.shows("tv_company_name: Maple Leaf Coffee")
        nav.navigate(R.id.orderHistoryFragment); host.settle(1500)
        // Once verified, the order no longer shows the Verify card link in the history.
        assertFalse("verified: no link", host.screen().contains("-: Verify card"))
    }

    @Test
    fun bitcoinInvoiceShowsQrCountdownAndExpires() {
        checkout(); tap("payment_method_bitcoin_layout")
        // Bitcoin payment leads to an invoice screen rather than to the order result.
        payButton.performClick(); host.settle(2000); at(R.id.invoiceFragment); later(300)
        // The countdown is matched by prefix, so any 14:5x reading passes.
        host.shows("tv_info_btc_amount_usd: 25.00", "tv_invoice_count_down: 14:5")
        assertTrue((host.view("tv_invoice_address") as TextView).text.startsWith("bc1q"))
        assertNotNull(host.view("qriv_qr_code").findViewById<ImageView>(com.zalvomex.btcpay.R.id.iv_qr_code).drawable)
        serverClock(16 * 60_000L)
        // The server clock and the main looper both move 16 minutes ahead. The finally block
        // shifts the server back even if waiting throws, so later tests on the same server see its
        // usual time.
        try { later(16 * 60_000L) } finally { serverClock(-16 * 60_000L) }
        // Expiry shows a dialog that offers a new order.
        assertNotNull(host.screen(), host.dialog()?.findViewById<View>(R.id.btn_new_order))
    }

    @Test
    fun termsAndInstructionsOpen() {
        checkout()
        // Tapping the redemption instructions still leaves the fine print hidden.
        tap("btn_redemption_instructions"); assertEquals(listOf(false), shown("tv_fine_print_text"))
        tap("btn_terms_and_conditions"); at(R.id.informationWebviewFragment)
        host.shows(app.getString(R.string.terms_and_conditions))
        // The shown fragment's root view is the WebView, and its last loaded URL must be the terms
        // page.
        assertEquals("https://www.app-vendor.example/terms-of-service/", shadowOf(frag<Fragment>().requireView() as WebView).lastLoadedUrl)
    }

    // ------------------------------------------------------------------ rules

    @Test
    fun phoneVerificationShowsItsDialog() {
        verify(cardOrder(6), R.string.verify_by_phone)
        assertNotNull(host.screen(), host.dialog()?.findViewById<View>(R.id.tv_sub))
    }

    @Test
    fun threeWrongAmountsShowTheFailedDialog() {
        val id = cardOrder(6)
        verify(id, R.string.continue_text)
        val wrong = amounts(id)[0]
        // The first two wrong tries show no dialog. The third opens the failed dialog, with a help
        // link and a button to the orders.
        repeat(2) { enterAmount(wrong); assertNull(host.dialog()) }
        enterAmount(wrong)
        assertTrue(host.screen(), host.dialog()?.findViewById<View>(R.id.tv_need_help) != null && host.screen().contains("btn_go_to_my_orders"))
    }

    /**
     * The inputs include a value without a leading zero: .05 gives 5 cents.
     */
    @Test
    fun verificationAmountIsRoundedToCents() =
        assertEquals(listOf(53, 59, 118, 199, 5), listOf("0.53", "0.59", "1.18", "1.99", ".05").map { PaymentCardVerificationFragment.amountInCents(it) })

    /**
     * Builds a Deal from JSON so that only face value, bonus type and bonus matter; amounts are in
     * cents.
     */
    private fun deal(type: String, face: Long, bonus: Long) =
        Gson().fromJson("""{"id":1,"faceVal":$face,"bonusValType":"$type","bonusVal":$bonus,"quantityLimited":false}""", Deal::class.java)

    @Test
    fun totalsAndPromoDiscountTypes() {
        // Two units of face 2500 with bonus 500 are worth (25 + 5) × 2 = 60.00. With cart limits
        // 2000 to 50000, the price is 2 × 25 = 50.00 less the 500 code, giving 45.00. With limits
        // 6000 to 100000 it stays 50.00. An unapplied code gives 0.00.
        val fixed = deal("FixedCard", 2500, 500)
        // a dollar-off code; outside the code's cart limits, or not yet applied, no discount
        assertEquals(listOf("60.00", "45.00", "50.00", "0.00"), listOf(fixed.getValueInTwoDecimalPlaces(2),
            fixed.getPriceInTwoDecimalPlaces(2, 2000, 50000, DollarValueOff, 500, true), fixed.getPriceInTwoDecimalPlaces(2, 6000, 100000, DollarValueOff, 500, true),
            fixed.getPromoDiscountInTwoDecimalPlaces(2, 2000, 50000, DollarValueOff, 500, false)))
    }

    @Test
    fun orderRequestTakesBuyerAsRecipientUnlessAGiftIsSet() {
        ActiveSession.aDeal = deal("FixedCard", 2500, 500)
        ActiveSession.aBuyer = Buyer("Ada", "Lovelace", "ada@example.com", "2015550123", "1")
        // Each call builds a new request from the current ActiveSession, so changes made between
        // calls show up in it.
        val order = { OrderViewModel(app).prepareOrderRequest(app, 1, "pm", "CreditCard", null) }
        // Without a gift, the buyer becomes the item's recipient and isGift is false.
        order().run { assertEquals(listOf("Ada Lovelace", "ada@example.com", false), listOf(items[0].recipient?.name, items[0].recipient?.email, isGift)) }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        ActiveSession.run { isGift = true; aRecipient = Recipient("Grace", "grace@example.com"); deliveryDate = day }
        // With a gift set, the recipient's email replaces the buyer's, the buyer's full name
        // becomes the nickname, and the delivery date is the calendar's millis.
        order().run { assertEquals(listOf(true, "Ada Lovelace", day.timeInMillis, "grace@example.com"),
            listOf(isGift, giftInfo?.buyerNickname, giftInfo?.dateDelivery, items[0].recipient?.email)) }
    }

    @Test
    fun cardChecksAndPostalCodesFollowTheCountry() {
        checkout(); tap("payment_method_credit_card_layout"); tap("btn_add_new_credit_card")
        val errors = { shown("cc_card_number_error_msg", "cc_expiry_error_message", "cc_cvc_error_message", "cc_postal_or_zip_error_message") }
        // An invalid number and a past expiry both show their errors.
        card("number" to "4111111111111112", "expiry" to "0120")
        assertEquals(listOf(true, true), errors().take(2))
        // deleted, then typed anew
        card("number" to "", "expiry" to "", "number" to "371449635398431", "expiry" to "1230", "cvc" to "123", "zip" to "D1A0B1")
        // The retyped number and expiry pass. A three-digit cvc and the postal code D1A0B1 are
        // both refused for this card and country.
        assertEquals(listOf(false, false, true, true), errors())
        // A four-digit cvc clears the cvc error, and the lowercase code is accepted and shown in
        // upper case with a space.
        card("cvc" to "1234", "zip" to "k1a0b1"); host.shows("et_cc_zip: K1A 0B1")
        assertEquals(listOf(false, false), errors().drop(2))
        (host.view("country_spinner") as Spinner).setSelection(1); host.settle(300)
        // Changing the country clears the postal field.
        host.shows("et_cc_zip: ")
        // In the second country, a five-character code with letters is refused and five digits
        // pass.
        card("zip" to "K1A0B"); assertEquals(true, errors()[3])
        card("zip" to "90210"); assertEquals(false, errors()[3])
    }

    /** The device's contacts: one with an email. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only the contact list and email lookups answer; any other URI gives null. The single
         * contact has id 7 and no phone.
         */
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = when (u) {
            Contacts.CONTENT_URI -> MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER)).apply { addRow(arrayOf("7", "Grace Hopper", 0)) }
            // An email row comes back only when the first selection argument is that contact's id,
            // 7.
            Email.CONTENT_URI -> MatrixCursor(arrayOf(Email.DATA)).apply { if (a?.firstOrNull() == "7") addRow(arrayOf("grace@example.com")) }
            else -> null
        }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        /**
         * Writes change nothing and report zero rows.
         */
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
