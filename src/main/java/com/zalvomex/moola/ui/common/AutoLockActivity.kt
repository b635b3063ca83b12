/*
 * Base activity that asks for the passcode again when the user comes back after being away, and
 * one second after each resume starts version, settings, gift-claim, order and profile requests.
 * The pause and login timestamps live in the companion object, so every instance of every subclass
 * shares them: onPause writes one and onResume compares the time now against the later of the two.
 * Gift claims from onOpenViewModel are shown one at a time. A claim dialog leads to the claim API
 * call; its success dialog moves the index on and shows the next claim after a delay, while code
 * errors open a code dialog that calls claimGiftOnOpen again for the same claim.
 */
package com.zalvomex.moola.ui.common

import android.os.Handler
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.EnterPasscodeActivity
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.OnOpenViewModel
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.model.ClaimGiftOperation
import com.zalvomex.moolaapi.model.ClaimGiftRequest
import com.zalvomex.moolaapi.model.GiftClaim
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi
import okhttp3.ResponseBody
import timber.log.Timber
import kotlin.math.max

open class AutoLockActivity: AppCompatActivity() {
    /**
     *  if the time away in ms is bigger than this then the passcode is asked again
     */
    companion object {
        /**
         * Away time is measured in ms and is compared with a strict greater-than, e.g. paused at
         * 10_000 and resumed at 10_400 gives 400, so no prompt appears; resumed at 10_600 gives
         * 600, so the passcode screen opens.
         */
        var MAXIMUM_AWAY = 500L

        // Last time the activity was paused
        var lastPausedMills: Long = 0

        // Flag of the last time that user logged in
        var lastLoggedMills: Long = 0

        /**
         * Stamping the current time makes the next onResume count the away time from now rather
         * than from the last pause.
         */
        fun setLoggedMills() {
            lastLoggedMills = System.currentTimeMillis()
        }
    }
    /**
     * Starts true, is replaced by each value of onOpenViewModel.toRecommend, and is passed to
     * checkVersion on the next delayed load.
     */
    private var toRecommend: Boolean = true

    /**
     * Created on first access and scoped to this activity through ViewModelProvider(this).
     */
    val onOpenViewModel : OnOpenViewModel by lazy {
        ViewModelProvider(this).get(OnOpenViewModel::class.java)
    }

    val cardsViewModel : CardsViewModel by lazy {
        ViewModelProvider(this).get(CardsViewModel::class.java)
    }

    private val orderHistoryViewModel : OrderHistoryViewModel by lazy {
        ViewModelProvider(this).get(OrderHistoryViewModel::class.java)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission prompt pauses this activity, so the login time is stamped here and the
        // resume that follows lands within MAXIMUM_AWAY instead of asking for the passcode.
        Companion.setLoggedMills()
    }

    override fun onResume() {
        super.onResume()

        // if the user has been away longer than MAXIMUM_AWAY
        if (System.currentTimeMillis() - max(lastPausedMills, lastLoggedMills) > MAXIMUM_AWAY) {
            // Without a stored passcode the away check has no effect.
            if(Prefs.passcodeSet) {
                EnterPasscodeActivity.startWithPIN(this)
            }
        }
        // load version data and patch the profile shortly after resuming
        Handler().postDelayed({
            // This runs one second after the resume that posted it, on the looper of the thread
            // that created the Handler.
            loadVersionData()
            patchProfile()
        }, 1000)
    }

    /**
     * Observers are set up before the view-model calls so their results reach toRecommend and the
     * gift dialogs; gift and order requests are made only when an access token exists, and gift
     * information is skipped when the intent carries a "token" extra.
     */
    private fun loadVersionData() {
        setupObserver()
        onOpenViewModel.checkVersion(this, toRecommend)
        onOpenViewModel.getSettings(this)
        if (Prefs.accessToken != null) {
            if (intent?.getStringExtra("token") == null) {
                onOpenViewModel.getGiftInformation(this)
            }
            orderHistoryViewModel.updateOrderData(this)
        }
    }

    fun patchProfile() {
        if (Prefs.accessToken != null) {
            onOpenViewModel.patchProfile(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // This is the timestamp that onResume subtracts from the current time.
        lastPausedMills = System.currentTimeMillis()
    }

   private fun setupObserver() {
        // Each resume calls this again; the guard skips a LiveData that already has an active
        // observer, so repeated resumes do not add observers that would show each gift list more
        // than once.
        if (!onOpenViewModel.toRecommend.hasActiveObservers() ) {
            onOpenViewModel.toRecommend.observe(this, Observer {
                toRecommend = it
            })
        }

        if (!onOpenViewModel.giftClaims.hasActiveObservers() ) {
            onOpenViewModel.giftClaims.observe(this, Observer {
                // Each new list starts at its first claim with zero code attempts.
                showDialogForEachGiftClaims(it, 0, 0)
            })
        }
    }

    //logic flow of showing dialog
    //showDialogForEachGiftClaims -> claimGiftOnOpen -> (if the token requires code) show code dialog
    //showDialogForEachGiftClaims -> claimGiftOnOpen -> showSuccessfullClaimDialog (with recursion for next dialog)

     internal fun showDialogForEachGiftClaims(giftClaims: List<GiftClaim>, claimIndex: Int, claimCount: Int) {
        Timber.d("claimGift $claimIndex ${giftClaims.size}")
        // An index past the end ends the chain, and an empty list shows nothing.
        if (claimIndex < giftClaims.size) {
            val giftClaim = giftClaims[claimIndex]
            val getGiftSuccessDialog = DialogUtils.showClaimGiftDialog(this, giftClaim.buyer?.nickname, giftClaim.merchant?.name, giftClaim.cardImage, giftClaim.message)
            val getGiftSuccessBtn = getGiftSuccessDialog.findViewById<Button>(R.id.btn_get_gift)
            getGiftSuccessBtn.setOnClickListener {
                getGiftSuccessDialog.dismiss()
                // A claim without a token only closes the dialog, so the claims after it are not
                // shown.
                giftClaim.token?.let {claimGiftOnOpen(it, giftClaim.cardImage, claimIndex = claimIndex, claimCount = claimCount, listOfGiftClaims = giftClaims) }
            }
            getGiftSuccessDialog.show()
        }
     }

    internal fun claimGiftOnOpen(
        token: String,
        imgUrl: String?,
        code: String? = null,
        claimIndex: Int,
        claimCount: Int,
        listOfGiftClaims: List<GiftClaim>
    )
     {
         // counters shared by the dialogs opened from this call
         var claimCountLocal = claimCount
         // The lambdas below capture and change these locals, so dialogs from one call share the
         // counters, and the updated values are the ones handed on.
         var claimIndexLocal = claimIndex

         // The ResponseBody is ignored; success is logged as a user property and shown with the
         // claimed card image.
         val claimSuccessfulDialog = { _: ResponseBody? ->
             GoogleAnalytics.logUserProperties(
                 UserProperty.gift_receiver.name,
                 "yes"
             )
             val claimSuccessfullDialog =
                 DialogUtils.showSuccessfullClaimDialog(this, imgUrl)
             val viewCard =
                 claimSuccessfullDialog.findViewById<Button>(R.id.view_card_details)
             viewCard.text = viewCard.context.getString(R.string.gift_claimed_btn_text)
             viewCard.setOnClickListener {
                 claimSuccessfullDialog.dismiss()
                 if (this is MainActivity) {
                     openWallet()
                 }
                 // Cards are reloaded so the newly claimed gift can appear in the wallet.
                 cardsViewModel.loadCards(this)
                 // The index moves on before the 3 s delay, e.g. finishing claim 0 shows claim 1
                 // next.
                 claimIndexLocal++
                 Handler().postDelayed({
                     showDialogForEachGiftClaims(
                         listOfGiftClaims,
                         claimIndexLocal,
                         claimCountLocal
                     )
                 }, 3000)
             }
             claimSuccessfullDialog.show()
         }

         val claimErrorDialog = { errorStatusCode: Int, apiErrorResponse: ApiErrorResponse? ->
             if (apiErrorResponse != null && apiErrorResponse.isClaimCodeRequiredError()) {
                 val enterClaimCodeDialog =
                     DialogUtils.showClaimGiftWithCodeDialog(this, claimCountLocal)
                 val claimGiftCodeBtn =
                     enterClaimCodeDialog.findViewById<Button>(R.id.btn_submit_claim_code)
                 claimGiftCodeBtn.setOnClickListener {
                     enterClaimCodeDialog.dismiss()
                     val code =
                         enterClaimCodeDialog.findViewById<EditText>(R.id.et_get_claim_code).text.toString()
                     // The same claim is retried with the code the user typed, keeping its index.
                     claimGiftOnOpen(
                         token,
                         imgUrl,
                         code,
                         claimIndexLocal,
                         claimCountLocal,
                         listOfGiftClaims
                     )
                 }
                 enterClaimCodeDialog.show()
             }
             else if (apiErrorResponse != null && apiErrorResponse.isGiftClaimNotFoundError()){
                 //if wrong code entered, retry 5 times
                 if (claimCount < 5) {
                     claimCountLocal++
                     val enterClaimCodeDialog =
                         DialogUtils.showClaimGiftWithCodeDialog(this, claimCountLocal)
                     val claimGiftCodeBtn =
                         enterClaimCodeDialog.findViewById<Button>(R.id.btn_submit_claim_code)
                     claimGiftCodeBtn.setOnClickListener {
                         enterClaimCodeDialog.dismiss()
                         val code =
                             enterClaimCodeDialog.findViewById<EditText>(R.id.et_get_claim_code).text.toString()
                         claimGiftOnOpen(
                             token,
                             imgUrl,
                             code,
                             claimIndexLocal,
                             claimCountLocal,
                             listOfGiftClaims
                         )
                     }
                     enterClaimCodeDialog.show()
                 }
                 //after 5 retries, show fail dialog
                 else {
                     val claimGiftFailed = DialogUtils.showOneButtonDialogWithText(
                         this,
                         getString(R.string.claim_failed_title),
                         getString(R.string.claim_failed_subtext)
                     )

                     // Dismissing the failure dialog moves straight to the next claim, with no
                     // delay.
                     claimGiftFailed.setOnDismissListener {
                         //after dismiss, go to next gift claim
                         claimIndexLocal++
                         showDialogForEachGiftClaims(
                             listOfGiftClaims,
                             claimIndexLocal,
                             claimCountLocal
                         )
                     }

                     claimGiftFailed.show()
                 }
             }
         }

         // An exception is only logged, so no further dialog opens and the chain stops.
         val claimExceptionDialog = { exception: Exception ->
             Timber.e("claimGift $exception")
         }

         val onTimeout = { ->
         }

         // The dialogs are built here and handed to callApi together with the network state.
         val hasInternet = AppUtils.isNetworkConnected(this)
         val progressDialog = DialogUtils.showProgressCircleDialog(this)
         val serviceUnavailableDialog = DialogUtils.showServiceUnavailableDialog(this)
         val authDialog =
             DialogUtils.showApiUnauthenticatedDialog(
                 this,
                 this.applicationContext
             )
         val noInternetDialog = DialogUtils.showConnectivityDialog(this)

         callApi(
             onSuccess = claimSuccessfulDialog,
             onError = claimErrorDialog,
             onException = claimExceptionDialog,
             onTimeout = onTimeout,
             isInternetConnected = hasInternet,
             showProgressBar = true,
             apiMethod = {
                 claimGiftAsync(
                     accessToken = Prefs.accessToken,
                     request = ClaimGiftRequest(
                         token,
                         code,
                         operation = ClaimGiftOperation.ClaimByRecipient.name
                     )
                 )
             },
             dialogProgressCircle = progressDialog,
             dialogServiceUnavailable = serviceUnavailableDialog,
             dialogApiUnauthenticated = authDialog,
             dialogConnectivity = noInternetDialog
         )
     }
}
