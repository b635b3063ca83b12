/*
 * Builds the claim-code dialog from its layout and gives its window full width, content height and
 * centred placement, with the default frame removed.
 */
package com.zalvomex.moola.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.zalvomex.moola.R

/**
 * Asks for the claim code of a gift. The close cross, the keyboard and the submit button are wired
 * by the callers; outside touches are ignored.
 */
class ClaimGiftWithCodeDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_claim_gift_with_code)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Passing false keeps a stray tap beside the dialog from discarding a half-typed code.
            // Back still cancels, because the dialog stays cancelable unless a caller turns that
            // off.
            setCanceledOnTouchOutside(false)
        }
    }
}
