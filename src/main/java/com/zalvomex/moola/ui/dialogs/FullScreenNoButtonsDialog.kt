/*
 * Fills the window with dialog_fullscreen_image and closes on a tap on its full_screen_dialog
 * layout or on the back key.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.LinearLayout
import com.zalvomex.moola.R

class FullScreenNoButtonsDialog(ctx: Context) : Dialog(ctx) {
    init {
        ctx.let {
            setContentView(R.layout.dialog_fullscreen_image)
            // No transparent background is set here, so the window keeps its theme background
            // behind the layout.
            window?.let { win ->
                with(win.attributes) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }

            // Every key is consumed; back alone dismisses.
            setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                    }
                }
                true
            }

            // Clicks on the full_screen_dialog layout dismiss the dialog; whether that covers the
            // whole screen depends on how the layout is sized.
            findViewById<LinearLayout>(R.id.full_screen_dialog).setOnClickListener { dismiss() }
        }
    }
}
