/*
 * Checks the email on every text change and drives the rest of the form from that result. Each
 * keystroke updates the activity's error display, the field's icons and tint, and the enabled
 * state of the password fields, the forgot-password link and the submit button. Every other view
 * is fetched fresh from the activity by id. The submit rule depends on whether the activity
 * reports an existing account.
 */
package com.zalvomex.moola.ui

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AuthUtils

internal class EmailTextWatcher(private val editText: TextInputEditText, private val activity: AuthActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The text is checked untrimmed here, so leading or trailing spaces are judged as typed.
        val emailValid = AuthUtils.isEmailValid(s.toString())
        activity.handleEmailErrorUI(!emailValid)
        if (emailValid)
            // Icons are only set when the email is valid, and this watcher never clears them when
            // it turns invalid.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                    activity.getDrawable(R.drawable.ic_login),
                    null,
                    activity.getDrawable(R.drawable.ic_purplecheckmark),
                    null
            )
        editText.background.setColorFilter(
                if (emailValid) activity.getColor(R.color.moolaPurple)
                else activity.getColor(R.color.moolaRed),
                PorterDuff.Mode.SRC_ATOP
        )
        activity.findViewById<TextInputEditText>(R.id.password).isEnabled = emailValid
        // This line can only keep password2 enabled or turn it off. An invalid email disables it,
        // while a valid email leaves its current state, so this watcher never enables it.
        activity.findViewById<TextInputEditText>(R.id.password2).isEnabled = emailValid &&
                activity.findViewById<TextInputEditText>(R.id.password2).isEnabled
        activity.findViewById<TextView>(R.id.forgot_password).isEnabled = activity.hasAccount && emailValid
        // With an account, a valid password is enough. Without one, the password must also equal
        // password2 exactly. Example: valid email, no account, valid password, password2
        // different, and the button stays disabled.
        activity.findViewById<Button>(R.id.submit_email_button).isEnabled =
                emailValid &&
                if (activity.hasAccount)
                    AuthUtils.isPasswordValid(
                            activity.findViewById<TextInputEditText>(R.id.password).text.toString())
                else
                    (AuthUtils.isPasswordValid(
                            activity.findViewById<TextInputEditText>(R.id.password).text.toString()) &&
                                    activity
                                            .findViewById<TextInputEditText>(R.id.password)
                                            .text.toString() ==
                            activity
                                    .findViewById<TextInputEditText>(R.id.password2)
                                    .text.toString())
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
}
