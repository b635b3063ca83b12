/*
 * Discards unsaved changes. It resets the session's manual-entry state, navigates up from the edit
 * screen, and then closes the save-changes dialog. The clicked view must be non-null because it
 * supplies the context for navigation.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.dialogs.SaveChangesConfirmationDialog

internal class NavigateUpClickListener(
    private val dialog: SaveChangesConfirmationDialog,
    private val fragment: EditCardFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActiveSession.resetForManualEntry()
        AppUtils.navigateUp(v!!.context, v, fragment.findNavController())
        dialog.dismiss()
    }

}
