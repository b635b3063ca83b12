package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.PromoCodeRequest
import com.zalvomex.moolaapi.model.PromoCodeResponse
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi
import timber.log.Timber

/**
 * A [AndroidViewModel] holds data and provide method to apply promo code.
 *
 * @noinspection unused
 */
class PromoCodeViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * A callback invoked when promo code has been successfully applied
     */
    var promoCodeApplied: (String, PromoCodeResponse?) -> Unit = { _, _ -> }

    /**
     * A callback invoked when network request returns an error when promo code is applied
     */
    var promoCodeError: (String, ApiErrorResponse?) -> Unit = { _, _ -> }

    /**
     * A callback invoked to notify if promo code apply operation is in locked state
     */
    var promoCodeLockedDown: (isLockedDown: Boolean) -> Unit = { }

    /**
     * A wrapper for backend API call for applying promo code.
     */
    fun applyPromoCode(context: Context, dealId: Long, quantity: Int, code: String, valueInCent: Long) {
        callApi(
            {
                Timber.d("promo code applied $it")
                // The submitted code is passed back with the response so callers know which code
                // succeeded.
                promoCodeApplied(code, it)
            },
            { _, error -> promoCodeError(code, error) },
            {}, {}, isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                context,
                context.applicationContext
            ),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context),
            apiMethod = {
                val uuid = Settings.System.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
                applyPromoCodeAsync(
                    accessToken = Prefs.accessToken,
                    request = PromoCodeRequest(
                        dealId,
                        quantity,
                        code,
                        valueInCent,
                        uuid
                    )
                )
            })
    }

    /**
     * Decides whether promo code entry is rate-limited and reports the result through
     * promoCodeLockedDown.
     */
    fun checkPromoCodeLockedDown() {
        var locked = false

        // Queue head is the oldest attempt timestamp; the window check runs only once exactly five
        // attempts are queued.
        if (ActiveSession.promoCodeApplyQueue.size == 5) {
            val timestamp: Long = ActiveSession.promoCodeApplyQueue.peek()
            val now = System.currentTimeMillis()
            // 60 seconds has passed since 5 attempts were made to apply promo codes
            if (now - timestamp > 60 * 1000) {
                // Dropping the oldest timestamp frees one slot, so the next attempt is measured
                // against the following oldest one.
                ActiveSession.promoCodeApplyQueue.poll()
            } else {
                // Five attempts within 60 seconds start a lockdown, recorded in Prefs so it
                // outlasts this ViewModel.
                Prefs.promoCodeLockedDownStartTime = System.currentTimeMillis()
            }
        }

        // Lockdown lasts 60 * 60 * 1000 = 3,600,000 ms (one hour); a start time of zero or below
        // means no lockdown.
        locked = Prefs.promoCodeLockedDownStartTime > 0 &&
                (System.currentTimeMillis() - Prefs.promoCodeLockedDownStartTime) < (60 * 60 * 1000)

        if (!locked) {
            // An expired lockdown is reset to -1 so later checks skip the elapsed-time comparison.
            Prefs.promoCodeLockedDownStartTime = -1L
        }

        // Always reported, locked or not, so the UI can re-enable input after expiry.
        promoCodeLockedDown(locked)
    }
}
