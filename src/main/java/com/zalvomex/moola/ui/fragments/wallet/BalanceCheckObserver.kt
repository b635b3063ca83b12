/*
 * Sets the card-details balance controls to match the latest BalanceCheck. MoolaApi checks get a
 * refresh button that calls the fragment's GiveX balance check. Cards with a balance URL get a
 * check button that navigates to the balance screen. All other cards get neither button.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moolaapi.model.BalanceCheck
import com.zalvomex.moolaapi.model.BalanceCheckType
import timber.log.Timber

internal class BalanceCheckObserver(val fragment: CardDetailsFragment): Observer<BalanceCheck?> {
    override fun onChanged(t: BalanceCheck?) {
        // A null value falls through to the URL branch, where the check button is left invisible.
        if (t?.balanceCheckType == BalanceCheckType.MoolaApi) {
            fragment.requireView().findViewById<TextView>(R.id.btn_check_balance).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.btn_refresh_balance).also {
                it.visibility = View.VISIBLE
            }.setOnClickListener {
                Timber.d("Refresh balance ${fragment.currentCard}")
                fragment.checkGiveXBalance(fragment.currentCard!!.cardId!!)
            }
            return
        }
        // Hides a refresh button shown for an earlier MoolaApi value, since the same views are
        // reused on each change.
        fragment.requireView().findViewById<LinearLayout>(R.id.btn_refresh_balance).visibility = View.GONE

        val checkBalanceButton = fragment.requireView().findViewById<TextView>(R.id.btn_check_balance)
        if (t?.balanceCheckUrl != null) {
            checkBalanceButton.visibility = View.VISIBLE
            val balanceCheckUrl = t?.balanceCheckUrl
            checkBalanceButton.setOnClickListener {
                Timber.d("${fragment.currentCard}")
                val bundle = Bundle().apply {
                    putLong("cardId", fragment.currentCard!!.cardId!!)
                    putString("card_balance_url", balanceCheckUrl)
                }
                fragment.findNavController().navigate(R.id.action_view_cards_fragment_to_checkBalanceFragment, bundle)
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            checkBalanceButton.visibility = View.INVISIBLE
        }
    }

}
