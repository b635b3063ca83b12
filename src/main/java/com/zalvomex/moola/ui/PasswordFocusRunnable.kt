/*
 * Runnable that moves focus to the second password field. It then asks the input method manager to
 * show the soft keyboard for the view whose id is password2.
 */
package com.zalvomex.moola.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.zalvomex.moola.R

class PasswordFocusRunnable(private val password2: TextInputEditText, private val authActivity: AuthActivity) : Runnable {
  override fun run() {
    password2.requestFocus()
    val imm = authActivity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(authActivity.findViewById(R.id.password2), 0)
  }
}
