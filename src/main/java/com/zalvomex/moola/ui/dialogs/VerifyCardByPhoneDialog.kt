/*
 * Builds the phone-verification notice from its layout, at full width and content height, centred,
 * with the default frame cleared.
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
 * Tells the buyer that the card will be verified by a phone call. The text, the "my orders" button
 * and the contact link are filled in by the callers.
 */
class VerifyCardByPhoneDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_verify_card_by_phone)

            window?.let { window ->
                val params = window.attributes
                with(params) {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    horizontalMargin = 10F
                    gravity = Gravity.CENTER
                }
                // The background is transparent, so only the layout's own background is drawn.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // Outside taps do nothing. Back still cancels, since this constructor leaves
            // cancelling enabled.
            setCanceledOnTouchOutside(false)
        }
    }
}
