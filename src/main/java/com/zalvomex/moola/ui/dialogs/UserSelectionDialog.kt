/*
 * Builds the category picker from its layout, at full width and content height, centred on a
 * transparent window background.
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
 * Lets the user pick the deal categories they are interested in. The caller fills the Flexbox with
 * one chip per category and wires the close and done buttons; outside touches are ignored.
 */
class UserSelectionDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_user_selection)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    // Content height lets the dialog grow with the number of chips the caller
                    // adds.
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Passing false keeps a tap outside from closing the picker mid-selection. Back still
            // cancels it, since cancelling stays enabled here.
            setCanceledOnTouchOutside(false)
        }
    }
}
