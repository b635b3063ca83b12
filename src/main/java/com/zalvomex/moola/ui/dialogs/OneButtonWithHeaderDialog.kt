/*
 * Shows dialog_headered_one_button_dialog centered at full width on a transparent window. The
 * btn_finish button and the btn_cancel image both call dismiss(), so the two controls behave the
 * same.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import com.zalvomex.moola.R

class OneButtonWithHeaderDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            // The content view is set first so that the btn_finish and btn_cancel lookups succeed.
            setContentView(R.layout.dialog_headered_one_button_dialog)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            findViewById<Button>(R.id.btn_finish).setOnClickListener { dismiss() }
            findViewById<ImageView>(R.id.btn_cancel).setOnClickListener { dismiss() }
            // Outside touches are ignored; with no key listener, back uses the standard Dialog
            // cancel handling.
            setCanceledOnTouchOutside(false)
        }
    }
}
