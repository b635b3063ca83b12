/*
 * Binds one deal into its data-bound row and sends row taps to one of two callbacks set by the
 * caller, chosen by the deal's kind.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemMerchantDealsBinding
import com.zalvomex.moolaapi.database.Deal

class IndividualMerchantDealsViewHolder(val binding: ItemMerchantDealsBinding): RecyclerView.ViewHolder(binding.root) {
    var onDealClicked: ((aDeal: Deal) -> Unit) = {}
    var onRangeDealClicked: ((aDeal: Deal) -> Unit) = {}

    fun bind(aDeal: Deal) {
        binding.deal = aDeal
        // A deal that is neither an amount nor a range makes the tap do nothing, and the amount
        // check wins if both are true.
        binding.clickListener = View.OnClickListener {
            if (aDeal.isAmount()) {
                onDealClicked(aDeal)
            } else if (aDeal.isRange()) {
                onRangeDealClicked(aDeal)
            }
        }
    }
}
