/*
 * Binds one deal into its layout and, on tap, hands the deal's merchant id and the deal to a
 * callback the adapter sets.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemMerchantDealsOtherdealsBinding
import com.zalvomex.moolaapi.database.Deal

class OtherDealsViewHolder(private val binding: ItemMerchantDealsOtherdealsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var onGoToMerchantDealsPage: (Long, Deal) -> Unit = { _, _ -> }

    fun bind(aDeal: Deal) {
        binding.deal = aDeal

        //Click listener
        binding.clickListener = View.OnClickListener {
            // If the deal has no merchant or the merchant has no id, the tap does nothing.
            aDeal.merchant?.id?.let { merchantIDNonNull ->
                onGoToMerchantDealsPage(merchantIDNonNull, aDeal)
            }
        }

    }
}
