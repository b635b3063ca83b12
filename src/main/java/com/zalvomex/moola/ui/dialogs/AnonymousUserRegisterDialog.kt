/*
 * Shows dialog_anonymous_user_register as a centered, full-width window that can only be closed
 * through its cross_btn image. Every key press is swallowed and outside touches are ignored. All
 * setup runs in init, so the dialog is ready to show once constructed.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import com.zalvomex.moola.R

class AnonymousUserRegisterDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            // The layout must be set before the findViewById call below, or the lookup finds no
            // view to attach the click listener to.
            setContentView(R.layout.dialog_anonymous_user_register)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                // A transparent window background lets the layout's own background and corners
                // form the visible shape.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Consume every key, so back does not close the dialog
            setOnKeyListener { _: DialogInterface, _: Int, _: KeyEvent -> true }

            findViewById<ImageView>(R.id.cross_btn).setOnClickListener { dismiss() }
            setCanceledOnTouchOutside(false)
        }
    }
}
