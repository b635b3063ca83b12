package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.model.PaymentCardVerificationRequest
import com.zalvomex.moolaapi.model.PaymentCardVerificationTypeEnum
import com.zalvomex.moolaapi.model.PaymentMethod
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi

/** ViewModel
 * Its purpose is to drive the payment card verification flow
 */
class PaymentCardVerificationViewModel(val app: Application) : AndroidViewModel(app) {

    //region Observable data model

    /**
     * Notify an observer that payment card has been successfully verified.
     */
    var cardVerified: (paymentMethod: PaymentMethod?) -> Unit = {}
    /**
     * Notify an observer that payment card verification API call failed.
     */
    var cardVerificationFailed: (errorResponse: ApiErrorResponse?) -> Unit = {}
    /**
     * Notify an observer that payment card verification was successfully started
     */
    var verificationStarted: ((paymentMethod: PaymentMethod?) -> Unit) = {}
    /**
     * Notify an observer that payment card service call failed
     */
    var verificationStartedFailed: ((errorResponse: ApiErrorResponse?) -> Unit) = {}

    /**
     * Notify an observer that phone verification for payment card was successfully started
     */
    var phoneVerificationStarted : ((paymentMethod: PaymentMethod?) -> Unit) = {}

    //endregion Observable data model

    //region Public methods

    /**
     * Kick off services to start the verification process
     */
    fun startVerification(context: Context, orderId: Long ,type: PaymentCardVerificationTypeEnum) {
        // No amount is sent when starting; the second argument stays null until verifyCard
        // supplies the entered amount.
        val params = PaymentCardVerificationRequest(type, null)   // type="MiniAuthorization||PhoneVerification"
        // The progress dialog is created and the network state read at call time, so context must
        // still be a live screen when this runs; exceptions and completion are ignored, so only
        // the success and failure callbacks reach the observer.
        callApi(
            apiMethod = { startPaymentMethodVerificationAsync(accessToken = Prefs.accessToken, id = orderId, request = params) },
            onSuccess = {
                when (type) {
                    // A MiniAuthorization start reports through verificationStarted, while a
                    // PhoneVerification start reports through phoneVerificationStarted; both
                    // failures share verificationStartedFailed.
                    PaymentCardVerificationTypeEnum.MiniAuthorization -> verificationStarted(it)
                    PaymentCardVerificationTypeEnum.PhoneVerification -> phoneVerificationStarted(it)
                }
            },
            onError = {_, it -> verificationStartedFailed(it)},
            onException = {},
            onFinish = {},
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            riskifiedLog = true,
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context)
        )
    }

    /**
     * Sent to the Moola server for verification
     */
    fun verifyCard(context: Context, orderId: Long, amountInCents: Int) {
        // Verification always uses MiniAuthorization, whatever type the flow was started with, and
        // carries the amount the user entered in cents.
        val params = PaymentCardVerificationRequest(PaymentCardVerificationTypeEnum.MiniAuthorization, amountInCents)
        // Unlike startVerification, showErrors is not passed here, so error display follows
        // callApi's default.
        callApi(
            apiMethod = { verifyPaymentMethodVerificationAsync(accessToken = Prefs.accessToken, id = orderId, request = params) },
            onSuccess = { cardVerified(it) },
            onError = { _, it -> cardVerificationFailed(it) },
            onException = {},
            onFinish = {},
            showProgressBar = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context)
        )
    }

    //endregion Public methods
}
