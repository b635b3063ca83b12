/*
 * Shows a deals-list header by passing the deal count into the data-bound layout, which renders
 * it.
 */
package com.zalvomex.moola.ui.fragments.adapters

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemMerchantDealsHeaderBinding

class IndividualMerchantDealsHeaderViewHolder(val binding: ItemMerchantDealsHeaderBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(num: Int) {
        binding.numberOfDeals = num
    }
}
