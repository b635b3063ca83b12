package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.dialogs.DeleteCardConfirmationDialog

/**
 * Dismisses the dialog and recycles the session's front and back card bitmaps.
 */
internal class RecycleBitmapsClickListener(private val dialog: DeleteCardConfirmationDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // The dialog is dismissed before the shared session bitmaps are recycled; a null bitmap is
        // skipped.
        ActiveSession.frontBmp?.recycle()
        ActiveSession.backBmp?.recycle()
    }
}
