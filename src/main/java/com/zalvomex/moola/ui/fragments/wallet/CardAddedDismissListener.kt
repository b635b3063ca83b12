package com.zalvomex.moola.ui.fragments.wallet

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R

internal class CardAddedDismissListener(private val ff: CardAddedDialogFactory) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Editing an existing card returns to the previous screen; a newly added card unwinds the
        // back stack to the landing screen, which stays.
        if (ff.fragment.isEditing) {
            ff.fragment.findNavController().popBackStack()
        } else {
            ff.fragment.findNavController().popBackStack(R.id.landingFragment, false)
        }
    }
}
