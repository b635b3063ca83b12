/*
 * Robolectric tests that drive the app through AppHost against the stub server whose base URL
 * AppHost.server() returns, covering onboarding, sign-up, activation, sign-in, the passcode lock
 * and deep links. Each test launches screens, taps and types into views looked up by id name, then
 * asserts on the current activity, the shown text and Prefs. Helpers call the server directly to
 * register or activate accounts, and read its outbox to get the tokens it would have emailed, so a
 * helper that reads mail must run after the call that sends it. setUp gives every test a freshly
 * initialised MoolaManager and a new AppHost.
 */
package com.zalvomex.moola.ui

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.facebook.AccessToken
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.gson.JsonParser
import com.zalvomex.moola.R
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.Reason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Onboarding, sign-in, activation, the lock and SplashActivity's deep links, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Tests that need a cold start assign a new AppHost().launch() here, so later helpers act on
     * the relaunched app.
     */
    private lateinit var host: AppHost
    /**
     * Paths are appended with no separator, as in server + "consumer-api/users", so this value has
     * to end in a slash.
     */
    private lateinit var server: String
    /**
     * Passes AuthUtils.isPasswordValid: 9 characters, with an upper-case letter, a lower-case
     * letter and a digit.
     */
    private val pw = "Abcdefgh1"

    @Before
    fun setUp() {
        server = AppHost.server()
        // The previous test's ObjectBox store is closed before MoolaManager.init runs, and the
        // AppHost is built only after that.
        ObjectBox.boxStore.close()
        MoolaManager.init(ApplicationProvider.getApplicationContext<Application>())
        host = AppHost()
    }

    /**
     * host.screen() is the failure message, so a wrong screen reports where the app actually is.
     */
    private fun on(cls: Class<*>) = assertEquals(host.screen(), cls, host.activity!!.javaClass)
    /**
     * The request is sent only when responseCode is read, so that last expression is needed even
     * though callers ignore the code it returns.
     */
    private fun post(path: String, json: String) = (URL(server + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write(json.toByteArray()); responseCode
    }
    /**
     * Picks the newest outbox message to that address that has the key, so after a resend it
     * returns the second token; it throws NoSuchElementException if no such mail exists.
     */
    private fun mail(to: String, key: String): String =
        JsonParser.parseString(URL("${server}_stub/outbox").readText()).asJsonArray.map { it.asJsonObject }
            .last { it["to"].asString == to && it.has(key) }[key].asString
    private fun register(email: String) = post("consumer-api/users", """{"email":"$email","password":"$pw"}""")
    /**
     * Registers, then posts the activation token the server just mailed, leaving an active account
     * that can sign in by email.
     */
    private fun activated(email: String) { register(email); post("consumer-api/users/activate", """{"token":"${mail(email, "activationToken")}"}""") }
    private fun result(code: Int, resultCode: Int, data: Intent?) {
        // onActivityResult is protected, so it is called through reflection on whatever activity
        // is current, as if another activity had returned; the 1500 ms settle lets any network
        // calls and navigation it starts finish.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(host.activity, code, resultCode, data)
        host.settle(1500)
    }
    private fun tap(id: String, ms: Long = 400) { host.view(id).performClick(); host.settle(ms) }
    /**
     * Settle times are short here because these taps only switch screens.
     */
    private fun signInForm() { host.launch(); tap("get_start", 200); tap("btn_go_to_signin", 100) }
    /**
     * Leaves a signed-in guest on MainActivity with the permission prompt dismissed.
     */
    private fun guest() { host.launch(); tap("btn_anon_signin"); host.settle(1000); tap("btn_skip_permission") }
    private fun away(ms: Long) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); host.settle(ms) } // both clocks
    /**
     * Throws if no activity is current or the main nav graph has no destination.
     */
    private fun dest() = Navigation.findNavController(host.activity!!, R.id.main_host_fragment).currentDestination!!.id

    @Test
    fun firstRunGetStartedAndSkipThenReturningUserGoesStraightToMain() {
        host.launch(); host.shows("title: Marketplace", "get_start: Get started", "btn_anon_signin: Continue as guest")
        val pager = host.view("wizard_pager") as ViewPager; val dots = host.view("wizard_indicators") as ViewGroup
        // The default region shows four wizard pages, and the first indicator dot starts
        // activated.
        assertEquals(4, pager.adapter!!.count); assertTrue(dots.getChildAt(0).isActivated)
        // Tapping the third dot moves the pager to index 2 and moves the activated state onto that
        // dot only.
        dots.getChildAt(2).performClick(); assertEquals(2, pager.currentItem); assertTrue(dots.getChildAt(2).isActivated && !dots.getChildAt(0).isActivated)
        val region = Prefs.userSelectCountryRegion; Prefs.userSelectCountryRegion = "GB" // no deals there: the wallet pages
        // The region is restored right after launch, so only this launch sees three pages.
        host.launch(); Prefs.userSelectCountryRegion = region
        assertEquals(3, (host.view("wizard_pager") as ViewPager).adapter!!.count); host.shows("title: Your wallet")
        tap("get_start"); on(AuthActivity::class.java); host.shows("btn_go_to_signup: Sign up")
        host.launch(); tap("btn_anon_signin"); host.settle(1000)
        on(MainActivity::class.java)
        assertEquals("Anonymous", Prefs.loginType); assertTrue(Prefs.skipOnBoard && Prefs.accessToken != null)
        // A cold start with skipOnBoard and a stored access token skips onboarding, and the guest
        // profile is still in ProfileBox.
        host = AppHost().launch(); host.settle(1000)
        on(MainActivity::class.java); assertTrue(ProfileBox.getMyProfile() != null)
    }

    @Test
    fun registerTicksPasswordRulesRefusesAUsedEmailAndActivationResends() {
        register("used@example.com")
        host.launch(); tap("get_start"); tap("btn_go_to_signup")
        host.type("email_box", "used@example.com"); host.type("password", "abc")
        // "abc" breaks both the length rule and the digit rule, and password2 stays disabled until
        // the first password is valid.
        host.shows("textinput_error: 8 to 20 characters", "At least one number"); assertFalse(host.view("password2").isEnabled)
        host.type("password", pw); host.type("password2", pw); assertTrue(host.view("submit_email_button").isEnabled)
        // The address was registered at the start of the test, so the server refuses it and a
        // dialog names the address.
        tap("submit_email_button"); host.shows("Email already in use", "An account already exists for used@example.com.")
        host.dialog()!!.dismiss(); host.type("email_box", "new@example.com"); host.type("password", pw); host.type("password2", pw)
        tap("submit_email_button"); on(ActivationActivity::class.java)
        host.shows("activation_header: Check your email", "new@example.com", "btn_resent_email: Resend email")
        // Resending disables the button and starts a 30-second countdown, which shows 0:29 once it
        // has ticked.
        tap("btn_resent_email"); host.shows("btn_resent_email: Email sent", "count_down_timer: 0:29")
        // Moving the main clock on 30 s ends the countdown and restores the button text.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); host.settle(50); host.shows("btn_resent_email: Resend email")
    }

    @Test
    fun activationLinkActivatesThenExpiredAndUnknownTokensShowTheirState() {
        register("a@example.com"); val first = mail("a@example.com", "activationToken")
        // Resending replaces the activation token, so the first token is now stale.
        post("consumer-api/users/resend-activation-email", """{"email":"a@example.com"}""")
        // The stale token opens ActivationActivity in its expired state, while a token the server
        // never issued shows a failure.
        host.open("https://links.app.example?activate=$first"); on(ActivationActivity::class.java); host.shows("Link expired")
        host.open("https://links.app.example?activate=nope"); host.shows("Activation failed")
        // mail() now returns the resent token, which activates the account and signs it in by
        // email.
        host.open("https://links.app.example?activate=${mail("a@example.com", "activationToken")}")
        on(MainActivity::class.java); assertEquals("Email", Prefs.loginType)
        host.settle() // the marketplace's loads land in this test, not in the next one's start
    }

    @Test
    fun emailSignInWrongPasswordOffersContactThenSignsIn() {
        activated("me@example.com"); signInForm()
        host.type("email_box", "me@example.com"); host.type("password", "Wrongpass1"); tap("submit_email_button")
        // After a wrong password, the small link under the error opens the contact page in
        // InformationActivity's WebView.
        host.shows("Sorry, something is not right"); tap("txt_small")
        on(InformationActivity::class.java); assertEquals("https://www.shop.example/contact", shadowOf(host.view("wv_moola_information") as WebView).lastLoadedUrl)
        host.back(); host.type("password", pw); tap("submit_email_button", 1500)
        on(MainActivity::class.java); assertEquals("me@example.com", Prefs.email)
    }

    @Test
    fun facebookFromAGiftAndGoogleSignInLogInWithTheExternalId() {
        // A claim link opened while signed out lands on AuthActivity with a gift dialog.
        host.open("https://links.app.example?action=claim&token=t1"); on(AuthActivity::class.java); host.shows("You got a gift")
        host.dialog()!!.dismiss(); tap("btn_go_to_signin"); tap("facebook_sign_in")
        // The Facebook tap may start other activities, so the test backs out until AuthActivity is
        // current again.
        while (host.activity !is AuthActivity) host.back()
        // A login result is built from a request and a token and delivered under the Facebook
        // SDK's login request code, so the app handles it as if the SDK returned it.
        val request = LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, setOf("email"),
            DefaultAudience.FRIENDS, "rerequest", "app-id", "auth-id")
        val token = AccessToken("fb-token-1", "app-id", "fb-user-1", listOf("email"), null, null, null, null, null, null)
        result(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        on(MainActivity::class.java); assertEquals("Facebook", Prefs.loginType)

        // A fresh host opens AuthActivity straight in sign-in mode through the isSignIn extra.
        host = AppHost().launch(Intent().setClassName(host.app, AuthActivity::class.java.name).putExtra("isSignIn", true))
        tap("google_sign_in")
        val account = GoogleSignInAccount.zaa("g-42", "id-token", "g@example.com", "G", "G", "H", null, 0L, "g-42", emptySet())
        // The result extras carry the Google account and a success status, and signing in stores
        // an access token.
        result(2018, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        on(MainActivity::class.java); assertEquals("Google", Prefs.loginType); assertTrue(Prefs.accessToken != null)
    }

    @Test
    fun forgotPasswordSendsTheResetForAValidEmailAndRefusesAnInvalidOne() {
        register("r@example.com"); signInForm(); host.type("email_box", "r@example.com"); tap("forgot_password")
        on(ResetPasswordActivity::class.java); assertEquals("r@example.com", (host.view("email_box") as EditText).text.toString())
        // performClick with no settle: the invalid-email error is set at once, before any network
        // call.
        host.type("email_box", "r@example"); host.view("submit_email_button").performClick()
        assertEquals("Invalid email", (host.view("email_box") as EditText).error?.toString())
        host.type("email_box", "r@example.com"); tap("submit_email_button")
        // mail throws if no reset mail reached the outbox, so this call is the check that one was
        // sent.
        host.shows("Check your email for a reset link."); mail("r@example.com", "resetToken")
    }

    @Test
    fun termsAndPrivacyOpenInformationOnTheirPages() {
        signInForm()
        for ((button, title, link) in listOf(Triple("btn_terms_of_service", "Terms of Service", "terms-of-service"),
                                             Triple("btn_privacy_policy", "Privacy policy", "privacy-policy"))) {
            tap(button); on(InformationActivity::class.java)
            assertEquals(title, (host.view("appToolBar") as Toolbar).title)
            // Only the end of the loaded URL is checked, so the base URL can change without
            // breaking the test.
            assertTrue(shadowOf(host.view("wv_moola_information") as WebView).lastLoadedUrl.endsWith("/$link/"))
            host.back()
        }
    }

    @Test
    fun awayLongerThanHalfASecondWithAPasscodeLocksAndFailedPromptShowsTheLockOut() {
        // The guest is signed in before the passcode flags are set, so the app first reaches
        // MainActivity unlocked.
        guest(); Prefs.passcodeSet = true; Prefs.passcodeUpdateAnnounced = true
        shadowOf(host.app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val main = host.activity!!; val inst = InstrumentationRegistry.getInstrumentation()
        // A pause and resume with no time between them leaves MainActivity in place.
        inst.callActivityOnPause(main); inst.callActivityOnResume(main); host.settle(100); on(MainActivity::class.java)
        // Being away 700 ms, more than half a second, with a passcode set and a secure device
        // opens EnterPasscodeActivity.
        inst.callActivityOnPause(main); away(700); inst.callActivityOnResume(main); host.settle(100); on(EnterPasscodeActivity::class.java)
        // A cancelled result under request code 1 shows the lock-out view, and retry hides it
        // again.
        result(1, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, host.view("passcode_lock_out_layout").visibility); host.shows("Locked out")
        tap("tv_retry_enter_passcode"); assertEquals(View.GONE, host.view("passcode_lock_out_layout").visibility)
    }

    @Test
    fun deepLinksAndNotificationExtrasReachTheirScreensAndTheTabsOpen() {
        guest()
        for (id in listOf("bot_nav_landing_fav", "bot_nav_landing_wallet", "bot_nav_landing_settings", "bot_nav_landing_home")) {
            tap(id); on(MainActivity::class.java)
        }
        // While signed in, deep links navigate MainActivity's nav graph instead of opening new
        // screens.
        host.open("https://links.app.example?action=merchantPage&merchantId=1"); assertEquals(R.id.merchantDealsFragment, dest())
        host.open("https://links.app.example?action=categorySearch&enumValue=Restaurants"); assertEquals(R.id.marketplaceSearchFragment, dest())
        host.open("https://links.app.example?action=claim&token=gift-1")
        // A claim link hands its token to the current activity as the "token" extra.
        assertEquals("gift-1", host.activity!!.intent.getStringExtra("token"))
        // SplashActivity also accepts links passed in a "deeplink" extra, as a notification tap
        // would send them.
        host.launch(Intent().setClassName(host.app, AppHost.SPLASH).putExtra("deeplink", "https://l.example?action=merchantPage&merchantId=2"))
        assertEquals(R.id.merchantDealsFragment, dest())
        // A link for another app does not navigate, so MainActivity stays on the landing fragment.
        host.launch(Intent().setClassName(host.app, AppHost.SPLASH).putExtra("other_app", "https://other.example/x"))
        on(MainActivity::class.java); assertEquals(R.id.landingFragment, dest())
    }

    @Test
    fun logoutGoesBackThroughSplashToSignInWithTheSessionCleared() {
        // The account screen is reached by navigating directly, not through the settings tab.
        guest(); Navigation.findNavController(host.activity!!, R.id.main_host_fragment).navigate(R.id.accountFragment)
        host.settle(500); tap("btn_log_out")
        // Logging out clears the token and the stored profile, and the app goes back to sign-in.
        on(AuthActivity::class.java); assertNull(Prefs.accessToken); assertNull(ProfileBox.getMyProfile())
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    fun emailAndPasswordRules() {
        // A two-part host such as "a@b" is invalid, and so is an empty string.
        assertTrue(AuthUtils.isEmailValid("a.b+c@shop.example")); assertFalse(AuthUtils.isEmailValid("a@b") || AuthUtils.isEmailValid(""))
        // 8 and 20 characters are the accepted bounds.
        for (ok in listOf("Abcdefg1", "Abcdefghij123456789Z")) assertTrue(ok, AuthUtils.isPasswordValid(ok))
        // In order, these fail for 7 characters, 21 characters, no upper-case letter, no
        // lower-case letter and no digit.
        for (bad in listOf("Abcdef1", "Abcdefghij123456789Zx", "abcdefg1", "ABCDEFG1", "Abcdefgh")) assertFalse(bad, AuthUtils.isPasswordValid(bad))
    }

    @Test
    fun signInErrorsPendingAccountOffersResendAndSocialConflictNamesTheProvider() {
        // The account is registered but never activated.
        register("p@example.com"); signInForm()
        host.type("email_box", "p@example.com"); host.type("password", pw); tap("submit_email_button")
        // Signing in to an account that is not yet activated offers to resend the mail, and
        // accepting opens ActivationActivity for that address.
        host.shows("btn_yes: Resend"); tap("btn_yes"); on(ActivationActivity::class.java); host.shows("p@example.com")
        // The error handler is called directly with a reason, and its message names the provider
        // that already owns the email.
        host.back(); (host.activity as AuthActivity).handleResponseError(Reason("EmailAlreadyLinkedToGoogleError", "x"))
        host.settle(300); host.shows("Google")
    }

    @Test
    fun loggedOutLinksGoToSignInAndUnknownOrEmptyActionsFallBackToOnboarding() {
        // While signed out, a merchant link with an empty id and an unknown action both fall back
        // to onboarding.
        host.open("https://links.app.example?action=merchantPage&merchantId="); host.shows("get_start: Get started")
        host.open("https://links.app.example?action=bogus"); host.shows("get_start: Get started")
        Prefs.skipOnBoard = true
        // Once onboarding has been skipped, a signed-out deep link goes to AuthActivity instead.
        host.open("https://links.app.example?action=categorySearch&enumValue=Food"); on(AuthActivity::class.java)
    }
}
