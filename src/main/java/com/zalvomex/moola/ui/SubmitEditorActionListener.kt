/*
 * Handles the done action or IME_NULL, such as Enter on a hardware keyboard. If the bound field is
 * activated, it logs in with the trimmed email and the untrimmed password; otherwise it hands off
 * to the activity's password step. Handled actions return true so they are consumed.
 */
package com.zalvomex.moola.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.zalvomex.moola.R

internal class SubmitEditorActionListener(private val editText: TextInputEditText, private val activity: AuthActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_NULL) {
            if (editText.isActivated)
                activity.loginByEmail(
                        activity.findViewById<TextInputEditText>(R.id.email_box).text.toString().trim(),
                        activity.findViewById<TextInputEditText>(R.id.password).text.toString())
            else
                activity.handlePassword()
            return true
        }
        // Any other action returns false, leaving it to default handling.
        return false
    }
}
