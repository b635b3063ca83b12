/*
 * Builds the save-or-discard dialog from its layout, at full width and content height, centred on
 * a transparent window background.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.zalvomex.moola.R

/**
 * Asks whether the edits of a wallet card are saved or discarded before leaving. Its close, save and
 * discard buttons are wired by the card editor (CloseDialogClickListener, TryAddCardClickListener,
 * NavigateUpClickListener); outside touches are ignored.
 */
class SaveChangesConfirmationDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_save_changes_confirmation)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Passing false makes a tap beside the dialog do nothing, so unsaved edits are neither
            // kept nor lost by accident. Back still cancels the dialog by default.
            setCanceledOnTouchOutside(false)
        }
    }
}
