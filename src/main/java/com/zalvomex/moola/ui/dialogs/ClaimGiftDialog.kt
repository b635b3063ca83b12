/*
 * Shows dialog_gift_information centered at full width over a transparent window background; its
 * only control, btn_get_gift, simply dismisses the dialog.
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

class ClaimGiftDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            // The content view has to exist before btn_get_gift can be looked up.
            setContentView(R.layout.dialog_gift_information)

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

            findViewById<Button>(R.id.btn_get_gift).setOnClickListener { dismiss() }
            // Outside touches do not close it; with no key listener, back keeps the standard
            // Dialog cancel handling.
            setCanceledOnTouchOutside(false)
        }
    }
}
