/*
 * Click handler that closes the given dialog, saves the email into Prefs, and only then opens
 * ActivationActivity from the supplied AuthActivity.
 */
package com.zalvomex.moola.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.zalvomex.moolaapi.model.Prefs

class ActivationRedirectClickListener(private val dialog: Dialog, private val activity: AuthActivity, private val email: String?) : View.OnClickListener {
  override fun onClick(v: View?) {
    dialog.dismiss()
    Prefs.email = email
    activity.startActivity(Intent(activity, ActivationActivity::class.java))
  }
}
