/*
 * Builds a yes/no dialog from its layout with a full-width, content-height, centred window. It
 * sets both buttons and outside taps to close the dialog, and takes over key handling so that back
 * closes it through dismiss.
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
import android.widget.Button
import com.zalvomex.moola.R

/**
 * Both buttons only dismiss until the caller gives one of them its action; back and a touch outside
 * close it as well.
 */
class TwoButtonDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_two_button)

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

            // Returning true for every key consumes them all; only back acts, by dismissing, so no
            // other key reaches the default handling.
            setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // Back is handled here instead of by the default cancel, so only dismiss
                        // listeners are called for it, not cancel listeners.
                        dismiss()
                    }
                }
                true
            }

            // The layout must contain Buttons with ids btn_yes and btn_no, or findViewById returns
            // null and construction fails.
            findViewById<Button>(R.id.btn_yes).setOnClickListener { dismiss() }
            // A caller's setOnClickListener on either button replaces this dismiss, so the
            // caller's action has to close the dialog itself if it should close.
            findViewById<Button>(R.id.btn_no).setOnClickListener { dismiss() }
            // An outside tap, unlike back, goes through cancel.
            setCanceledOnTouchOutside(true)
        }
    }
}
