/*
 * Runs startup requests through callApi and routes each response into shared state: the
 * ActiveSession fields, the order-status object box, the two LiveData fields, or update dialogs.
 * Every request passes an empty lambda for each of the three callbacks after the success one, and
 * every one except patchProfile sets showProgressBar to false. The version check compares the
 * installed version name with the server's version JSON. The settings request sends the saved
 * country region, or falls back to the network country code.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zalvomex.moola.BuildConfig
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.OrderStatusMappingBox
import com.zalvomex.moolaapi.model.DeviceInfoRequest
import com.zalvomex.moolaapi.model.GiftClaim
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.SettingsResponse
import java.util.Locale
import timber.log.Timber

class OnOpenViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Set to false only after a recommended-update dialog is shown. The checkVersion parameter of
     * the same name shadows this field, so it must be reached as this.toRecommend.
     */
    var toRecommend: MutableLiveData<Boolean> = MutableLiveData()
    var giftClaims: MutableLiveData<List<GiftClaim>> = MutableLiveData()

    fun checkVersion(context: Context, toRecommend: Boolean? = true) {
        callApi(
            { json ->
                if (json != null) {
                    val appInfo: PackageInfo = context.applicationContext.run {
                        packageManager.getPackageInfo(packageName, 0)
                    }
                    val versionName = appInfo.versionName
                    // Update prompts are only shown in production builds
                    if (BuildConfig.BUILD_TYPE == "prod") {
                        // A forced update is checked before a recommended one. Dismissing this
                        // dialog calls checkVersion again with the default toRecommend of true, so
                        // each dismissal sends a new request, and the dialog returns while the
                        // server still reports a forced update.
                        if (json.isForce(versionName)) {
                            DialogUtils.showNeedUpdateDialog(
                                context, R.string.force_update_title, R.string.force_update_subtext, isHaveNotNowBtn = false
                            ).apply {
                                setOnDismissListener {
                                    checkVersion(context)
                                }
                            }.run {
                                show()
                            }
                        } else {
                            // The parameter is nullable, and only an explicit true shows the
                            // dialog; null and false both skip it.
                            if (json.isRecommend(versionName) && toRecommend == true) {
                                DialogUtils.showNeedUpdateDialog(
                                    context, R.string.recommend_update_title, R.string.recommend_update_subtext
                                ).show()
                                this.toRecommend.postValue(false)
                            }
                        }
                    }
                }
            },
            { _, _ -> },
            { },
            { },
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            apiMethod = { getVersionJsonAsync() }
        )
    }

    /**
     * The country is the saved preference when it is non-null, otherwise the network ISO code
     * upper-cased with the default locale, for example "us" becomes "US".
     */
    fun getSettings(context: Context) {
        callApi(
            {
                if (it != null) {
                    setupSupportedPaymentMethods(it)
                    checkIfGiftingIsEnabled(it)
                    updateBTCCountDownMin(it)
                    // The status list from the response is stored as received, after the session
                    // fields above are updated.
                    OrderStatusMappingBox.putOrderStatusMappingIntoObjectBox(it.orderStatusList)
                }
            },
            { _, _ -> },
            { },
            { },
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            apiMethod = {
                var countryRegion = Prefs.userSelectCountryRegion
                if (countryRegion == null)
                    countryRegion = AppUtils.getNetworkCountryIso(context).toUpperCase(Locale.getDefault())
                getSettingsAsync(
                    deviceType = "android",
                    country = countryRegion
                )
            }
        )
    }

    private fun checkIfGiftingIsEnabled(settingsResponse: SettingsResponse) {
        // Comparing with true maps both null and false to disabled.
        ActiveSession.isGiftingEnabled = settingsResponse.gifting == true
    }

    private fun updateBTCCountDownMin(settingsResponse: SettingsResponse) {
        // A missing value falls back to 30 minutes.
        ActiveSession.btcCountdownMinutes = settingsResponse.btcCountdownMinutes ?: 30
    }

    private fun setupSupportedPaymentMethods(settingsResponse: SettingsResponse) {
        // Payment methods come first, then card types, with no de-duplication and null lists
        // skipped. For example [A] and [B, C] give [A, B, C].
        val supportedCreditCardList = mutableListOf<String>()
        with(settingsResponse) {
            supportedPaymentMethods?.run { supportedCreditCardList.addAll(this) }
            supportedCreditCardTypes?.run { supportedCreditCardList.addAll(this) }
        }
        // toList stores a read-only snapshot rather than the mutable builder list.
        ActiveSession.supportedPaymentMethodsAndCreditCard = supportedCreditCardList.toList()
        Timber.d("supportedCreditCard received")
    }

    fun getGiftInformation(context: Context) {
        callApi(
            {
                if (it != null) {
                    // A null list posts nothing, so observers keep their previous value, but an
                    // empty list is posted.
                    it.giftClaims?.let { it1 ->
                        this.giftClaims.postValue(it1)
                    }
                }
            },
            { _, _ -> },
            { },
            { },
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            apiMethod = { getGiftInformationAsync(accessToken = Prefs.accessToken) }
        )
    }

    fun patchProfile(context: Context) {
        // A new unauthenticated-session dialog is built on every call, before the request starts,
        // and is handed to callApi.
        val dialog = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext)
        callApi(
            { },
            { _, _ -> },
            { },
            { },
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogApiUnauthenticated = dialog,
            apiMethod = {
                patchProfileAsync(
                    accessToken = Prefs.accessToken,
                    request = DeviceInfoRequest(AppUtils.getDeviceInfo(context))
                )
            }
        )
    }
}
