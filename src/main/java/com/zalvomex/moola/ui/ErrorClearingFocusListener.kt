/*
 * On gaining focus, posts one block that shows the soft keyboard for the focused view and then
 * asks the activity to clear its error message. Losing focus does nothing.
 */
package com.zalvomex.moola.ui

import android.app.Application
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText

internal class ErrorClearingFocusListener(private val editText: TextInputEditText, private val activity: AuthActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val imm = editText
                .context
                .applicationContext
                .getSystemService(Application.INPUT_METHOD_SERVICE) as InputMethodManager
        // Both steps share one posted block, so the error clears together with the keyboard
        // request once the focus event has finished.
        if (hasFocus) {
            editText.post {
                imm.showSoftInput(v, 0)
                activity.clearErrMsg()
            }
        }
    }
}
