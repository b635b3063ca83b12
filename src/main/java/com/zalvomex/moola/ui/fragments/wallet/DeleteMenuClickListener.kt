/*
 * Opens a delete confirmation dialog for the current card, filled with the delete wording and the
 * session's front bitmap. This listener passes itself to the confirm handler, which then reaches
 * the fragment and its card view model through the owner property.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.ImageView
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.setRoundedBitmap
import com.zalvomex.moola.ui.dialogs.DeleteCardConfirmationDialog
import timber.log.Timber

/**
 * Shows a [DeleteCardConfirmationDialog] for the card being edited in [EditCardFragment].
 */
internal class DeleteMenuClickListener(val fragment: EditCardFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        Timber.d("setOnClickListener delete card")

        val session = ActiveSession
        val dialog = DeleteCardConfirmationDialog(fragment.context!!)
        Timber.d("DeleteCardConfirmationDialog show")
        val text = dialog.findViewById<TextView>(R.id.txt_main)
        text.text = fragment.getString(R.string.delete_card_dialog_main)

        val image = dialog.findViewById<ImageView>(R.id.front_pic)
        image.setRoundedBitmap(session.frontBmp)

        val button = dialog.findViewById<Button>(R.id.view_card_details)
        button.text = button.context.getString(R.string.delete_card_dialog_positive)
        // The same dialog instance is handed over so the confirm handler can dismiss it once the
        // delete and navigation are done.
        button.setOnClickListener(DeleteConfirmClickListener(dialog, session, this))
        dialog.show()
    }
}
