/*
 * Save choice in the save-changes dialog. It closes the dialog first and then asks the fragment to
 * try adding the card.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.ui.dialogs.SaveChangesConfirmationDialog

internal class TryAddCardClickListener(private val dialog: SaveChangesConfirmationDialog, private val fragment: EditCardFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        fragment.tryToAddCard()
    }

}
