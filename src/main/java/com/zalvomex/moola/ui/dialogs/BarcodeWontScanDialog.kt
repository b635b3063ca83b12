/*
 * Shows dialog_barcode_wont_scan as a centered, full-width window. It closes from its OK button,
 * from the back key or from a touch outside it. All configuration happens in init before the
 * dialog is shown.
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

class BarcodeWontScanDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            // Set the content first so that findViewById for btn_ok can find the button.
            setContentView(R.layout.dialog_barcode_wont_scan)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                // Clearing the window background leaves only the layout's own drawing visible.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // The listener returns true for every key, so keys other than back are consumed and do
            // nothing; only back reaches dismiss().
            setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                    }
                }
                true
            }

            findViewById<Button>(R.id.btn_ok).setOnClickListener { dismiss() }
            setCanceledOnTouchOutside(true)
        }
    }
}
