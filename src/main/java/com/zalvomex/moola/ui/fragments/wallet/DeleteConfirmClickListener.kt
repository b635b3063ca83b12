/*
 * Confirms deletion of the session's current card. It deletes the card, logs the removal, and
 * navigates based on how many cards the view model lists. The dialog is dismissed in every case.
 * When the session has no card id, the click only dismisses the dialog.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.dialogs.DeleteCardConfirmationDialog
import com.zalvomex.moolaapi.database.Card

internal class DeleteConfirmClickListener(
    private val dialog: DeleteCardConfirmationDialog,
    private val session: ActiveSession,
    val owner: DeleteMenuClickListener
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (session.cardId != null) {
            val id = session.cardId?.toLong()!!
            CardUtils.deleteCard(id, it!!.context)
            GoogleAnalytics.log(EventType.remove_card)

            // The view model's list is read straight after the delete call. A size of 1 is treated
            // as the removed card having been the last one, which sends the user to the landing
            // screen instead of one step back.
            val cards: List<Card>? = owner.fragment.cardViewModel.cards.value
            if (cards?.size == 1) {
                val circle = DialogUtils.showProgressCircleDialog(it.context)
                circle.show()
                // Last card removed: show a progress circle briefly, then go back to the landing screen
                it.postDelayed(DismissAndPopRunnable(circle, this, it), 500)
            } else {
                owner.fragment.findNavController().popBackStack()
            }
        }
        dialog.dismiss()
    }
}
