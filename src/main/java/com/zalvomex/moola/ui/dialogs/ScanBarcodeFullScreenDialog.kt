/*
 * Builds the barcode dialog from its layout, stretches its window over the whole screen, and
 * routes every key through one listener that closes the dialog on back.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.WindowManager
import com.zalvomex.moola.R

/**
 * Shows a card's barcode over the whole window so a cashier can scan it. The caller puts the
 * barcode in and binds ScanBarcodeDismissListener to close it on a tap; back closes it too.
 */
class ScanBarcodeFullScreenDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_scan_barcode_full_screen)
            window?.let { win ->
                with(win.attributes) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            }

            // Every key is consumed; only back acts, by dismissing.
            setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
                when (keyCode) {
                    // Back ends in dismiss rather than cancel, so only dismiss listeners hear
                    // about it; any cancel listener is not told.
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                    }
                }
                true
            }
        }
    }
}
