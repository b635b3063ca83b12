/*
 * Starts a Facebook login on click. A fresh callback manager is stored on the activity, a callback
 * is registered with it, and login is then requested with the email read permission. Only a
 * successful result that carries a token reaches the activity's loginByFacebook. Cancel and error
 * are only logged.
 */
package com.zalvomex.moola.ui

import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import timber.log.Timber

class FacebookLoginClickListener(private val activity: AuthActivity) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.fbCallbackManager = CallbackManager.Factory.create()
    LoginManager.getInstance().registerCallback(activity.fbCallbackManager,
        object : FacebookCallback<LoginResult> {
          override fun onSuccess(result: LoginResult) {
            Timber.d("onFBSuccess")
            // If the token is missing, the login is skipped without any message.
            result?.accessToken?.token?.let {
              activity.loginByFacebook(it)
            }
          }

          override fun onCancel() {
            Timber.d("OnFacebookCancel")
          }

          override fun onError(error: FacebookException) {
            Timber.e("onFacebookException ${error?.message}")
          }
        })

    // The callback is registered before this call, so the login result already has a handler.
    LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email"))
  }

}
