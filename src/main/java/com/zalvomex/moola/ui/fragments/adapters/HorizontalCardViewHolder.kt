/*
 * Binds one horizontally listed home card. The layout receives the item, the balance text appears
 * only for a positive balance, and the image is loaded through AppUtils. A tap passes the custom
 * merchant id to CardUtils and opens card details from the landing screen, then logs a wallet-card
 * click with the item's id.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemHomeHorizontalCardBinding
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.fragments.landing.LandingFragmentDirections
import com.zalvomex.moola.viewmodels.HomeItem

class HorizontalCardViewHolder(private val binding: ItemHomeHorizontalCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(card: HomeItem) {
        binding.card = card
        val tv_card_balance = itemView.findViewById<TextView>(R.id.tv_card_balance)
        // A balance of 0 or below uses GONE, so the text takes no space in the layout.
        tv_card_balance.visibility = if (card.balance > 0) View.VISIBLE else View.GONE
        binding.clickListener = View.OnClickListener { view ->
            card.merchantFromCard?.customMerchantId?.let {
                CardUtils.changeAllToNotNew(it, itemView.context)

                // This stays false unless the id parses as a number different from the merchant's
                // id, so "77" against id 77 gives false.
                var isSearched = false
                try {
                    val cardMId = it.toLong()
                    //if its cardId doesnt match, mark it as searched
                    isSearched = cardMId != card.merchantFromCard!!.id
                } catch (e: Exception) {
                    // a non-numeric id is not treated as searched
                }

                view.findNavController().apply {
                    val action =
                        LandingFragmentDirections.actionLandingFragmentToViewCardDetailsFragment(
                            it, isSearched
                        )
                    // Navigation runs only while the landing fragment is current, because the
                    // action is defined from that destination.
                    if (currentDestination?.id == R.id.landingFragment) {
                        navigate(action)
                    }
                }
            }
            // This runs separately from the navigation block. The click is therefore logged even
            // when merchantFromCard or its custom id is null, and skipped only when card.id is
            // null.
            card.id?.toString()?.let { cardId ->
                GoogleAnalytics.logWalletCardClicks(true, cardId)
            }
        }
        AppUtils.handleHomeItemImage(
            itemView.findViewById(R.id.horizontal_card_img),
            card
        )
    }
}
