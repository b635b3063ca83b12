/*
 * Binds a deal to a data-bound face-value item and sends a tap on it to one of two callbacks,
 * depending on the deal's kind; the owner replaces the default no-op callbacks.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemMerchantDealsFacevalueBinding
import com.zalvomex.moolaapi.database.Deal

class CustomOrVariableMerchantDealsHorizontalVH (val binding:
                                                 ItemMerchantDealsFacevalueBinding) : RecyclerView.ViewHolder(binding.root) {

    var onDealClicked = { it:Deal-> }
    var onCustomDealClicked = { it:Deal-> }


    fun bind(aDeal: Deal) {

        binding.deal = aDeal
        binding.clickListener = View.OnClickListener {

            // The no-bonus check runs first, so it wins if both checks hold; a deal matching
            // neither check does nothing on tap.
            if(aDeal.isNoBonusDeal()){

                onDealClicked.invoke(aDeal)
            }
            else if(aDeal.isCustomMerchantdeal()) {
                onCustomDealClicked.invoke(aDeal)
            }
        }
    }

}
