/*
 * Builds the permission explanation dialog from its layout, at full width and content height,
 * centred over a transparent window background.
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
 * Explains the location permission before it is requested. Its "turn on" and "skip" buttons are
 * wired by MainActivity; outside touches are ignored.
 */
class OnboardingPermissionsDialog(context: Context) : Dialog(context) {
    init {
        context.let {
            setContentView(R.layout.dialog_onboarding_permissions)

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

            // Passing false means a tap outside does nothing. The user leaves only through one of
            // the two buttons or the back key, which still cancels by default.
            setCanceledOnTouchOutside(false)
        }
    }
}
