/*
 * Decides where the app goes at launch. It reads the launching or new intent (activation links,
 * action links and notification extras) and opens the activation, sign-in or main screen, or shows
 * the onboarding pager. Deep-link handlers check Prefs.accessToken first and send users without a
 * session to sign in; most navigation runs through startFinishActivity. With a session, four loads
 * run: merchants from onResume, plus cards, deal section titles and profile. Their completion
 * callbacks bump finishedApiCount, and when it reaches four the progress dialog closes and
 * MainActivity opens. Login results go into Prefs, which later launches read to skip onboarding.
 */
package com.zalvomex.moola.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.FacebookAnalytics
import com.zalvomex.moola.ui.common.FacebookEventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.IndicatorGroup
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.OneButtonDialog
import com.zalvomex.moola.ui.fragments.adapters.WizardAdaptor
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moola.viewmodels.SearchViewModel
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.common.Const.Companion.NotificationKeys
import com.zalvomex.moolaapi.common.Const.Companion.QueryKeys
import com.zalvomex.moolaapi.common.Const.Companion.QueryValues
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.common.decryptString
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import com.zalvomex.moolaapi.net.Reason
import com.zalvomex.moolaapi.net.syncCallApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    /**
     * Created on first use, in onResume. Both the success and the failure callback count as this
     * load's share of the four finished loads, so a failed merchant fetch still counts toward the
     * total.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java).apply {
            fetchMerchantCompleted = { updateFinishedCount() }
            fetchMerchantFailed = { updateFinishedCount() }
        }
    }

    /**
     * Its profileFinished callback is the profile's share of the finished-load count.
     * runCoroutineForActivation also sets profileLoaded on this same instance before loading.
     */
    internal val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java).apply {
            profileFinished = { updateFinishedCount() }
        }
    }
    /**
     * When its load finishes, ActiveSession.needToReloadDeals is set to whether the local deals
     * store has no categories (an empty store yields true), and only then is the load counted.
     * useAccessTokenToNavigate also assigns hasDeals on this instance.
     */
    private val dealsViewModel: DealsViewModel by lazy {
        ViewModelProvider(this).get(DealsViewModel::class.java).apply {
            loadFinished = {
                ActiveSession.needToReloadDeals = DealsBox.getAllCategories().isEmpty()
                updateFinishedCount()
            }
        }
    }

    /**
     * Cards success and failure each count as one finished load.
     */
    private val cardsViewModel: CardsViewModel by lazy {
        ViewModelProvider(this).get(CardsViewModel::class.java).apply {
            fetchCardsCompleted = { updateFinishedCount() }
            fetchCardsFailed = { updateFinishedCount() }
        }
    }
    /**
     * Not part of the finished-load count; only loadOrderHistory uses it.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(this).get(OrderHistoryViewModel::class.java)
    }

    /**
     * Assigned at the end of onCreate, after handleIntent has run, so code reached from
     * handleIntent would see null here and the safe calls would skip it.
     */
    private var circleProgress: Dialog? = null
    /**
     * Incremented only by updateFinishedCount. Navigation fires when the count equals exactly
     * four, so increments past four do nothing.
     */
    private var finishedApiCount: Int = 0
    /**
     * Request code for the activation screen, matched in onActivityResult.
     */
    private var REQUEST_CODE_ACTIVATION: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resources turn off the enter transition for the splash.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_splash)
        AppUtils.cancelAllNotification(this)
        // isOnCreate true lets activation links start the activation coroutine here instead of
        // jumping straight to MainActivity.
        handleIntent(intent, true)
        circleProgress = DialogUtils.showProgressCircleDialog(this)
    }

    override fun onResume() {
        super.onResume()
        Prefs.isPROD = "prod"
        // Starts the merchant load, the first of the four counted loads, each time the activity
        // resumes.
        searchViewModel.loadMerchants(this)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // isOnCreate false makes activation links either close this activity or leave it for
        // MainActivity, instead of running the activation coroutine.
        handleIntent(intent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful activation opens AuthActivity with the isSignIn extra.
        if (requestCode == REQUEST_CODE_ACTIVATION && resultCode == Activity.RESULT_OK) {
            login(true)
        }
    }

    /**
     * The data branches are exclusive and checked in order: activate, then reset, then action. Any
     * URI without one of these keys falls through to token-based navigation, as does no URI unless
     * a notification extra is present. The notification extras below are read afterwards,
     * regardless of which branch ran.
     */
    private fun handleIntent(intent: Intent?, isOnCreate: Boolean) {
        val data: Uri? = intent?.data
        val queryParams: String? = data?.query

        // contains is a substring test on the whole raw query, so the key name appearing anywhere
        // in it, even inside a value, selects the branch.
        if (data != null && queryParams != null && queryParams.contains(QueryKeys.activate.name)) {
            handleActivationIntent(data, isOnCreate)
            // Clearing the data means a later read of this intent no longer sees the activation
            // link.
            intent?.data = null
        } else if (data != null && queryParams != null && queryParams.contains(QueryKeys.reset.name)) {
        } else if (data != null && queryParams != null && queryParams.contains(QueryKeys.action.name)) {
            handleActionIntent(data)
        } else if (intent?.hasExtra(NotificationKeys.deeplink.name) != true &&
            intent?.hasExtra(NotificationKeys.other_app.name) != true) {
            // A notification's extras below do their own routing.
            useAccessTokenToNavigate()
        }

        // Any exception from logging, parsing or routing the link is caught and ignored.
        val deepLink: String? = intent?.getStringExtra(NotificationKeys.deeplink.name)
        if (deepLink != null) {
            try {
                FacebookAnalytics.log(FacebookEventType.notification_open)
                val uri = Uri.parse(deepLink)
                handleActionIntent(uri)
            } catch (ignore: Exception) {
            }
        }

        // If both extras are present, both handlers run, each routing on its own.
        val otherAppUri: String? = intent?.getStringExtra(NotificationKeys.other_app.name)
        if (otherAppUri != null) {
            try {
                FacebookAnalytics.log(FacebookEventType.notification_open)
                handleOtherAppIntent(otherAppUri)
            } catch (ignore: Exception) {
            }
        }
    }

    private fun handleActivationIntent(data: Uri, isOnCreate: Boolean) {
        // Without a session, activation happens in ActivationActivity, and its result comes back
        // through onActivityResult.
        if (Prefs.accessToken == null) {
            val i = Intent(this, ActivationActivity::class.java).apply {
                putExtra(
                    QueryKeys.activate.name,
                    data.getQueryParameter(QueryKeys.activate.name)
                )
            }
            startActivityForResult(i, REQUEST_CODE_ACTIVATION)

            // When reached from onNewIntent, this splash instance closes right after launching
            // activation.
            if (!isOnCreate) {
                finish()
            }
        } else {
            // With a session, only the first launch runs the activation call. A new intent just
            // opens MainActivity, and finishAffinity closes this activity and those below it in
            // the task.
            if (isOnCreate) {
                runCoroutineForActivation(data.getQueryParameter(QueryKeys.activate.name))
            } else {
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finishAffinity()
            }
        }
        if (isOnCreate) {
            // Uses the activity's own intent rather than the parameter, so a later read in this
            // instance no longer finds the link.
            intent.data = null
        }
    }

    private fun handleActionIntent(data: Uri) {
        // The action values are tried in turn, and each wins only with a non-empty parameter; with
        // no match, token-based navigation runs. For example, action=claim with an empty token
        // fails the claim check, matches neither of the other two values, and ends in
        // useAccessTokenToNavigate.
        if (data.getQueryParameter(QueryKeys.action.name) == QueryValues.claim.name) {
            val giftingDeepLinkToken: String? = data.getQueryParameter(QueryKeys.token.name)
            if (giftingDeepLinkToken?.isNotEmpty() == true) {
                handleGiftingDeepLink(data.getQueryParameter(QueryKeys.token.name)!!)
                return
            }
        }
        if (data.getQueryParameter(QueryKeys.action.name) == QueryValues.merchantPage.name) {
            val merchantId: String? = data.getQueryParameter(QueryKeys.merchantId.name)
            if (merchantId?.isNotEmpty() == true) {
                handleOpenMerchantPageDeepLink(data.getQueryParameter(QueryKeys.merchantId.name)!!)
                return
            }
        }
        if (data.getQueryParameter(QueryKeys.action.name) == QueryValues.categorySearch.name) {
            val categoryEnumValue: String? = data.getQueryParameter(QueryKeys.enumValue.name)
            if (categoryEnumValue?.isNotEmpty() == true) {
                handleOpenCategorySearchPageDeepLink(data.getQueryParameter(QueryKeys.enumValue.name)!!)
                return
            }
        }
        useAccessTokenToNavigate()
    }

    private fun handleGiftingDeepLink(token: String) {
        // A gift link without a session opens AuthActivity with isGift and, unlike login, leaves
        // this activity running.
        if (Prefs.accessToken == null) {
            loginWithGift()
        } else {
            // Posting to the view queues the navigation until the view is attached and the current
            // callback returns. showWallet is set just before MainActivity starts, alongside the
            // token extra.
            findViewById<FrameLayout>(R.id.onboarding_screens).post {
                ActiveSession.showWallet = true
                val i = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra("token", token)
                }
                startFinishActivity(i)
            }
        }
    }

    private fun handleOpenMerchantPageDeepLink(merchantId: String) {
        // The same pattern as the gift link: sign-in without a session, otherwise MainActivity
        // with the merchant id.
        if (Prefs.accessToken == null) {
            login()
        } else {
            findViewById<FrameLayout>(R.id.onboarding_screens).post {
                val i = Intent(applicationContext, MainActivity::class.java).apply {
                    putExtra(
                        "merchantId",
                        merchantId
                    )
                }
                startFinishActivity(i)
            }
        }
    }

    private fun handleOpenCategorySearchPageDeepLink(categoryEnumValue: String) {
        // Sign-in without a session, otherwise MainActivity carrying the enumValue extra.
        if (Prefs.accessToken == null) {
            login()
        } else {
            findViewById<FrameLayout>(R.id.onboarding_screens).post {
                val i = Intent(applicationContext, MainActivity::class.java)
                i.putExtra("enumValue", categoryEnumValue)
                startFinishActivity(i)
            }
        }
    }

    private fun handleOtherAppIntent(otherAppUri: String) {
        // Sign-in without a session, otherwise MainActivity carrying the raw other-app string.
        if (Prefs.accessToken == null) {
            login()
        } else {
            findViewById<FrameLayout>(R.id.onboarding_screens).post {
                val i = Intent(applicationContext, MainActivity::class.java)
                i.putExtra("otherAppUri", otherAppUri)
                startFinishActivity(i)
            }
        }
    }

    /**
     * Reads pending email connections on the IO dispatcher, then does the rest on the main thread.
     * Null means nothing is pending, and the user goes straight to MainActivity. Otherwise the
     * activate call sends the link token with the decrypted email or phone.
     */
    private fun runCoroutineForActivation(activationToken: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val connections = ProfileBox.getMyPendingActivationEmailConnections()
            withContext(Dispatchers.Main) {
                if (connections == null) {
                    // Intent to MainActivity normally
                    intentToMainActivityAfterActivation()
                } else {
                    val isNetworkConnected = AppUtils.isNetworkConnected(this@SplashActivity)
                    val response = syncCallApi(
                        showProgressBar = false,
                        isInternetConnected = isNetworkConnected,
                        onError = { statusCode, apiError -> Timber.d("$apiError") },
                        onException = { exception -> Timber.d(exception.toString()) },
                        onTimeout = {},
                        onFinish = {},
                        apiMethod = {
                            activateAsync(
                                request = AuthRequest(
                                    token = activationToken,
                                    email = connections.emailOrPhone?.decryptString
                                )
                            )
                        }
                    )
                    // On success, the new X-Auth-Token replaces the stored one. profileLoaded is
                    // set before loadProfile so the email login type and address are recorded when
                    // the profile arrives.
                    if (response != null && response.isSuccessful) {
                        Prefs.accessToken = response.headers().get("X-Auth-Token")
                        profileViewModel.run {
                            profileLoaded = {
                                Prefs.loginType = "Email"
                                Prefs.email = connections.emailOrPhone?.decryptString
                            }
                            loadProfile(this@SplashActivity)
                        }
                        AppUtils.cancelAllNotification(this@SplashActivity)
                        RiskifiedUtils.updateToken()
                    }
                    // Reached whether the activate call succeeded, failed or returned null.
                    intentToMainActivityAfterActivation()
                }
            }
        }
    }

    /**
     * The new-task flag is added to the intent, and finishAffinity then closes this activity and
     * those below it in the task.
     */
    internal fun intentToMainActivityAfterActivation() {
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finishAffinity()
    }

    private fun useAccessTokenToNavigate() {

        // Three outcomes. If onboarding has not been skipped, the onboarding screens show on a
        // white background. If it has been skipped but there is no token, the user goes to
        // sign-in. With a token, the counted loads start with no dialog.
        if (!Prefs.skipOnBoard) {
            GoogleAnalytics.log(EventType.getstarted)
            findViewById<LinearLayout>(R.id.buttons_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.logo).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mission).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.onboarding_screens).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.splashContainer).setBackgroundColor(
                getColor(android.R.color.white)
            )

            findViewById<TextView>(R.id.get_start).paintFlags =
                findViewById<TextView>(R.id.get_start).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // Flags the location permission prompt for later screens before going to sign-in.
            findViewById<TextView>(R.id.get_start).setOnClickListener {
                // Need to pop up the location permission
                ActiveSession.shouldShowLocationPermissionPopup = true
                login()
            }
            findViewById<TextView>(R.id.btn_anon_signin).setOnClickListener(anonymousClickListener)

            // Fetches the deal count shown during onboarding: marketplace pages with deals, wallet
            // pages without. Later deal loads (after a sign-in) keep the pages the pager has.
            val wizardPager = findViewById<ViewPager>(R.id.wizard_pager)
            val indicators = findViewById<IndicatorGroup>(R.id.wizard_indicators)
            // Indicator taps move the pager and page swipes check the matching indicator, keeping
            // the two in step.
            indicators.onClicked = { wizardPager.currentItem = it }
            wizardPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = indicators.check(position)
            })
            // Because of the null check, the indicators are added only once, sized from the
            // adapter's page count.
            dealsViewModel.hasDeals = { hasDeals ->
                if (wizardPager.adapter == null) {
                    wizardPager.adapter = WizardAdaptor(this, hasDeals)
                    indicators.putIndicators(wizardPager.adapter!!.count)
                }
            }
            dealsViewModel.getCountOfDeals(this)

        } else if (Prefs.accessToken == null) {
            login()
        } else {
            loadMerchantAndCardsAfterLogin(showProgress = false)
        }
    }

    /**
     * Synchronized so concurrent callers cannot lose an increment or both pass the check. For
     * example, merchants, cards, deals and profile each finishing once take the count to 1, 2, 3
     * and 4, and only the fourth call dismisses the dialog and opens MainActivity.
     */
    @Synchronized
    fun updateFinishedCount() {
        finishedApiCount++
        if (finishedApiCount == 4) {
            circleProgress?.dismiss()
            wizardPagerToMainActivity()
        }
    }

    private fun wizardPagerToMainActivity() {
        // View.post runs the start on the UI thread even when the last callback arrives on another
        // thread.
        findViewById<FrameLayout>(R.id.onboarding_screens).post {
            val i = Intent(applicationContext, MainActivity::class.java)
            startFinishActivity(i)
        }
    }

    /**
     * Shows the dialog only if it is not already up, then runs the anonymous login on the main
     * dispatcher.
     */
    private fun loginAnonymously() {
        if (circleProgress?.isShowing == false) {
            circleProgress?.show()
        }
        CoroutineScope(Dispatchers.Main).launch {
            val isNetworkConnected = AppUtils.isNetworkConnected(this@SplashActivity)
            val response = syncCallApi(
                showProgressBar = false,
                isInternetConnected = isNetworkConnected,
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(this@SplashActivity),
                dialogConnectivity = DialogUtils.showConnectivityDialog(this@SplashActivity),
                onError = { statusCode, apiError ->
                    handleResponseError(apiError?.reason)
                    GoogleAnalytics.log(EventType.loginFail)
                },
                onException = { exception -> Timber.e(exception) },
                onTimeout = {},
                apiMethod = {
                    loginAsync(request = AuthRequest(method = "Anonymous"))
                }
            )
            // On success, the session is stored and MoolaManager is initialised with a logout
            // callback. Order history loads, and the three counted loads start with the dialog
            // shown; the fourth count comes from the merchant load started in onResume.
            if (response != null && response.isSuccessful) {
                handleUserSuccessfulLogin(
                    response = response,
                    request = AuthRequest(method = "Anonymous")
                )
                MoolaManager.init(applicationContext) { AuthUtils.logout(it, applicationContext) }
                loadOrderHistory()
                loadMerchantAndCardsAfterLogin(showProgress = true)
                GoogleAnalytics.logLogin()
            }

            // Restored on every outcome, undoing the removal done by anonymousClickListener so the
            // button works again after a failure.
            findViewById<TextView>(R.id.btn_anon_signin).setOnClickListener(
                anonymousClickListener
            )
        }
    }

    internal fun handleResponseError(reason: Reason?) {
        // A null reason or an unknown code falls to the service-unavailable dialog. An
        // expired-OAuth error passes its message on as the dialog subtext.
        when (reason?.errorCode) {
            "ApiContentTypeNotSupportedError" -> {
                showOneButtonAckDialog(getString(R.string.please_update_label))
            }
            "InvalidOrExpiredOAuthTokenError" -> {
                val name = reason?.message
                showOneButtonOAuthDialog(name)
            }
            else -> DialogUtils.showServiceUnavailableDialog(
                this@SplashActivity
            ).show()
        }
    }

    private fun loginWithGift() {
        val i = Intent(applicationContext, AuthActivity::class.java).apply {
            putExtra("isGift", true)
        }
        startActivity(i)
    }

    /**
     * Only an explicit true adds isSignIn; false and null both open AuthActivity without the
     * extra.
     */
    private fun login(isSignIn: Boolean? = false) {
        val i = Intent(applicationContext, AuthActivity::class.java)
        if (isSignIn == true) i.putExtra("isSignIn", true)
        startFinishActivity(i)
    }

    /**
     * Finishes the splash so Back does not return to it. The fade-in resource is the enter
     * animation of the incoming screen.
     */
    private fun startFinishActivity(i: Intent) {
        startActivity(i)
        finish()
        overridePendingTransition(android.R.anim.fade_in, 0)
    }

    /**
     * A header of Facebook or Google is swapped for the already-registered text. A non-empty
     * subtext is then replaced by bold HTML naming that provider in colour. With header Google and
     * any non-empty subtext, both lines change; with any other header, both show as given. A null
     * or empty value leaves its text view untouched.
     */
    private fun showOneButtonAckDialog(headerText: String? = null, subtext: String? = null) {
        window.setDimAmount(0.3f)
        val d = OneButtonDialog(this)

        val txtBig = d.findViewById<TextView>(R.id.txt_main)
        if (headerText != null && headerText.isNotEmpty()) {
            txtBig.visibility = View.VISIBLE
            txtBig.text =
                if (listOf("Facebook", "Google").contains(
                        headerText
                    )
                ) {
                    getString(R.string.already_registered_using)
                } else {
                    headerText
                }
        }
        val txtSmall = d.findViewById<TextView>(R.id.txt_small)
        if (subtext != null && subtext.isNotEmpty()) {
            txtSmall.visibility = View.VISIBLE
            txtSmall.text =
                if (listOf("Facebook", "Google").contains(
                        headerText
                    )
                ) {
                    val styledText =
                        "<b>${getString(R.string.click_on_button_to_login1)} <font color='#750DEA'>${headerText}</font>. ${getString(
                            R.string.click_on_button_to_login2,
                            headerText
                        )}</b>"
                    Html.fromHtml(styledText, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    subtext
                }
        }
        d.show()
    }

    /**
     * The header text is fixed; the subtext only decides whether the small line is made visible.
     */
    private fun showOneButtonOAuthDialog(subtext: String? = null) {
        window.setDimAmount(0.3f)
        val d = OneButtonDialog(this)
        val txtBig = d.findViewById<TextView>(R.id.txt_main)
        txtBig.visibility = View.VISIBLE
        txtBig.text = "Sorry. Login failed."
        val txtSmall = d.findViewById<TextView>(R.id.txt_small)
        if (subtext != null && subtext.isNotEmpty()) {
            txtSmall.visibility = View.VISIBLE
            txtSmall.text = ""
        }
        d.show()
    }

    /**
     * A missing body or id stores -1. Setting skipOnBoard to true sends later launches past
     * onboarding in useAccessTokenToNavigate. The token and owner key come from response headers
     * and are stored as null if absent.
     */
    internal fun handleUserSuccessfulLogin(response: Response<AuthResponse>, request: AuthRequest) {
        val body = response.body()
        Prefs.userId = body?.id ?: -1L
        Prefs.loginType = request.method
        Prefs.skipOnBoard = true
        val headers = response.headers()
        Timber.d("login status_code: ${response.code()}, Set-Cookie: ; userId: ${Prefs.userId}")
        Prefs.accessToken = headers.get("X-Auth-Token")
        Prefs.ownerKey = headers.get("X-Owner-Key")
        RiskifiedUtils.updateToken()
    }

    internal fun loadOrderHistory() {
        orderHistoryViewModel.updateOrderData(this)
    }

    /**
     * Starts cards, deal section titles and profile, three of the four counted loads; the merchant
     * load comes from onResume.
     */
    internal fun loadMerchantAndCardsAfterLogin(showProgress: Boolean) {
        if (showProgress) {
            if (circleProgress?.isShowing == false) {
                circleProgress?.show()
            }
        }
        cardsViewModel.loadCards(this, true)
        dealsViewModel.loadCaroselSectionTitles(this, false, false, false)
        profileViewModel.loadProfile(this)
    }

    /**
     * Clears its own listener first, so further taps are ignored until loginAnonymously restores
     * it.
     */
    private val anonymousClickListener = View.OnClickListener {
        findViewById<TextView>(R.id.btn_anon_signin).setOnClickListener(null)
        GoogleAnalytics.log(EventType.onboarding_skip)
        ActiveSession.shouldShowLocationPermissionPopup = true
        loginAnonymously()
    }
}
