/*
 * Shows dialog_cross as a centered, full-width window closed by its cross_btn image, the back key
 * or a touch outside. Unlike the anonymous-user variant, this one allows back and outside touches
 * to close it.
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

class CrossButtonDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            // The content view must be set before cross_btn is looked up.
            setContentView(R.layout.dialog_cross)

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

            // The key listener consumes everything; only KEYCODE_BACK leads to dismiss(), and
            // other keys are dropped.
            setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                    }
                }
                true
            }

            findViewById<ImageView>(R.id.cross_btn).setOnClickListener { dismiss() }
            // Outside touches close this dialog, giving a third way out besides the cross and
            // back.
            setCanceledOnTouchOutside(true)
        }
    }
}
