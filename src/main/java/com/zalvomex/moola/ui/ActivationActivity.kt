/*
 * Drives the account-activation screen. On creation it shows the user's email, wires the buttons
 * and, if the launching intent carries an "activate" extra, sends that token to the activation
 * API. Success stores the auth data in Prefs and opens MainActivity while closing the task. Error
 * codes from the server switch the screen to one of several view states. The resend button asks
 * the API for a new email, then stays disabled during a 30-second countdown, and the
 * somethingWentWrong flag changes what back does.
 */
package com.zalvomex.moola.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.AuthResponse
import com.zalvomex.moolaapi.net.callWithResponseApi

import kotlinx.android.synthetic.main.activity_activation.*

import retrofit2.Response

import timber.log.Timber

class ActivationActivity : AppCompatActivity() {

    /**
     * Set only by changeViewsToSomethingWentWrong and read only in onBackPressed, where it decides
     * between closing the whole task and returning RESULT_OK.
     */
    var somethingWentWrong: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation)

        // The email text is written before the activation check, so any error view set later in
        // the same flow replaces it in email_display_message.
        displayEmailInSubText()
        loadOnClickListeners()
        checkIntentDataForActivation()
    }

    override fun onBackPressed() {
        // The result has to be set before super.onBackPressed(), because that call can finish the
        // activity and the result would then no longer reach the caller.
        if (!somethingWentWrong) setResult(Activity.RESULT_OK)
        super.onBackPressed()
        // After a generic failure, finishAffinity closes this activity and the ones below it in
        // the task instead of returning to the previous screen.
        if (somethingWentWrong) finishAffinity()
        else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun checkIntentDataForActivation() {
        // Without the "activate" extra no API call is made, and the screen stays in its initial
        // resend state.
        intent.getStringExtra("activate")?.also { activationToken ->
            callWithResponseApi<AuthResponse>({
                // A null response skips the whole success path, so no login happens and no
                // navigation either.
                it?.also {
                    loginAndSaveAccessTokens(it)
                    ActiveSession.needToReloadDeals = true
                    navigateToMainActivity()
                }
            }, { _, errorRes ->
                Timber.e("Error to retrieving cards => $errorRes")
                // Only an error that carries a reason changes the view. Unrecognised error codes
                // fall through to the generic view, which also sets somethingWentWrong.
                errorRes?.reason?.also { reason ->
                    when (reason.errorCode) {
                        "UserNotPendingActivationError" -> changeViewToAlreadyActivated()
                        "ActivationTokenNotMatchError" -> {
                            changeViewsToActivationFailed()
                            GoogleAnalytics.log(EventType.resend_activation_error_expired)
                        }
                        "ActivationTokenIsExpiredError" -> {
                            changeViewsToTokenExpired()
                            GoogleAnalytics.log(EventType.resend_activation_error_expired)
                        }
                        else -> {
                            changeViewsToSomethingWentWrong()
                        }
                    }
                }
            }, { Timber.e("FAILED to retrieving cards => ${it.message}") }, {},
                    showProgressBar = true,
                    isInternetConnected = AppUtils.isNetworkConnected(this),
                    dialogProgressCircle = DialogUtils.showProgressCircleDialog(this),
                    dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(this),
                    dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(this, applicationContext),
                    dialogConnectivity = DialogUtils.showConnectivityDialog(this))
            { activateAsync(request = AuthRequest(token = activationToken, email = Prefs.email)) }
        }
    }

    /**
     * The literal "Ok" set here is the marker the click listener compares against. Once it is in
     * place, the button closes the screen instead of resending the email.
     */
    private fun changeViewToAlreadyActivated() {
        activation_header.text = getString(R.string.activation_already_activated)
        btn_resent_email.text = "Ok"
        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = AppUtils.dp(AppUtils.getAppDensity(this), 30)
        btn_resent_email.background = getDrawable(R.drawable.rounded_white_frame)
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_get_started_arrow, 0)
        email_display_message.text = getString(R.string.activation_already_activated_subtext)
        bottom_sub_text.visibility = View.GONE
    }

    /**
     * Keeps the resend text and the framed style. A click still resends, because the text is not
     * "Ok".
     */
    private fun changeViewsToTokenExpired() {
        activation_header.text = getString(R.string.activation_expired_header)
        email_display_message.text = getString(R.string.activation_expired_subtext)

        btn_resent_email.text = getString(R.string.activation_expired_btn_text)
        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = AppUtils.dp(AppUtils.getAppDensity(this), 30)
        btn_resent_email.background = getDrawable(R.drawable.rounded_white_frame)
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_get_started_arrow, 0)
    }

    /**
     * Same button setup as the expired state, with different header and subtext strings.
     */
    private fun changeViewsToActivationFailed() {
        activation_header.text = getString(R.string.activation_failed_header)
        email_display_message.text = getString(R.string.activation_failed_subtext)

        btn_resent_email.text = getString(R.string.activation_expired_btn_text)
        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = AppUtils.dp(AppUtils.getAppDensity(this), 30)
        btn_resent_email.background = getDrawable(R.drawable.rounded_white_frame)
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_get_started_arrow, 0)
    }

    private fun loginAndSaveAccessTokens(response: Response<AuthResponse>) {
        // A response with no body stores -1 as the user id.
        Prefs.userId = (response.body()?.id ?: -1L)
        Prefs.loginType = "Email"

        Timber.d("login status_code: ${response.code()}, Set-Cookie: ; userId: ${Prefs.userId}")
        // save the auth tokens in prefs
        Prefs.accessToken = response.headers()["X-Auth-Token"]
        // If the header is missing, the lookup returns null and that null is stored.
        Prefs.ownerKey = response.headers()["X-Owner-Key"]

        GoogleAnalytics.log(EventType.loginSuccess)

        RiskifiedUtils.updateToken()
    }

    private fun navigateToMainActivity() {
        val startActivity = Intent(applicationContext, MainActivity::class.java)
        startActivity(startActivity)
        // Starting MainActivity and then calling finishAffinity clears this screen and the ones
        // beneath it, so back from MainActivity does not come back here.
        finishAffinity()
    }

    private fun loadOnClickListeners() {
        // Always returns RESULT_OK, whatever the somethingWentWrong state is, unlike the system
        // back path.
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        btn_resent_email.setOnClickListener {
            // the button reads "Ok" once the account turned out to be activated already
            if ("Ok" == btn_resent_email.text) {
                setResult(Activity.RESULT_OK)
                finish()
            } else callApiToSendEmail()
        }
    }

    private fun callApiToSendEmail() {
        // Reads the same source as displayEmailInSubText: the "Email" extra first, then the stored
        // Prefs email.
        val email = intent.getStringExtra("Email") ?: Prefs.email
        GoogleAnalytics.log(EventType.resend_activation_email)

        callWithResponseApi<AuthResponse>({
            // The button is disabled here and turned back on only when the countdown finishes,
            // which limits resends to one per 30 seconds.
            changeButtonToEmailSend()
            startCountDownFromThirtySeconds()
        }, { _, errorRes ->
            Timber.e("Error to retrieving cards => $errorRes")
            // Any error from the resend call lands in the generic view, which makes back close the
            // whole task.
            changeViewsToSomethingWentWrong()
        }, { Timber.e("FAILED to retrieving cards => ${it.message}") }, {},
                showProgressBar = true,
                isInternetConnected = AppUtils.isNetworkConnected(this),
                dialogProgressCircle = DialogUtils.showProgressCircleDialog(this),
                dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(this),
                dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(this, applicationContext),
                dialogConnectivity = DialogUtils.showConnectivityDialog(this))
        { resentActivationEmailAsync(request = AuthRequest(email = email)) }
    }

    private fun startCountDownFromThirtySeconds() {
        count_down_timer.text = "0:30"
        count_down_timer.visibility = View.VISIBLE

        // Runs for 30000 ms with a tick every 1000 ms. A tick with 25000 ms left shows "0:25", and
        // one with 9400 ms left gives 9 seconds, which shows as "0:09".
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds: Long = millisUntilFinished / 1000
                var stringSeconds = seconds.toString()
                // Pads single-digit seconds so the label keeps the m:ss form.
                if (seconds < 10) stringSeconds = "0$seconds"
                count_down_timer.text = "0:$stringSeconds"
            }

            /**
             * Restores the plain resend button and hides the timer label.
             */
            override fun onFinish() {
                changeButtonToResendEmail()
                count_down_timer.visibility = View.GONE
            }
        }.start()
    }

    private fun changeButtonToResendEmail() {
        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = 0
        btn_resent_email.text = getString(R.string.activation_resend_button)
        btn_resent_email.background = null
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        btn_resent_email.isEnabled = true
    }

    private fun changeViewsToSomethingWentWrong() {
        // Sets the flag first so that a back press from this state closes the task.
        somethingWentWrong = true
        activation_header.text = getString(R.string.activation_went_wrong_header)
        email_display_message.text = getString(R.string.activation_went_wrong_subtext)

        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = AppUtils.dp(AppUtils.getAppDensity(this), 30)
        btn_resent_email.background = getDrawable(R.drawable.rounded_white_frame)
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_get_started_arrow, 0)
        // Uses the same label as the expired view, so a click on it tries the resend again.
        btn_resent_email.text = getString(R.string.activation_expired_btn_text)
    }

    private fun changeButtonToEmailSend() {
        (btn_resent_email.layoutParams as LinearLayout.LayoutParams).topMargin = AppUtils.dp(AppUtils.getAppDensity(this), 30)
        btn_resent_email.text = getString(R.string.activation_email_sent_btn)
        btn_resent_email.background = getDrawable(R.drawable.rounded_white_trans_rect)
        btn_resent_email.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_white_check, 0)
        // Disabled so it cannot be tapped during the countdown. changeButtonToResendEmail
        // re-enables it.
        btn_resent_email.isEnabled = false
    }

    private fun displayEmailInSubText() {
        val email = intent.getStringExtra("Email") ?: Prefs.email
        // Puts the email in bold on its own line between the surrounding strings. The result is
        // parsed as HTML using the legacy mode.
        email_display_message.text = Html.fromHtml(getString(R.string.activation_subtext)
                + "<br/><strong>$email</strong> " + getString(R.string.activation_subtext2) + "<br/>"
                + getString(R.string.activation_subtext3) + "<br/>" + getString(R.string.activation_subtext4), Html.FROM_HTML_MODE_LEGACY)
    }
}
