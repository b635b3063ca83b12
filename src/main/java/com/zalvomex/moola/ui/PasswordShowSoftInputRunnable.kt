/*
 * Shows the soft keyboard for the held view through the given input method manager, with no flags.
 */
package com.zalvomex.moola.ui

import android.view.View
import android.view.inputmethod.InputMethodManager

internal class PasswordShowSoftInputRunnable(private val imm: InputMethodManager, private val v: View) : Runnable {
    override fun run() {
        imm.showSoftInput(v, 0)
    }
}
