/*
 * Pops the navigation stack when the card-added dialog closes. The target depends on the
 * fragment's editing flag.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R

internal class CardAddedDismissListener(private val factory: CardAddedDialogFactory) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (factory.fragment.isEditing) {
            factory.fragment.findNavController().popBackStack()
        } else {
            // Passing false keeps the landing destination itself and pops only the entries above
            // it.
            factory.fragment.findNavController().popBackStack(R.id.landingFragment, false)
        }
    }
}
