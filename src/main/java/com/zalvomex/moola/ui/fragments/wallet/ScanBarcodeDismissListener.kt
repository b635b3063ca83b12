/*
 * Click listener that only dismisses the full-screen barcode dialog it was built with.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.ui.dialogs.ScanBarcodeFullScreenDialog

internal class ScanBarcodeDismissListener(val dialog: ScanBarcodeFullScreenDialog): View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
