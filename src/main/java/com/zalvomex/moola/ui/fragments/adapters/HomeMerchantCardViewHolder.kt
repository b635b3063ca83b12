/*
 * Binds one home-list merchant card. The data-binding layout receives the item and a tap listener,
 * the container's long press goes to a callback the owner sets, and the card image is loaded
 * through AppUtils. A tap logs an analytics event and, when a custom merchant id is present,
 * passes it to CardUtils, CardBox and AppUtils before opening the card-details screen from the
 * landing screen.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemHomeMerchantCardBinding
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.fragments.landing.LandingFragmentDirections
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.database.CardBox

class HomeMerchantCardViewHolder(private val binding: ItemHomeMerchantCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Defaults to a no-op, so long presses do nothing until the owner assigns a callback; the
     * callback receives the custom merchant id and the container view.
     */
    var onLongClicked: (String, View) -> Unit = { _, _ -> }

    fun bind(card: HomeItem) {
        binding.card = card
        binding.clickListener = View.OnClickListener { view ->
            GoogleAnalytics.log(EventType.view_card_details)
            // If merchantFromCard or its customMerchantId is null, the tap only logs the analytics
            // event.
            card.merchantFromCard?.customMerchantId?.let {
                CardUtils.changeAllToNotNew(it, itemView.context)
                CardBox.updateCardDateAccess(it)
                AppUtils.downloadAllCardDesigns(itemView.context, it)

                // isSearched is true only when the id parses as a number that differs from the
                // merchant's id: "123" with id 123 gives false, and "123" with id 456 gives true.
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
                    // The action starts at the landing fragment, so navigation is skipped once the
                    // controller has left it, for example on a second quick tap.
                    if (currentDestination?.id == R.id.landingFragment) {
                        navigate(action)
                    }
                }
            }
        }

        binding.llHomeMerchantCardContainer.setOnLongClickListener {
            card.merchantFromCard?.customMerchantId?.let {
                onLongClicked.invoke(it, binding.llHomeMerchantCardContainer)
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }

        AppUtils.handleHomeItemImage(
            itemView.findViewById(R.id.card_pic),
            card
        )
    }

}
