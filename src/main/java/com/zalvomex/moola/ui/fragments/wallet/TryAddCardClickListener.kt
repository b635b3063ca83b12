package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.ui.dialogs.SaveChangesConfirmationDialog

internal class TryAddCardClickListener(private val dd: SaveChangesConfirmationDialog, private val ff: EditCardFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The confirmation closes before the add attempt, whatever tryToAddCard then does.
        dd.dismiss()
        ff.tryToAddCard()
    }

}
