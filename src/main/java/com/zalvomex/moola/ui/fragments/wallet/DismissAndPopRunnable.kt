package com.zalvomex.moola.ui.fragments.wallet

import android.app.Dialog
import android.view.View
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R

/**
 * Dismisses the progress dialog and pops back to the landing fragment.
 */
internal class DismissAndPopRunnable(
    private val circle: Dialog,
    private val owner: DeleteConfirmClickListener,
    private val view: View
) : Runnable {
    override fun run() {
        circle.dismiss()
        // false keeps the landing fragment on the back stack as the visible screen.
        owner.owner.fragment.findNavController().popBackStack(R.id.landingFragment, false)
    }
}
