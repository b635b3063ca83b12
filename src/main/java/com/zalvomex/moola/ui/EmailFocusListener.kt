/*
 * Reacts to focus changes on an email field. On gaining focus it posts a runnable that asks the
 * input method to show the keyboard for the focused view. On every focus change, gained or lost,
 * it also posts a tint update for the field's background. Both steps run after the current focus
 * event returns, and the tint reads the email and both password fields from the activity at that
 * later moment.
 */
package com.zalvomex.moola.ui

import android.app.Application
import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AuthUtils

internal class EmailFocusListener(private val editText: TextInputEditText, private val activity: AuthActivity) : View.OnFocusChangeListener {
    @Suppress("DEPRECATION")
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // The input method service is looked up from the application context on each focus change
        // and is not cached.
        val imm = editText
                .context
                .applicationContext
                .getSystemService(Application.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            editText.post(EmailShowSoftInputRunnable(imm, view))
        }

        // Green only when the email is valid and both passwords match
        editText.post {
            // The email is trimmed before the check, but the passwords are compared exactly as
            // typed. Two empty password fields count as equal, so a valid email alone gives green
            // until one password field has text.
            editText.background.setColorFilter(
                    if (AuthUtils.isEmailValid(
                                    activity
                                            .findViewById<TextInputEditText>(R.id.email_box)
                                            .text.toString()
                                            .trim()
                            ) &&
                            activity
                                    .findViewById<TextInputEditText>(R.id.password2)
                                    .text.toString() ==
                            activity
                                    .findViewById<TextInputEditText>(R.id.password)
                                    .text.toString())
                        activity.getColor(android.R.color.holo_green_dark)
                    else
                        activity.getColor(android.R.color.holo_red_light),
                    PorterDuff.Mode.SRC_ATOP)
        }
    }
}
