package com.zalvomex.moola.ui.fragments.wallet

import android.widget.Button
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.dialogs.DeleteCardConfirmationDialog

/**
 * This factory is a function that can create a new [DeleteCardConfirmationDialog].
 * It takes an [EditCardFragment] constructor parameter so it can have access to all its properties and callback.
 */
internal class CardAddedDialogFactory(
    val fragment: EditCardFragment
) : () -> DeleteCardConfirmationDialog {
    override fun invoke(): DeleteCardConfirmationDialog {
        val dialog = DeleteCardConfirmationDialog(fragment.context!!)
        // Only the button or code can close the dialog, so every close runs the dismiss listener
        // that chooses where to navigate.
        dialog.setCanceledOnTouchOutside(false)

        val listener = CardAddedDismissListener(this)
        dialog.setOnDismissListener(listener)

        val view = dialog.findViewById<Button>(R.id.view_card_details)
        // The button dismisses the dialog and frees the session bitmaps, which in turn triggers
        // that navigation.
        view.setOnClickListener(RecycleBitmapsClickListener(dialog))

        return dialog
    }
}
