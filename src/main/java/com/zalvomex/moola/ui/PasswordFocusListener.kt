/*
 * Tints a field green or red, on every focus change, by whether the password view's text passes
 * the validity check. When focus is gained it also posts a keyboard request. The tint block is
 * posted first, so it runs before the keyboard runnable.
 */
package com.zalvomex.moola.ui

import android.app.Application
import android.graphics.PorterDuff
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AuthUtils

internal class PasswordFocusListener(private val editText: TextInputEditText, private val activity: AuthActivity) : View.OnFocusChangeListener {
    @Suppress("DEPRECATION")
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        editText.post {
            // The text comes from R.id.password rather than from editText. If this listener sits
            // on another field, that field's tint still follows the first password.
            val passwordValid = AuthUtils.isPasswordValid(
                    activity.findViewById<TextInputEditText>(R.id.password).text.toString())
            editText.background.setColorFilter(
                    if (passwordValid) activity.getColor(android.R.color.holo_green_dark)
                    else activity.getColor(android.R.color.holo_red_light),
                    PorterDuff.Mode.SRC_ATOP)
        }
        val imm = editText
                .context
                .applicationContext
                .getSystemService(Application.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            editText.post(PasswordShowSoftInputRunnable(imm, view))
        }
    }
}
