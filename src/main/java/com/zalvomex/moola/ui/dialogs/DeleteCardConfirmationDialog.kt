/*
 * Builds a one-button notice from its layout. It sizes the window to full width and content
 * height, centres it, removes the default frame, and makes both the button and outside taps close
 * the dialog.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import com.zalvomex.moola.R

/**
 * A card picture with a title, a subtext and one button. Callers relabel it as the delete-card
 * confirmation, the card-added notice, the connectivity and service-unavailable notices and the
 * gift-claimed notice. No key listener is set, so back cancels through the default Dialog handling.
 */
class DeleteCardConfirmationDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_delete_card_confirmation)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                // A transparent window background lets the layout's card show instead of the
                // default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // The button only dismisses; callers that need an action replace this listener.
            findViewById<Button>(R.id.view_card_details).setOnClickListener { dismiss() }
            // Passing true cancels the dialog on an outside tap, which reaches cancel listeners as
            // well as dismiss listeners.
            setCanceledOnTouchOutside(true)
        }
    }
}
