/*
 * Suspend extension on AuthActivity that sends a login request through syncCallApi, which shows
 * progress, connectivity and service-unavailable dialogs. API errors go to handleResponseError
 * with the request email and record a failed-login event. A successful response is handled as a
 * login, sets up MoolaManager with a logout hook, loads order history, merchants and cards, and
 * logs the login. The anonymous sign-in listener is set at the end in every case.
 */
package com.zalvomex.moola.ui

import android.widget.Button
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.net.Api
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.AuthRequest
import com.zalvomex.moolaapi.net.syncCallApi
import timber.log.Timber

suspend fun AuthActivity.performLogin(request: AuthRequest) {
  val isNetworkConnected = AppUtils.isNetworkConnected(this)
  val loginResponse = syncCallApi(
      showProgressBar = true,
      isInternetConnected = isNetworkConnected,
      dialogProgressCircle = circleProgress,
      dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(this),
      dialogConnectivity = DialogUtils.showConnectivityDialog(this),
      onError = {_: Int, error: ApiErrorResponse? ->
        handleResponseError(error?.reason, request.email)
        GoogleAnalytics.log(EventType.loginFail)
      },
      onException = { Timber.e(it) },
      onFinish = {},
      apiMethod = { loginAsync(request = request) }
  )
  // A null response, or one that is not successful, skips all of the success handling.
  loginResponse?.let {
    if (it.isSuccessful) {
      handleUserSuccessfulLogin(it, request)
      MoolaManager.init(
          context = applicationContext,
          onLogout = { AuthUtils.logout(it, applicationContext) }
      )
      loadOrderHistory()
      loadMerchantAndCardsAfterLogin()
      GoogleAnalytics.logLogin()
    }
  }
  findViewById<Button>(R.id.btn_anon_signin).setOnClickListener(anonymousClickListener)
}
