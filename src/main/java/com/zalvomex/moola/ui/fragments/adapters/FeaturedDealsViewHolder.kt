/*
 * Displays one featured deal through data binding and turns a tap on it into the merchant-deals
 * callback.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemLandingFeaturedDealsBinding
import com.zalvomex.moolaapi.database.Deal

class FeaturedDealsViewHolder(private val binding: ItemLandingFeaturedDealsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var onGoToMerchantDealsPage: OnDealsSelected = { _, _ ->
        /* No-op until a listener is set. */
    }


    fun bind(aDeal: Deal) {
        this.binding.deal = aDeal
        // Replaced on each bind, so a recycled view reports the deal it currently shows. The tap
        // does nothing unless both the merchant and its id are non-null.
        this.binding.clickListener = View.OnClickListener {
            aDeal.merchant?.let { merchant ->
                merchant.id?.let { onGoToMerchantDealsPage(it, aDeal) }
            }
        }
    }

    fun clearAnimation() {
        this.itemView.clearAnimation()
    }
}
