/*
 * Hosts the app's main navigation graph, handles incoming intent extras and tracks the user's
 * location for nearby-merchant lists. On create it resets marketplace session state, builds the
 * toolbar and NavController, acts on intent extras (auto-link notice, gift token, merchant,
 * category or external URI), then asks for location permission. Most fragment-facing behaviour
 * (back, up, activity results, nearby refresh) looks up the nav host's first child fragment and
 * dispatches by its type. Location updates and resume/pause checks feed the nearby-merchant
 * refresh and the offline organization-data sync. Logout clears local stores and preferences and
 * restarts at the splash screen.
 */
package com.zalvomex.moola.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ActivityMainBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.service.SyncOrganizationDataService
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.UserProperty
import com.zalvomex.moola.ui.common.utils.AppUtils.Companion.getLastKnownLatLng
import com.zalvomex.moola.ui.common.utils.AppUtils.Companion.hasLocationPermissionGranted
import com.zalvomex.moola.ui.common.utils.AppUtils.Companion.isNetworkConnected
import com.zalvomex.moola.ui.common.utils.AppUtils.Companion.showLocationPermissionRationale
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.OnboardingPermissionsDialog
import com.zalvomex.moola.ui.fragments.landing.LandingFragment
import com.zalvomex.moola.ui.fragments.payment.CheckoutFragment
import com.zalvomex.moola.ui.fragments.payment.InvoiceFragment
import com.zalvomex.moola.ui.fragments.payment.OrderResultFragment
import com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationFragment
import com.zalvomex.moola.ui.fragments.payment.PaymentCardVerificationResultFragment
import com.zalvomex.moola.ui.fragments.payment.RecipientFragment
import com.zalvomex.moola.ui.fragments.payment.SelectPaymentMethodFragment
import com.zalvomex.moola.ui.fragments.search.MarketplaceSearchFragment
import com.zalvomex.moola.ui.fragments.wallet.CheckBalanceFragment
import com.zalvomex.moola.ui.fragments.wallet.EditCardFragment
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moolaapi.common.GlideApp
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.model.ClaimGiftOperation
import com.zalvomex.moolaapi.model.ClaimGiftRequest
import com.zalvomex.moolaapi.model.ClaimGiftResponse
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.Api
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Keeps one lateinit binding and NavController, both set in
 * setupUpBindingAndNavViewForMainActivity, so every method that touches the toolbar or navigation
 * must run after onCreate has called it.
 */
class MainActivity : AutoLockActivity() {
    /**
     * Created on first use and scoped to this activity, so every call here and any fragment asking
     * the same provider share one DealsViewModel.
     */
    private val dealsViewModel by lazy {
        ViewModelProvider(this).get(DealsViewModel::class.java)
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    /**
     * Holds the single GPS listener registered by registerLocationUpdate, so it can be removed
     * before a new one is added and again in onDestroy; null while none is registered.
     */
    private var locationListener: LocationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks portrait, so rotation never recreates the activity; recreation can still happen
        // for other reasons.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // reset marketplace state
        ActiveSession.marketplaceInitialized = false
        ActiveSession.marketplaceViewCreated = false
        ActiveSession.marketplaceAppearCount = 0

        // Cached merchant info is dropped at every creation so marketplace screens reload it
        // rather than show entries from an earlier run.
        DealsBox.removeAllMerchantInfo()

        // The login event is logged only when a login type is stored, i.e. a user is signed in.
        Prefs.loginType?.let {
            GoogleAnalytics.logLogin()
        }

        // Must run before handleIntents because the navigation helpers it triggers use the
        // lateinit navController.
        setupUpBindingAndNavViewForMainActivity()
        handleIntents()

        requestLocationPermissions()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The check helpers default to this.intent, so without replacing it they would keep
        // reading the extras of the intent that first created the activity.
        setIntent(intent)
        handleIntents()
    }

    private fun setupUpBindingAndNavViewForMainActivity() {
        this.let {
            // DataBindingUtil both inflates the layout and sets it as content view, returning the
            // binding that putTitle later uses.
            binding = DataBindingUtil.setContentView(it, R.layout.activity_main)
            val toolbar: Toolbar = binding.toolbar
            toolbar.setBackgroundColor(toolbar.context.getColor(android.R.color.white))
            setSupportActionBar(toolbar)

            navController = Navigation.findNavController(it, R.id.main_host_fragment)
            // The graph is set in code, so the nav host's start destination comes from nav_main at
            // this point.
            navController.setGraph(R.navigation.nav_main)
            NavigationUI.setupActionBarWithNavController(
                this,
                navController
            )
            // Sets an opaque white status bar; the light-status-bar flag makes the system draw
            // dark icons so they stay visible on white.
            this.window.run {
                // draw the status bar background and clear FLAG_TRANSLUCENT_STATUS flag:
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // finally change the color
                statusBarColor = it.getColor(android.R.color.white)
                decorView.run {
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
            // Runs on every navigation; only the landing screen shows the logo stack and hides the
            // up arrow, every other destination does the opposite.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if(destination.id != R.id.landingFragment) {
                    changeLogoStackDependingOnDestination(false)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
                else {
                    changeLogoStackDependingOnDestination(true)
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
            }
        }
    }

    private fun changeLogoStackDependingOnDestination(showLogo: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Recolours any TextView child of the toolbar, which covers the title and subtitle views
        // the toolbar creates, and then toggles the logo stack.
        for (i in 0..toolbar.childCount) {
            val view = findViewById<Toolbar>(R.id.toolbar).getChildAt(i)
            if (view is TextView) {
                view.setTextColor(Color.parseColor("#1F2B4A"))
            }
        }
        // GONE removes the logo stack from layout entirely, unlike showHideLogoCenterTitle, which
        // keeps its space with INVISIBLE.
        val logoStack = findViewById<RelativeLayout>(R.id.ic_logo_stack)
        logoStack.visibility = if (showLogo)
            View.VISIBLE
        else
            View.GONE
    }

    private fun handleIntents() {
        // Each check reads a different extra, so several can act on one intent; the merchant,
        // category and external-URI checks remove their extra once handled, so a later pass over
        // the same intent does not repeat them.
        checkIfItHasBeenAutolinked()
        checkIfItIsAGift()
        checkIfNeedGoToMerchantPage()
        checkIfNeedGoToCategorySearchPage()
        checkIfNeedGoToOtherApp()
    }

    override fun onResume() {
        super.onResume()

        // Only with permission: refreshes the stored coordinates, logs the locality as a user
        // property and schedules a nearby-merchant reload 500 ms later.
        if (hasLocationPermissionGranted(this)) {
            getLastKnownLatLng(this)
            updateUserPropertyLocation()
            loadNearByMerchant()
        }

        // sync data with server if there are changes in local offline database
        if (!OrganizationDataBox.isOrganizationDataBoxEmpty() && isNetworkConnected(this)) {
            // A non-empty OrganizationDataBox means local changes not yet sent; the same check
            // runs in onPause, so a sync is queued both when the screen appears and when it
            // leaves.
            SyncOrganizationDataService.enqueueWork(
                this,
                Intent()
            )
        }
    }


    override fun onPause() {
        // sync data with server if there are changes in local offline database
        if (!OrganizationDataBox.isOrganizationDataBoxEmpty() && isNetworkConnected(this)) {
            // Queued before super.onPause, while the activity is still fully resumed; an empty box
            // or no network skips it.
            SyncOrganizationDataService.enqueueWork(
                this,
                Intent()
            )
        }

        super.onPause()
    }

    override fun onDestroy() {
        // The listener's callbacks reach into this activity, so it is unregistered here and the
        // field cleared to stop GPS updates after destruction.
        locationListener?.let {
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
        locationListener = null
        super.onDestroy()
    }

    private fun requestLocationPermissions() {
        if (!hasLocationPermissionGranted(this)) {
            // The custom dialog appears when the session flag is still set or when the system says
            // a rationale should be shown, typically after an earlier denial.
            if(ActiveSession.shouldShowLocationPermissionPopup ||
                showLocationPermissionRationale(this)) {
                showPermissionDialog()
            }

            // Cleared whether or not the dialog was shown, so the flag alone can trigger the
            // dialog only once until something sets it again.
            ActiveSession.shouldShowLocationPermissionPopup = false

        } else {
            registerLocationUpdate()
        }
    }

    private fun showPermissionDialog() {
        // Skip only dismisses; the system permission request is made only from the turn-on button.
        val dialog =  OnboardingPermissionsDialog(this)

        // underline skip for later button
        dialog.findViewById<TextView>(R.id.btn_skip_permission).paintFlags =
            dialog.findViewById<TextView>(R.id.btn_skip_permission).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        dialog.findViewById<TextView>(R.id.btn_skip_permission).setOnClickListener {
            dialog.dismiss()
        }

        dialog.findViewById<TextView>(R.id.btn_turn_on_permission).setOnClickListener {
            dialog.dismiss()
            // Request code 0 is not checked later; onRequestPermissionsResult rereads the
            // permission state directly instead of using grantResults.
            requestPermissions(
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                0
            );
        }

        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any permission result, for any request code, leads to the same location check.
        handlePermissionResult()
    }

    private fun handlePermissionResult() {
        // On grant the app updates location, logs acceptance, starts GPS updates and reloads
        // nearby merchants; otherwise only the denial event is logged.
        if(hasLocationPermissionGranted(this)) {
            getLastKnownLatLng(this)
            GoogleAnalytics.log(EventType.location_perm_accepted)
            registerLocationUpdate()
            loadNearByMerchant()
        } else {
            GoogleAnalytics.log(EventType.location_perm_denied)
        }
    }

    private fun loadNearByMerchant() {
        // The 500 ms delay gives the visible fragment time to attach before it is looked up; any
        // exception, such as an empty fragment list, is swallowed so the refresh just does not
        // happen.
        Handler().postDelayed({
            try {
                var navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
                // fragments[0] of the nav host's child manager is treated as the current screen
                // throughout this class.
                var fragment = navHostFragment!!.childFragmentManager!!.fragments[0]
                if (fragment is LandingFragment) {
                    fragment.loadNearByMerchant()
                } else if (fragment is MarketplaceSearchFragment) {
                    fragment.loadNearByMerchant()
                }
                else {
                    // For screens that do not own a nearby list, the activity-scoped view model
                    // loads the data instead, so it is ready when the user returns to one.
                    if (hasLocationPermissionGranted(this)) {
                        getLastKnownLatLng(this) // update user's location
                        dealsViewModel.loadNearByMerchant(this) // call load near by merchant
                    }
                }
            }
            catch(e: Exception) {

            }
        }, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
        // Results are forwarded to one fragment only, the first child of the nav host, regardless
        // of which fragment started the activity.
        var fragment = navHostFragment!!.childFragmentManager!!.fragments[0]
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
        val fragment = navHostFragment!!.childFragmentManager!!.fragments[0]
        // Fragments with their own back handling decide the up result; the rest fall back to
        // NavigationUI.navigateUp with a configuration built from the whole graph, whose start
        // destination counts as top level.
        return when (fragment) {
            is EditCardFragment -> fragment.onBackPressed()
            is CheckBalanceFragment -> fragment.onBackPressed()
            is SelectPaymentMethodFragment -> fragment.onBackPressed()
            is CheckoutFragment -> fragment.onBackPressed()
            is OrderResultFragment -> fragment.onBackPressed()
            is PaymentCardVerificationResultFragment -> fragment.onBackPressed()
            is RecipientFragment -> fragment.onBackPressed()
            is PaymentCardVerificationFragment -> {
                fragment.logBackPressed()
                var navController = Navigation.findNavController(this, R.id.main_host_fragment)
                val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
                // Verification only logs the back press and then navigates up normally.
                NavigationUI.navigateUp(navController, appBarConfiguration)
            }
            is InvoiceFragment -> {
                // An invoice screen handles up itself only when isInvoice() is true; otherwise
                // normal up navigation applies.
                if (fragment.isInvoice()) fragment.onBackPressed()
                else {
                    var navController = Navigation.findNavController(this, R.id.main_host_fragment)
                    val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
                    NavigationUI.navigateUp(navController, appBarConfiguration)
                }
            }
            else -> {
                var navController = Navigation.findNavController(this, R.id.main_host_fragment)
                val appBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
                NavigationUI.navigateUp(navController, appBarConfiguration)
            }
        }
    }

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
        val fragment = navHostFragment!!.childFragmentManager!!.fragments[0]
        // Mirrors onSupportNavigateUp, but the fallback is the system back behaviour instead of
        // navigateUp.
        when (fragment) {
            is EditCardFragment -> fragment.onBackPressed()
            is CheckBalanceFragment -> fragment.onBackPressed()
            is SelectPaymentMethodFragment -> fragment.onBackPressed()
            is CheckoutFragment -> fragment.onBackPressed()
            is OrderResultFragment -> fragment.onBackPressed()
            is PaymentCardVerificationResultFragment -> fragment.onBackPressed()
            is RecipientFragment -> fragment.onBackPressed()
            is PaymentCardVerificationFragment -> {
                fragment.logBackPressed()
                super.onBackPressed()
            }
            is InvoiceFragment -> {
                if (fragment.isInvoice()) fragment.onBackPressed()
                else super.onBackPressed()
            }
            // When the landing fragment is on top no branch matches, so back does nothing in this
            // activity.
            !is LandingFragment -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * The gift token extra triggers a lookup of the gift; a successful lookup shows a claim
     * dialog, and its button starts claimGiftDeepLink with the same token.
     */
    private fun checkIfItIsAGift(intent: Intent? = this.intent) {
        if (intent != null) {
            val token = intent.getStringExtra("token")
            token?.let { token ->

                val onSuccess: (ClaimGiftResponse?) -> (Unit) = {
                    Timber.d("checkIfItIsAGift " + it.toString())
                    it?.let {
                        it.giftClaims?.let {
                            // Only the first gift claim in the response is shown; a null or empty
                            // list shows nothing.
                            if (it.isNotEmpty()) {
                                val command = it.first()
                                command?.let {
                                    Timber.d(it.toString())
                                    val giftRecipientName = command.buyer?.nickname
                                    val giftImageUrl = command.cardImage
                                    val giftMsg = command.message
                                    val merchantName = command.merchant?.name
                                    // Buyer nickname, merchant name, image and message may each be
                                    // null and are passed as they are.
                                    val dialog = DialogUtils.showClaimGiftDialog(
                                        this,
                                        giftRecipientName,
                                        merchantName,
                                        giftImageUrl,
                                        giftMsg
                                    )
                                    val getGift = dialog.findViewById<Button>(R.id.btn_get_gift)
                                    getGift.setOnClickListener {
                                        dialog.dismiss()
                                        // The card image is passed along so the success dialog in
                                        // claimGiftDeepLink can show the same image.
                                        claimGiftDeepLink(token, command.cardImage)
                                    }
                                    Timber.d(it.toString())
                                    dialog.show()
                                }
                            }
                        }
                    }
                }

                // Every API error response, whatever its code, is shown as the claim-expired
                // dialog.
                val onError: (Int, ApiErrorResponse?) -> (Unit) =
                    { errorCode, errorResponse ->
                        DialogUtils.showTwoButtonDialogWithText(
                            this,
                            getString(R.string.claim_expired_title),
                            getString(R.string.claim_expired_subtext)
                        ).show()
                    }

                // Transport failures only print the stack trace and log; the user gets no dialog
                // from this callback.
                val onFailure: (Exception) -> (Unit) = {
                    val msg = it.printStackTrace()
                    Timber.e(msg.toString())
                }

                val onTimeout: () -> (Unit) = {}

                val isNetworkAvailable = isNetworkConnected(this)

                // The progress, service-unavailable, unauthenticated and connectivity dialogs are
                // built up front and handed to callApi, which decides which to use.
                val progressDialog = DialogUtils.showProgressCircleDialog(this)
                val serviceUnavailableDialog =
                    DialogUtils.showServiceUnavailableDialog(this)
                val unauthenticatedDialog =
                    DialogUtils.showApiUnauthenticatedDialog(this, applicationContext)
                val networkDialog = DialogUtils.showConnectivityDialog(this)

                // The deep-link flag is cleared when the request is issued, not when it succeeds.
                val run: (Api) -> (Deferred<Response<ClaimGiftResponse>>) = {
                    Timber.d("checkIfItIsAGift")
                    ActiveSession.fromDeepLink = false
                    it.getGiftInformationAsync(accessToken = Prefs.accessToken, token = token)
                }

                callApi(
                    onSuccess,
                    onError,
                    onFailure,
                    onTimeout,
                    showProgressBar = true,
                    isInternetConnected = isNetworkAvailable,
                    riskifiedLog = false,
                    dialogProgressCircle = progressDialog,
                    dialogServiceUnavailable = serviceUnavailableDialog,
                    dialogApiUnauthenticated = unauthenticatedDialog,
                    dialogConnectivity = networkDialog,
                    apiMethod = run
                )
            }
        }
    }

    /**
     * Claims the gift for the recipient; asks for a claim code when the server requires one
     * and allows retries while the claim count is below 5.
     */
    fun claimGiftDeepLink(
        token: String, imgUrl: String?, code: String? = null, claimCount: Int? = 0
    ) {
        // A null claimCount throws here; callers either use the default 0 or pass the running
        // count.
        var claimCountLocal = claimCount!!

        val onSuccess: (ResponseBody?) -> Unit = {
            GoogleAnalytics.logUserProperties(UserProperty.gift_receiver.name, "yes")

            val dialog = DialogUtils.showSuccessfullClaimDialog(this, imgUrl)
            val dBtn = dialog.findViewById<Button>(R.id.view_card_details)
            dBtn.text = dBtn.context.getString(R.string.gift_claimed_btn_text)
            dBtn.setOnClickListener {
                dialog.dismiss()
                openWallet()
                cardsViewModel.loadCards(this)
            }
            dialog.show()
        }

        // Two error kinds are handled: a missing claim code asks for one, a gift not found counts
        // a wrong try; any other error response shows nothing.
        val onError: (Int, ApiErrorResponse?) -> Unit = { _, response ->
            response?.let { error ->
                if (error.isClaimCodeRequiredError()) {
                    // The try count is passed as is; resubmitting omits it, so a code-required
                    // error restarts the count at 0.
                    val dialog = DialogUtils.showClaimGiftWithCodeDialog(this, claimCountLocal)
                    val claimCode = dialog.findViewById<Button>(R.id.btn_submit_claim_code)
                    claimCode.setOnClickListener {
                        dialog.dismiss()
                        val editCode = dialog.findViewById<EditText>(R.id.et_get_claim_code)
                        val validCode = editCode.text.toString()
                        // The typed text is sent unchecked; an empty string is still sent as the
                        // claim code.
                        claimGiftDeepLink(token, imgUrl, validCode)
                    }
                    dialog.show()

                } else if (error.isGiftClaimNotFoundError()) {
                    // The server locks the gift after 5 wrong codes; the dialog shows the tries left.
                    claimCountLocal++
                    if (claimCountLocal < 5) {

                        // Example: with claimCount 2 a not-found error raises the local count to 3
                        // and the dialog shows 5 - 3 = 2; at count 4 the next error makes it 5,
                        // failing the check, so the failure dialog appears.
                        val dialog = DialogUtils.showClaimGiftWithCodeDialog(this, 5 - claimCountLocal)
                        val claimCode = dialog.findViewById<Button>(R.id.btn_submit_claim_code)
                        claimCode.setOnClickListener {
                            dialog.dismiss()
                            val editCode = dialog.findViewById<EditText>(R.id.et_get_claim_code)
                            val validCode = editCode.text.toString()
                            // The raised count is passed on so the next call continues counting
                            // from it.
                            claimGiftDeepLink(token, imgUrl, validCode, claimCountLocal)
                        }
                        dialog.show()
                    } else {
                        // Reached at the fifth counted failure; no further claim dialog is
                        // offered.
                        DialogUtils.showOneButtonDialogWithText(
                            this,
                            getString(R.string.claim_failed_title),
                            getString(R.string.claim_failed_subtext)
                        ).show()
                    }
                }
            }
        }

        val onFailure: (Exception) -> Unit = {
            Timber.e("claimGift " + it.toString())
        }

        val onTimeout: () -> Unit = {}

        val isNetworkAvailable = isNetworkConnected(this)

        val progressDialog = DialogUtils.showProgressCircleDialog(this)
        val serviceUnavailableDialog = DialogUtils.showServiceUnavailableDialog(this)
        val unauthenticatedDialog =
            DialogUtils.showApiUnauthenticatedDialog(this, applicationContext)
        val networkDialog = DialogUtils.showConnectivityDialog(this)

        // Only the recipient operation is used here; the claim code is null on the first attempt.
        val run: (Api) -> Deferred<Response<ResponseBody>> = {
            it.claimGiftAsync(
                accessToken = Prefs.accessToken,
                request = ClaimGiftRequest(
                    token = token,
                    claimCode = code,
                    operation = ClaimGiftOperation.ClaimByRecipient.name
                )
            )
        }

        // This call logs with riskifiedLog true, unlike the gift lookup, which passes false.
        callApi(
            onSuccess,
            onError,
            onFailure,
            onTimeout,
            showProgressBar = true,
            isInternetConnected = isNetworkAvailable,
            riskifiedLog = true,
            dialogProgressCircle = progressDialog,
            dialogServiceUnavailable = serviceUnavailableDialog,
            dialogApiUnauthenticated = unauthenticatedDialog,
            dialogConnectivity = networkDialog,
            apiMethod = run
        )
    }

    /**
     * Switches tabs only when the landing fragment is on top; from any other screen the call does
     * nothing.
     */
    fun openWallet() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
        val fragment = navHostFragment!!.childFragmentManager!!.fragments[0]

        if (fragment is LandingFragment) {
            fragment.setBotNavSelectedItemId(R.id.bot_nav_landing_wallet)
        }
    }

    private fun checkIfItHasBeenAutolinked() {
        // Only shows a notice; the flag stays in the intent, so each handleIntents pass on it
        // shows the notice again.
        if (intent.getBooleanExtra("isAutolink", false)) {
            val string = getString(R.string.auto_link_subtext)
            val args = null

            val autoLinkDialog = DialogUtils.showAlertWithText(this, string, args)
            autoLinkDialog.show()
        }
    }

    private fun checkIfNeedGoToMerchantPage(data: Intent? = this.intent) {
        if (data != null) {
            val merchantId = data.getStringExtra("merchantId")

            if(merchantId != null) {
                // The extra is removed first so the same intent cannot navigate twice; the
                // merchant id must be decimal text, because toLong throws otherwise.
                data.removeExtra("merchantId")
                navController.popBackStack(R.id.landingFragment, false)
                // Navigation is posted with no delay so it runs after the pop to landing finishes;
                // single-top stops a second copy of the merchant screen being stacked.
                Handler().postDelayed({
                    val bundle = bundleOf("merchantId" to merchantId.toLong())
                    navController.navigate(R.id.merchantDealsFragment, bundle,
                        NavOptions.Builder().setLaunchSingleTop(true).build()
                    )
                }, 0)

            }
        }
    }

    private fun checkIfNeedGoToCategorySearchPage(data: Intent? = this.intent) {
        if (data != null) {
            val category = data.getStringExtra("enumValue")

            if(category != null) {
                // Same pattern as the merchant case, opening search with the category as query and
                // the search field not focused.
                data.removeExtra("enumValue")
                navController.popBackStack(R.id.landingFragment, false)
                Handler().postDelayed({
                    val bundle = bundleOf("searchQuery" to category)
                    bundle.putBoolean("focusSearch", false)
                    navController.navigate(R.id.marketplaceSearchFragment, bundle,
                        NavOptions.Builder().setLaunchSingleTop(true).build()
                    )
                }, 0)

            }
        }
    }

    private fun checkIfNeedGoToOtherApp(data: Intent? = this.intent) {
        if (data != null) {
            val otherAppUri = data.getStringExtra("otherAppUri")

            if(otherAppUri != null) {
                data.removeExtra("otherAppUri")
                // After one second the URI is opened with a browsable VIEW intent; a URI no app
                // can handle makes startActivity throw, uncaught here.
                Handler().postDelayed({
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(otherAppUri))
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    startActivity(viewIntent)
                }, 1000)

            }
        }
    }


    private fun updateUserPropertyLocation() {
        try {
            var geocoder = Geocoder(this, Locale.getDefault())
            // Uses the coordinates stored in Prefs, so it reflects the last update from
            // getLastKnownLatLng; only one address is requested.
            var addresses = geocoder.getFromLocation(Prefs.userLatitude.toDouble(), Prefs.userLongitude.toDouble(), 1)
            // first() throws on an empty result, so the catch below also covers "no address
            // found", and no user property is logged then.
            var address = addresses?.first()

            GoogleAnalytics.logUserProperties(UserProperty.user_location.name, address?.locality)
            // The province property joins country code and admin area with an underscore, for
            // example "CA" and "Ontario" give "CA_Ontario".
            GoogleAnalytics.logUserProperties(UserProperty.user_province.name, address?.countryCode + "_" + address?.adminArea)
        } catch (e: Exception) {

        }


    }

    private fun registerLocationUpdate() {
        // Returns quietly without fine-location permission, so callers may invoke it at any time.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The previous listener is removed first so repeated calls never leave two listeners
        // active.
        locationListener?.let { locationManager.removeUpdates(it) }
        // Minimum time 0 and minimum distance 50 f mean the GPS provider reports only after the
        // device moves at least 50 metres.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 50f, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // The distance uses the coordinates from getLastKnownLatLng, taken as latitude
                // then longitude, not the location argument, against the position of the last
                // nearby-merchants API call.
                val newLatLng = getLastKnownLatLng(this@MainActivity)
                val results = FloatArray(1)
                Location.distanceBetween(
                    newLatLng.first, newLatLng.second,
                    Prefs.lastApiCalledLatitude.toDouble(), Prefs.lastApiCalledLongitude.toDouble(),
                    results
                )

                // refresh marketplace location-based components when user moves to another location
                if(results[0] > 500){
                    // Example: 620 metres from the last API position exceeds 500, so the full
                    // delayed reload runs; at 120 metres only the visible list is updated below.
                    loadNearByMerchant()
                }
                else {
                    try {
                        var navHostFragment = supportFragmentManager.findFragmentById(R.id.main_host_fragment)
                        var fragment = navHostFragment!!.childFragmentManager!!.fragments[0]
                        if (fragment is LandingFragment) {
                            // Within 500 metres only the landing or marketplace search screen
                            // refreshes its list; other screens ignore the update, and exceptions
                            // are swallowed.
                            fragment.updateNearByMerchant()
                        } else if (fragment is MarketplaceSearchFragment) {
                            fragment.updateNearByMerchant()
                        }
                    }
                    catch(e: Exception) {

                    }
                }
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }.also { locationListener = it })
    }

    fun setDisplayHomeAsUpEnabled(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    fun putTitle(title: String) {
        binding.toolbar.title = title
    }

    fun putSubtitle(subtitle: CharSequence) {
        val subTitle: TextView = findViewById(R.id.subTitle)
        subTitle.text = subtitle
    }

    fun putCenterTitle(centerTitle: CharSequence) {
        val titlePage: TextView = findViewById(R.id.tv_center_title)
        titlePage.text = centerTitle
    }

    fun showHideLogoCenterTitle(showLogo: Boolean) {
        // The logo stack and centre title swap places; INVISIBLE keeps both in layout so the
        // toolbar does not shift between screens.
        val logoStack: LinearLayout = findViewById(R.id.logo_stack)
        logoStack.visibility = if (showLogo)
            View.VISIBLE
        else
            View.INVISIBLE

        val titlePage: TextView = findViewById(R.id.tv_center_title)
        titlePage.visibility =
            if (showLogo)
                View.INVISIBLE
            else
                View.VISIBLE
    }

    fun logout() {
        GoogleAnalytics.log(EventType.logout)
        GoogleAnalytics.log(EventType.session_expired)
        // Read before purgePrefs runs below, because the coroutine starts later and Prefs would
        // already be cleared by then.
        val accessTokenLocal = Prefs.accessToken
        val progressDialog = DialogUtils.showProgressCircleDialog(this)
        // Runs on the IO dispatcher in a scope not tied to the activity, so it continues after
        // finish(); disk-cache clearing must run off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // clear local cache disk
            GlideApp.get(this@MainActivity).clearDiskCache()

            // logout facebook
            LoginManager.getInstance().logOut()

            // logout google
            val googleOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
            GoogleSignIn.getClient(this@MainActivity, googleOptions).signOut()

            // logout and invalidate tokens in the server; only when there is an access token
            accessTokenLocal?.let { accessToken ->
                val isNetworkAvailable = isNetworkConnected(this@MainActivity)

                val run: (Api) -> Deferred<Response<Void>> = {
                    it.logoutAsync(accessToken = accessToken)
                }

                // The server logout runs only when a token was stored; its result is not awaited
                // before navigating away.
                callApi(
                    isInternetConnected = isNetworkAvailable,
                    riskifiedLog = true,
                    dialogProgressCircle = progressDialog,
                    apiMethod = run
                )
            }
        }



        // Local clearing runs on the calling thread right away, before the background sign-outs
        // finish.
        ObjectBox.removeAllEntryAccordingToUserID()

        Prefs.purgePrefs()


        // The splash activity restarts the flow; finish removes this activity so back does not
        // return to it.
        startActivity(Intent(applicationContext, SplashActivity::class.java))
        finish()
    }

    fun logoutWithoutNavigation() {
        // Clears the same local data and third-party sign-in sessions as logout, but skips the
        // server logout and cache clearing and stays on the current screen.
        ObjectBox.removeAllEntryAccordingToUserID()

        CoroutineScope(Dispatchers.IO).launch {
            // logout facebook
            LoginManager.getInstance().logOut()

            // logout google
            val googleOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
            GoogleSignIn.getClient(this@MainActivity, googleOptions).signOut()
        }
        // Runs immediately after the coroutine is launched, without waiting for the sign-outs to
        // complete.
        Prefs.purgePrefs()
    }
}
