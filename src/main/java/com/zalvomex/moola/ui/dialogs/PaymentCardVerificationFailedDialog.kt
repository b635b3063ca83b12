/*
 * Builds the verification-failed dialog from its layout, with a full-width, content-height,
 * centred window and no default frame.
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
 * Shown when no card verification attempts are left. The "my orders" button and the contact link
 * are wired by the caller, which also makes it non-cancelable.
 */
class PaymentCardVerificationFailedDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_payment_card_verification_failed)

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

            // Outside taps are ignored. Back is blocked only if cancelling is switched off with
            // setCancelable(false), which this constructor does not do.
            setCanceledOnTouchOutside(false)
        }
    }
}
