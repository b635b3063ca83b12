/*
 * Builds the custom-value dialog from its layout and sizes its window to full width and content
 * height, centred.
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
 * Asks for the face value of a custom-value deal. The range text and the buy button are set up by
 * CheckoutUtils; back and a touch outside cancel it.
 */
class BuyCustomValueDealDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_buy_custom_value_deal)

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

            // Passing true lets a tap outside cancel the dialog, which also fires any cancel
            // listener a caller has set.
            setCanceledOnTouchOutside(true)
        }
    }
}
