/*
 * Generic click handler that dismisses whichever dialog it was built with.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener(private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
