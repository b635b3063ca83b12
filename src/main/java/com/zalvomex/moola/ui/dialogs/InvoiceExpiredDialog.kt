/*
 * Shows dialog_invoice_expired centered at full width over a transparent window background. It has
 * two buttons, and no horizontal margin is set.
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

class InvoiceExpiredDialog(context: Context) : Dialog(context) {

    init {
        context.let {
            setContentView(R.layout.dialog_invoice_expired)

            window?.let { window ->
                with(window.attributes) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // btn_new_order and btn_new_deal both only dismiss the dialog; any different behaviour
            // for one of them belongs in its own listener.
            findViewById<Button>(R.id.btn_new_order).setOnClickListener {
                dismiss()
            }

            findViewById<Button>(R.id.btn_new_deal).setOnClickListener {
                dismiss()
            }

            // Outside touches are ignored; with no key listener set, the back key keeps the
            // default Dialog cancel behaviour.
            setCanceledOnTouchOutside(false)
        }
    }
}
