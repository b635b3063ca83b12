/*
 * Click handler that only dismisses the save-changes dialog and leaves the fragment and session
 * untouched.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.ui.dialogs.SaveChangesConfirmationDialog

internal class CloseDialogClickListener(private val dialog: SaveChangesConfirmationDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
