/*
 * Shows a one-button dialog with the card error title and subtext when invoked.
 * PaymentsViewModelProvider installs it as the view model's add-card failure callback.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.DialogUtils

internal class AddCardErrorHandler(
    private val provider: PaymentsViewModelProvider
) : () -> Unit {

    override operator fun invoke() {
        DialogUtils.showOneButtonDialogWithText(
            provider.fragment.requireContext(),
            provider.fragment.getString(R.string.card_error_dialog_title),
            provider.fragment.getString(R.string.card_error_dialog_subtext)
        ).show()
    }
}
