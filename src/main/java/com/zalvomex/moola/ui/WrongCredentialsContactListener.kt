/*
 * Click handler that dismisses the given dialog and opens the information activity. It passes a
 * title and a link from string resources under the extras keys "title" and "link".
 */
package com.zalvomex.moola.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.zalvomex.moola.R

internal class WrongCredentialsContactListener(private val dialog: Dialog, private val activity: AuthActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        activity.startActivity(Intent(activity, InformationActivity::class.java).apply {
            putExtra("title", activity.getString(R.string.activation_contact_us_btn))
            putExtra("link", activity.getString(R.string.contact_us_link))
        })
    }
}
