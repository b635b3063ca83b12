/*
 * Shows the dialog it is given; serves as the order view model's error-dialog callback.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.app.Dialog

object ShowApiErrorDialogAction : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        dialog.show()
    }
}
